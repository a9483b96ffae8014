/*
 * Loads banners and workshop company lists for a ServicesView. init fetches banners. Search text
 * arrives through subscribeSearch, is debounced by 300 ms, and triggers a fresh loadWorkshops with
 * the view's current car, model, location and service filters, limit 10 and offset 0. The price
 * range stored by setPriceRange is sent with every later workshop request. addPartnerToCompany
 * posts a partner link and updates the caller's list only on success.
 */
package com.melvania.arba.services.presenter;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import retrofit2.Response;

import timber.log.Timber;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.responses.BannersResponse;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.CompanyListResponse;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.utils.CarIdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ServicePresenter extends BasePresenter<ServicesView> {

    /**
     * Replaced on each subscribeSearch, which first disposes the previous stream so that only one
     * search stream drives loads.
     */
    public Disposable searchDisposable;

    /**
     * Null until setPriceRange is called, and passed to getWorkshops exactly as stored.
     */
    private Double minPrice;
    private Double maxPrice;

    public ServicePresenter(ServicesView view) {
        super(view);
    }

    private void loadBanners() {
        App.getComponent().getApi().getBanners(1, App.getComponent().getPreferences().getLangCode())
                .enqueue(new ArbaCallback<BannersResponse>(view) {
                    @Override
                    public void onResponse(Response<BannersResponse> response) {
                        // Banners are shown only when both the body and its banner list are
                        // present.
                        if (response.body() != null && response.body().getBanners() != null) {
                            view.showBanners(response.body().getBanners());
                        }
                    }
                });
    }

    private void searchWorkshops(String name) {
        loadWorkshops(
                true,
                view.getCarFilters(),
                view.getModelFilters(),
                view.getLocationFilters(),
                view.getServiceFilters(),
                name, 10, 0);
    }

    public void setPriceRange(Double minPrice, Double maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    public void init() {
        loadBanners();
    }

    public void subscribeSearch(Observable<CharSequence> eventObservable) {
        if (searchDisposable != null && !searchDisposable.isDisposed())
            searchDisposable.dispose();

        // The text is emitted only after 300 ms without a new event, so quickly typing "ab" gives
        // a single search for "ab". An error is only logged and ends this subscription.
        searchDisposable = eventObservable.debounce(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> searchWorkshops(s),
                        throwable -> Timber.d(throwable, "addSearchConfirmationsTextChanges error:")
                );
    }

    /**
     * The local companies list and the view change only when response.isSuccessful() is true. position is
     * passed back unchanged to onPartnerAdded.
     */
    public void addPartnerToCompany(int userId, ArrayList<CompanyModel> companies, CompanyModel company, int position) {
        App.getComponent().getApi().addPartner(userId, company.id).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    companies.add(company);
                    view.onPartnerAdded(position);
                }
            }
        });
    }

    /**
     * synchronized guards only the request setup, because the callback runs after the method
     * returns. isClear decides whether results replace or extend the view's list.
     */
    public synchronized void loadWorkshops(boolean isClear, ArrayList<FilterItem> carFilters, ArrayList<FilterItem> modelFilters,
                                           ArrayList<FilterItem> locationFilters, ArrayList<FilterItem> serviceFilters, String name, int limit, int offset) {
        Timber.d("Car filter size: " + carFilters.size());
        Timber.d("Locations filter size: " + locationFilters.size());
        Timber.d("Service filter size: " + serviceFilters.size());
        view.showLoading();
        // Car and model filters are merged into one id array for the first query argument.
        final ArrayList<FilterItem> carModelFilter = new ArrayList<>();
        carModelFilter.addAll(carFilters);
        carModelFilter.addAll(modelFilters);
        App.getComponent().getApi().getWorkshops(
                CarIdUtils.toIdArray(carModelFilter),
                CarIdUtils.toIdArray(locationFilters),
                CarIdUtils.toIdArray(serviceFilters),
                name,
                limit,
                offset,
                0,
                minPrice,
                maxPrice)
                .enqueue(new ArbaCallback<CompanyListResponse>(view) {
                    @Override
                    public void onResponse(Response<CompanyListResponse> response) {

                        // Stops if the view has gone by the time the response arrives.
                        if(view == null) return;

                        view.hideLoading();
                        if (response.body() != null && response.body().getCompanies() != null) {
                            final List<CompanyModel> companies = response.body().getCompanies();
                            // A short page is treated as the end. With limit 10 and 7 results,
                            // showNoCompanies is called, but the 7 are still set or appended
                            // below.
                            if (companies.isEmpty() || companies.size() < limit) {
                                view.showNoCompanies();
                            } else {
                                // A cleared list with empty search text counts as the nearby view,
                                // and anything else counts as search results.
                                if (isClear && name.isEmpty()) {
                                    view.showNearbyCompanies();
                                } else {
                                    view.showSearchResults();
                                }
                            }
                            if (isClear) {
                                view.setCompanies(companies);
                            } else {
                                view.appendCompanies(companies);
                            }
                        }
                    }
                });
    }
}
