/*
 * Shows either the user's garage or a list of blog brands for the selected list type. After each
 * successful fetch the garage is cached in the garage repository. The cache is reused until a
 * stale flag in preferences or an empty cache forces a reload. Changing the list type reloads the
 * brands at once.
 */
package com.melvania.arba.car_details;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.responses.BlogsResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.mvp2.BasePresenter;

import retrofit2.Response;

public class GarageListPresenter extends BasePresenter<GarageListView> {

    /**
     * Sent as the type filter for blog brands; it starts as "carList".
     */
    private String listType = "carList";

    public GarageListPresenter(GarageListView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    private void cacheGarage(GarageResponse garageResponse) {
        App.getComponent().getRepositories().getGarageRepository().saveGarage(garageResponse);
    }

    public void loadBlogBrands() {
        view.showLoading();
        // One request for the current list type in the user's language; the list is shown only
        // when the body holds a blog list.
        App.getComponent().getApi().getBlogBrands(App.getComponent().getPreferences().getLangCode(), listType, 100, 0, null).enqueue(new ArbaCallback<BlogsResponse>(view) {
            @Override
            public void onResponse(Response<BlogsResponse> httpResponse) {
                view.hideLoading();
                if (httpResponse != null && httpResponse.body() != null && httpResponse.body().blog != null) {
                    view.showBlogCarsList(httpResponse.body().blog);
                }
            }

        });
    }


    public String getListType() {
        return listType;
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
                if (body != null && body.carsList != null) {
                    // Caching before showing lets showGarage reuse this response until the garage
                    // is marked stale.
                    cacheGarage(body);
                    view.showGarageCars(body.carsList);
                }
            }
        });
    }

    public boolean isListType(String type) {
        return listType.equals(type);
    }

    public void showGarage() {
        final GarageResponse garage = App.getComponent().getRepositories().getGarageRepository().getGarage();
        boolean shouldBeRefreshed = App.getComponent().getPreferences().isGarageStale();
        // Reloads when the garage is stale or not cached. The flag is cleared as soon as the
        // request starts, so a failed request does not force another reload on the next call
        // unless nothing is cached.
        if (shouldBeRefreshed || garage == null) {
            loadGarage();
            App.getComponent().getPreferences().setGarageStale(false);
        } else {
            view.showGarageCars(garage.carsList);
        }
    }

    public void setListType(String listType) {
        // Stores the type before loading, because loadBlogBrands reads the field.
        this.listType = listType;
        loadBlogBrands();
    }
}
