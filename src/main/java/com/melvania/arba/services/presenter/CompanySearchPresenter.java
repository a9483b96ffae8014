/*
 * Searches companies by text and filter lists and sends pages of results to a CompanySearchView.
 * observeSearchText debounces text changes, and each settled string starts a first-page search
 * with replace set, using the filters the view holds at that moment. Every request also sends the
 * last location given to updateLocation; latitude and longitude stay null until one arrives.
 */
package com.melvania.arba.services.presenter;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import retrofit2.Response;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.location.Location;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.responses.CompanyListResponse;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.CarIdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class CompanySearchPresenter extends BasePresenter<CompanySearchView> {
    private Double latitude;
    private Double longitude;
    @Override
    public void init() {

    }


    /**
     * Holds the current text subscription. observeSearchText disposes the old one before replacing
     * it, so only one text stream runs searches at a time.
     */
    public Disposable searchDisposable;

    public CompanySearchPresenter(CompanySearchView view) {
        super(view);
    }


    private void searchCompanies(String name) {
        // Every text search is a fresh first page: replace is true, and it asks for 10 items from
        // offset 0.
        loadCompanies(true, view.getCarFilters(), view.getCarModelFilters(), view.getLocationFilters(),
                view.getServiceFilters(),
                name,
                10, 0);
    }

    public void observeSearchText(Observable<CharSequence> textChanges) {
        if(searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        // debounce waits until 300 ms pass with no new value, so typing three letters quickly
        // produces one search for the full text.
        searchDisposable = textChanges
                .debounce(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::searchCompanies, error -> Timber.d(error, "addSearchConfirmationsTextChanges error:"));
    }

    public synchronized void loadCompanies(boolean replace,
                                           ArrayList<FilterItem> carFilters,
                                           ArrayList<FilterItem> carModelFilters,
                                           ArrayList<FilterItem> locationFilters,
                                           ArrayList<FilterItem> serviceFilters,
                                           final String name,
                                           final int limit,
                                           int offset) {

        // carFilters, locationFilters and serviceFilters are read here and carModelFilters at
        // addAll below, so none of them may be null; pass empty lists when nothing is selected.
        Timber.d("Car filter size: " + carFilters.size());
        Timber.d("Locations filter size: " + locationFilters.size());
        Timber.d("Service filter size: " + serviceFilters.size());
        view.showLoading();
        ArrayList<FilterItem> carAndModels = new ArrayList<>();

        // Car and model filters are sent to the API as one merged id array, with cars first.
        carAndModels.addAll(carFilters);
        carAndModels.addAll(carModelFilters);
        App.getComponent().api()
                .getCompaniesByQuery(CarIdUtils.toIdArray(carAndModels),
                CarIdUtils.toIdArray(locationFilters),
                CarIdUtils.toIdArray(serviceFilters),
                name, limit, offset, latitude, longitude)
                .enqueue(new ArbaCallback<CompanyListResponse>(view) {
                    @Override
                    public void onResponse(Response<CompanyListResponse> result) {
                        if(view == null) {
                            return;
                        }
                        view.hideLoading();
                        if (result.body() != null && result.body().getCompanies() != null) {
                            List<CompanyModel> companies = result.body().getCompanies();
                            // With limit 10, a reply of 0 or 7 companies goes to showNoResults. A
                            // full 10 goes to showInitialResults for a replacing search with empty
                            // text, and to showResults otherwise. name must be non-null to reach
                            // the isEmpty test.
                            if(companies.isEmpty() || companies.size() < limit) {
                                view.showNoResults();
                            }
                            else if(replace && name.isEmpty()) {
                                view.showInitialResults();
                            }
                            else {
                                view.showResults();
                            }

                            // The list is delivered whichever state was shown above, so a short
                            // page still reaches the view.
                            if (replace) {
                                view.showCompanies(companies);
                            } else {
                                view.showMoreCompanies(companies);

                            }
                        }
                    }
                });
    }

    public void updateLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }
}
