/*
 * Loads the user's garage cars, either from the server or from the garage repository cache, and
 * toggles the current user's like on a car. Like and unlike requests change the given CarModel in
 * place and then ask the view to redraw that list position. Network failures on these requests
 * hide the loader and show a generic error. Unlike GarageListPresenter, loadGarage here does not
 * write its result to the cache.
 */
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GarageLikesPresenter extends BasePresenter<GarageLikesView> {

    public GarageLikesPresenter(GarageLikesView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * Shows the generic error string through the app notifier.
     */
    private void showError() {
        App.getComponent().getNotifier().showError(R.string.all_some_error);
    }

    public void loadGarage() {
        view.showLoading();
        App.getComponent().getApi().getGarage().enqueue(new ArbaCallback<GarageResponse>(view) {
            @Override
            public void onResponse(Response<GarageResponse> httpResponse) {
                if (view == null) {
                    return;
                }
                GarageResponse body = httpResponse.body();
                // A missing body or car list leaves the view as it was.
                if (body != null && body.carsList != null) {
                    view.showGarageCarsList(body.carsList);
                }
            }
        });
    }

    public void toggleLike(CarModel car, int pos) {
        view.showLoading();
        // With no liked entry, the car is liked by posting a like for the stored user id;
        // otherwise the existing like is deleted by its id.
        if (car.liked == null) {
            App.getComponent().getApi().postVehicleLike(car.id, App.getComponent().getPreferences().getUserId()).enqueue(new Callback<VehicleLikesResponse>() {
                @Override
                public void onFailure(Call<VehicleLikesResponse> call, Throwable t) {
                    view.hideLoading();
                    showError();
                }

                @Override
                public void onResponse(Call<VehicleLikesResponse> call, Response<VehicleLikesResponse> httpResponse) {
                    view.hideLoading();
                    if (httpResponse != null && httpResponse.body() != null) {
                        final List<VehicleLike> newLikes = httpResponse.body().getLikedBy();
                        final List<VehicleLike> userLike = httpResponse.body().getUserLike();
                        // The first user like returned becomes car.liked, so the next toggle takes
                        // the delete branch; likesCount is changed locally by one.
                        car.liked = userLike != null && !userLike.isEmpty() ? userLike.get(0) : null;
                        car.likesCount++;
                        car.likes = newLikes;
                        view.updateLike(car, pos);
                    }
                }
            });
        } else {
            App.getComponent().getApi().deleteVehicleLike(car.liked.id).enqueue(new Callback<VehicleLikesResponse>() {
                @Override
                public void onFailure(Call<VehicleLikesResponse> call, Throwable t) {
                    view.hideLoading();
                    showError();
                }

                @Override
                public void onResponse(Call<VehicleLikesResponse> call, Response<VehicleLikesResponse> httpResponse) {
                    view.hideLoading();
                    // Only a getDeleted value matching the text_ok string resource, ignoring case,
                    // counts as removed; any other answer leaves the car as it was.
                    if (httpResponse != null && httpResponse.body() != null && httpResponse.body().getDeleted() != null
                            && httpResponse.body().getDeleted().equalsIgnoreCase(App.getComponent().getContext().getString(R.string.text_ok))) {
                        car.liked = null;
                        final List<VehicleLike> newLikes = httpResponse.body().getLikedBy();
                        car.likesCount--;
                        car.likes = newLikes;
                        view.updateLike(car, pos);
                    }
                }
            });
        }
    }

    /**
     * Shows nothing when the repository holds no garage.
     */
    public void showCachedGarage() {
        GarageResponse garageResponse = App.getComponent().getRepositories().getGarageRepository().getGarage();
        if (garageResponse == null) return;
        // The cast requires the cached carsList to be an ArrayList; any other List type throws
        // ClassCastException.
        ArrayList<CarModel> userCars = (ArrayList<CarModel>) App.getComponent().getRepositories().getGarageRepository().getGarage().carsList;
        view.showCachedCars(userCars);
    }
}
