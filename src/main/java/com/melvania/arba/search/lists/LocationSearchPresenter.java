/*
 * Drives a location and item picker: a city search reacts to confirmed text, while option and
 * model lists load from the API by an object type string. In the city search, updateQuery records
 * in queryChanged and lastQuery whether the text differs from the previous one. fetchCities then
 * resets page to 0 on a change, and showCities uses the same flag to pick the result state and to
 * decide whether the view replaces or appends the items. These fields are shared across those
 * steps, and bindCitySearch disposes any previous subscription so that only one chain feeds them.
 */
package com.melvania.arba.search.lists;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.SelectorModel;
import com.melvania.arba.carcreation.model.CarGroupItem;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.mvp2.BasePresenter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocationSearchPresenter extends BasePresenter<LocationSearchView> {

    /**
     * Public and static: showCities compares the result count against this shared value, not
     * against the pageSize passed to bindCitySearch.
     */
    public static int pageSize = 25;
    /**
     * Set by updateQuery for each debounced text; true when that text differs from lastQuery.
     */
    private boolean queryChanged = false;
    private String lastQuery = "";
    /**
     * Page sent with the next city request; bindCitySearch sets it and fetchCities resets it to 0
     * after a text change.
     */
    private int page = 0;
    private io.reactivex.disposables.Disposable searchSubscription;

    public LocationSearchPresenter(LocationSearchView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * Compares before overwriting lastQuery, so the flag reflects the previous text. For example,
     * "par" after "pa" sets queryChanged true, and the same text twice sets it false.
     */
    private String updateQuery(CharSequence cs) {
        queryChanged = !cs.toString().equals(lastQuery);
        lastQuery = cs.toString();
        return cs.toString();
    }

    /**
     * Errors are recorded with Crashlytics and a generic error notice is shown, and then the
     * stream completes empty. A failed request therefore does not end the outer search
     * subscription.
     */
    private io.reactivex.ObservableSource<? extends List> fetchCities(int parentID, int pageSize, String query) {
        // A new query starts again from the first page
        page = queryChanged ? 0 : page;
        return App.getInstance().getRxApi().getCities(parentID, page, pageSize, query)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                    App.getInstance().getNotifier().show(R.string.all_some_error);
                })
                .onErrorResumeNext(io.reactivex.Observable.empty());
    }

    /**
     * Fewer than 25 cities shows no cities. A full page shows full results only for Schedulers changed,
     * empty query. Items replace the list when the query changed and are appended otherwise.
     */
    private void showCities(List cities) {

        // A null list changes nothing on the view.
        if (cities != null) {

            if (cities.isEmpty() || cities.size() < LocationSearchPresenter.pageSize) {
                view.showNoCities();
            } else {
                if (queryChanged && lastQuery.isEmpty()) {
                    view.showFullResults();
                } else {
                    view.showPartialResults();
                }
            }
            // The raw list is copied unchecked, so its elements must be FilterItem instances for
            // the view to use them.
            List<FilterItem> items = new ArrayList<>();
            items.addAll(cities);
            view.showItems(items, queryChanged);

        }

    }

    /**
     * The page argument is stored before binding, so the first request uses it unless the text
     * changed. Text is debounced by 300 ms, and switchMap drops a still-running city request when
     * newer text arrives, so only the latest text reaches showCities.
     */
    public void bindCitySearch(int parentID, int page, int pageSize, io.reactivex.Observable<CharSequence> searchConfirmations) {
        this.page = page;

        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }

        searchSubscription = searchConfirmations
                .debounce(300L, TimeUnit.MILLISECONDS)
                .map(this::updateQuery)
                .switchMap(query -> fetchCities(parentID, pageSize, query))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::showCities,
                        throwable -> {
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                            boolean interrupted = throwable instanceof InterruptedIOException;
                            App.getInstance().getNotifier().show(R.string.all_some_error);
                        }
                );
    }

    /**
     * The selector type is answered locally with two fixed entries and makes no request. location
     * loads countries, carList loads car names, and any other type loads motorcycle names; a
     * non-null body replaces the view's items.
     */
    public void loadOptions(String objectType) {
        view.showProgress();
        if (objectType.equals("selector")) {
            List<FilterItem> items = new ArrayList<>();
            items.add(new SelectorModel(-1, "Cars", "carList"));
            items.add(new SelectorModel(-1, "Motorcycles", "motorcycleList"));
            view.showSelectorOptions(items);
            return;
        }
        retrofit2.Call<List<CarTypeItem>> call;
        if (objectType.equals("location")) {
            call = App.getInstance().getApi().getCountries();
        } else if (objectType.equals("carList")) {
            call = App.getInstance().getApi().getCarNames();
        } else {
            call = App.getInstance().getApi().getMotoNames();
        }
        call.enqueue(new ArbaCallback<List<CarTypeItem>>(view) {
            @Override
            public void onResponse(retrofit2.Response<List<CarTypeItem>> response) {
                view.hideProgress();
                List<CarTypeItem> cars = response.body();
                if (cars != null) {
                    List<FilterItem> items = new ArrayList<>();
                    items.addAll(cars);
                    view.showItems(items, true);
                }
            }
        });
    }

    /**
     * carList loads car models for itemId and any other type loads motorcycle models. In both
     * branches progress is hidden and a non-null body replaces the items.
     */
    public void loadModels(String objectType, int itemId) {
        view.showProgress();
        if (objectType.equals("carList")) {
            App.getInstance().getApi().getCarModels(itemId).enqueue(new ArbaCallback<List<CarGroupItem>>(view) {
                @Override
                public void onResponse(retrofit2.Response<List<CarGroupItem>> response) {
                    view.hideProgress();
                    List<CarGroupItem> cars = response.body();
                    if (cars != null) {
                        List<FilterItem> items = new ArrayList<>();
                        items.addAll(cars);
                        view.showItems(items, true);
                    }
                }
            });
        } else {
            App.getInstance().getApi().getMotoModels(itemId).enqueue(new ArbaCallback<List<CarGroupItem>>(view) {
                @Override
                public void onResponse(retrofit2.Response<List<CarGroupItem>> response) {
                    view.hideProgress();
                    List<CarGroupItem> cars = response.body();
                    if (cars != null) {
                        List<FilterItem> items = new ArrayList<>();
                        items.addAll(cars);
                        view.showItems(items, true);
                    }
                }
            });
        }


    }
}
