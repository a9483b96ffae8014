package com.melvania.arba.car_details;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.VehicleLike;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.api.responses.VehicleLikesResponse;
import com.melvania.arba.mvp2.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import n.d;
import n.f_2;
import n.t;

/**
 * Garage list with per-car likes, using the same toggle rules as BlogPresenter.
 */
public class GarageLikesPresenter extends BasePresenter<GarageLikesView> {

    public GarageLikesPresenter(GarageLikesView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    private void showError() {
        App.getComponent().getNotifier().showError(R.string.all_some_error);
    }

    /**
     * Unlike GarageListPresenter.loadGarage, this does not write the result to the repository
     * cache.
     */
    public void loadGarage() {
        view.showLoading();
        App.getComponent().getApi().getGarage().Y(new ArbaCallback<GarageResponse>(view) {
            @Override
            public void onResponse(t<GarageResponse> httpResponse) {
                if (view == null) {
                    return;
                }
                GarageResponse body = httpResponse.a();
                if (body != null && body.carsList != null) {
                    view.showGarageCarsList(body.carsList);
                }
            }
        });
    }

    /**
     * liked null posts a new like, otherwise car.liked is deleted. car is updated in place and
     * returned with pos.
     */
    public void toggleLike(CarModel car, int pos) {
        view.showLoading();
        if (car.liked == null) {
            App.getComponent().getApi().postVehicleLike(car.id, App.getComponent().getPreferences().getUserToken()).Y(new f_2<VehicleLikesResponse>() {
                @Override
                public void onFailure(d<VehicleLikesResponse> call, Throwable t) {
                    view.hideLoading();
                    showError();
                }

                @Override
                public void onResponse(d<VehicleLikesResponse> call, t<VehicleLikesResponse> httpResponse) {
                    view.hideLoading();
                    if (httpResponse != null && httpResponse.a() != null) {
                        final List<VehicleLike> newLikes = httpResponse.a().getLikedBy();
                        final List<VehicleLike> userLike = httpResponse.a().getUserLike();
                        // The first entry of getUserLike becomes the user's like. If there is
                        // none, liked stays null.
                        car.liked = userLike != null && !userLike.isEmpty() ? userLike.get(0) : null;
                        car.likesCount++;
                        car.likes = newLikes;
                        view.updateLike(car, pos);
                    }
                }
            });
        } else {
            App.getComponent().getApi().deleteVehicleLike(car.liked.id).Y(new f_2<VehicleLikesResponse>() {
                @Override
                public void onFailure(d<VehicleLikesResponse> call, Throwable t) {
                    view.hideLoading();
                    showError();
                }

                @Override
                public void onResponse(d<VehicleLikesResponse> call, t<VehicleLikesResponse> httpResponse) {
                    view.hideLoading();
                    // Only a getDeleted value equal to text_ok, ignoring case, counts as removed.
                    // Anything else leaves the car unchanged.
                    if (httpResponse != null && httpResponse.a() != null && httpResponse.a().getDeleted() != null
                            && httpResponse.a().getDeleted().equalsIgnoreCase(App.getComponent().getContext().getString(R.string.text_ok))) {
                        car.liked = null;
                        final List<VehicleLike> newLikes = httpResponse.a().getLikedBy();
                        car.likesCount--;
                        car.likes = newLikes;
                        view.updateLike(car, pos);
                    }
                }
            });
        }
    }

    /**
     * Does nothing when no garage is cached. carsList is cast to ArrayList, so any other List type
     * throws here.
     */
    public void showCachedGarage() {
        GarageResponse garageResponse = App.getComponent().getRepositories().getGarageRepository().getGarage();
        if (garageResponse == null) return;
        ArrayList<CarModel> userCars = (ArrayList<CarModel>) App.getComponent().getRepositories().getGarageRepository().getGarage().carsList;
        view.showCachedCars(userCars);
    }
}
