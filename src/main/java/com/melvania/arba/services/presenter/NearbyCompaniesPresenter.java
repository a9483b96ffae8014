/*
 * Fetches nearby workshops for a location and can fill in each company's distance from an origin
 * before showing them. It also keeps a cached garage in the local database in step with the
 * server. Distances appear only if setOrigin runs before loadNearbyCompanies, because an origin
 * latitude of 0 skips the computation. refreshGarage uses a preference flag and the cache to
 * decide whether loadGarage should fetch again.
 */
package com.melvania.arba.services.presenter;

import retrofit2.Response;

import android.location.Location;
import android.os.Handler;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.responses.CompanyListResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.mvp2.BasePresenter;

import java.util.List;

public class NearbyCompaniesPresenter extends BasePresenter<NearbyCompaniesView> {
    private double originLatitude;
    private double originLongitude;

    public NearbyCompaniesPresenter(NearbyCompaniesView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    private float distanceKm(double lat1, double lng1, double lat2, double lng2) {
        // distanceBetween writes the distance in meters to result[0], so 2500 m becomes 2.5 km.
        float[] result = new float[5];
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0]/1000;
    }

    private void computeDistances(List<CompanyModel> companies) {
        // An origin latitude of exactly 0, which is also the field default, counts as no origin,
        // and the companies are shown without distances.
        if(originLatitude != 0) {
            // Compute distances
            for (CompanyModel companyModel : companies) {
                // Companies with a null or empty lat keep whatever distance they had; for the
                // rest, Double.valueOf parses both the lat and lng strings.
                if (companyModel.lat != null && !companyModel.lat.isEmpty()) {
                    companyModel.distance = distanceKm(originLatitude, originLongitude,
                            Double.valueOf(companyModel.lat), Double.valueOf(companyModel.lng));
                }
            }
        }

        view.showCompanies(companies);
    }

    private void cacheGarage(GarageResponse response) {
        App.getComponent().database().garageDao().saveGarage(response);
    }

    public synchronized void loadNearbyCompanies(double latitude, double longitude, boolean async) {
        App.getComponent().api()
                .getWorkshops(new int[]{}, new int[] {}, new int[] {}, null,
                        60, 0, 0, latitude, longitude)
                .enqueue(new ArbaCallback<CompanyListResponse>(view) {
                    @Override
                    public void onResponse(Response<CompanyListResponse> result) {
                        if (view != null && result.body() != null && result.body().getCompanies() != null) {
                            List<CompanyModel> companies = result.body().getCompanies();

                            // Distances are filled only on the async path. It posts to a Handler
                            // on the current thread's Looper, so computeDistances runs as a later
                            // message and calls showCompanies itself; the other path shows the
                            // list as received.
                            if(async) {
                                new Handler().post(() -> computeDistancesAsync(companies));
                            }
                            else {
                                view.showCompanies(companies);
                            }
                        }
                    }

                    private void computeDistancesAsync(List companies) {
                        computeDistances(companies);
                    }
                });
    }

    public void loadGarage() {
        view.showLoading();
        App.getComponent().api().getGarage().enqueue(new ArbaCallback<GarageResponse>(view) {
            @Override
            public void onResponse(Response<GarageResponse> result) {
                if (view == null) {
                    return;
                }

                GarageResponse garageResponse = result.body();

                // The garage is cached only when the body and its carsList are both present.
                if (garageResponse != null && garageResponse.carsList != null) {
                    cacheGarage(garageResponse);
                }
            }
        });
    }

    public void setOrigin(double latitude, double longitude) {
        originLatitude = latitude;
        originLongitude = longitude;
    }

    public void refreshGarage() {
        GarageResponse garageResponse = App.getComponent().database().garageDao().getGarage();
        // A fetch happens when the flag asks for one or nothing is cached. The flag is cleared as
        // soon as the request is sent, before any reply arrives.
        if (App.getComponent().preferences().isGarageRefreshNeeded() ||
                garageResponse == null) {
            loadGarage();
            App.getComponent().preferences().setGarageRefreshNeeded(false);
        }
    }
}
