/*
 * Drives a car search list: confirmed query text or a direct call runs a paged car query against
 * the API, and each response goes through showCarResults, which picks an init, partial or full
 * results state on the view and then replaces or appends the list. bindSearchTextChanges keeps one
 * live subscription in searchSubscription and disposes the previous one before binding again.
 * Channel membership and follow actions are separate calls whose callbacks update the passed
 * CarSearchModel or show a message on the view. restoreSavedSearch hands a stored query to the
 * view once and clears it from preferences.
 */
package com.melvania.arba.search.lists;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CarSearchModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.api.responses.UsersVehiclesResponse;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.CarIdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class CarSearchPresenter extends BasePresenter<CarSearchView> {

    /**
     * Holds the text-change subscription so that a later bind can dispose it before creating a new
     * one.
     */
    private io.reactivex.disposables.Disposable searchSubscription;

    public CarSearchPresenter(CarSearchView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * Used where no query applies; the empty query lets a first page of 10 or more cars count as
     * full results.
     */
    private void showCarResults(List<CarSearchModel> cars, boolean clearResults) {
        showCarResults(cars, clearResults, "");
    }

    /**
     * A null list returns before any view call. Fewer than 10 cars, e.g. 7, calls view.init().
     * With 10 or more, full results are shown only when clearResults is true and the query is
     * empty, e.g. a first page searched with ""; appended pages and any text search show partial
     * results. The list is then replaced when clearResults is true and appended otherwise.
     */
    private void showCarResults(List<CarSearchModel> cars, boolean clearResults, String query) {
        if (cars == null) {
            return;
        }

        if (cars.isEmpty() || cars.size() < 10) {
            view.init();
        } else {
            if (!clearResults || !query.isEmpty()) {
                view.showPartialResults();
            } else {
                view.showFullResults();
            }
        }

        if (clearResults) {
            view.setCars(cars);
        } else {
            view.addCars(cars);
        }
    }

    /**
     * Disposing an active earlier subscription first keeps two bindings from both firing searches.
     * With doStart true the first two emissions are skipped, and the rest are debounced by 300 ms
     * on the main thread, so only text that rests that long starts a search. Each search reuses
     * the filters, page and pageSize captured here, so changed filters need a new bind. Errors are
     * only logged, and they end the subscription.
     */
    public void bindSearchTextChanges(boolean clearResults, ArrayList<FilterItem> carTypes, ArrayList<FilterItem> carGroups, ArrayList<FilterItem> countries, int page, int pageSize,
                                      io.reactivex.Observable<CharSequence> searchConfirmations, boolean doStart, Integer category) {
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }

        // Search again whenever the confirmed query text changes
        searchSubscription = searchConfirmations
                .skip(doStart ? 2L : 0L)
                .debounce(300L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(cs -> searchFromText(clearResults, carTypes, carGroups, countries, page, pageSize, category, cs),
                        throwable -> Timber.d(throwable, "addSearchConfirmationsTextChanges error:"));
    }

    /**
     * Passes the text on as the query of searchCars; the raw ArrayList parameters carry the same
     * filter lists given to bindSearchTextChanges.
     */
    private void searchFromText(boolean clearResults, ArrayList carTypes, ArrayList carGroups, ArrayList countries,
                                int page, int pageSize, Integer category, String cs) {
        searchCars(clearResults, carTypes, carGroups, countries, page, pageSize, cs, category);
    }

    /**
     * inChannel is set only when response.isSuccessful() holds, and the view is not redrawn here.
     */
    public void addToChannel(int carId, int channelId, CarSearchModel carSearchModel) {
        App.getInstance().getApi().addUserToChannel(carId, channelId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            carSearchModel.inChannel = true;
                        }
                    }
                });
    }


    /**
     * Mirrors addToChannel: inChannel becomes false only on a successful response, and the view is
     * not asked to redraw.
     */
    public void removeFromChannel(int userId, int channelId, CarSearchModel carSearchModel) {
        App.getInstance().getApi().removeFromChannel(userId, channelId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            carSearchModel.inChannel = false;
                        }
                    }
                });
    }

    /**
     * The message is shown only when response.isSuccessful() holds and a body is present.
     */
    public void followUser(int userId) {
        App.getInstance().getApi().followUser(userId)
                .enqueue(new ArbaCallback<FollowResponse>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<FollowResponse> response) {
                        if (response.isSuccessful() && response.body() != null)
                            view.showFollowMessage(userId, response.body().message);
                    }
                });
    }

    /**
     * Shows progress, then requests 10 liked cars starting at skip. A skip of 0 replaces the list
     * and any other skip appends, e.g. skip 10 adds the second page.
     */
    public void loadVehicleLikes(int userId, int skip) {
        view.showProgress();
        App.getInstance().getApi().getVehicleLikesVehicles(userId, "car", 10, skip)
                .enqueue(new ArbaCallback<UsersVehiclesResponse>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<UsersVehiclesResponse> response) {
                        showCarResults(response.body().getVehicles(), skip == 0);
                    }
                });
    }

    /**
     * Car types and groups are merged into one list, in that order, and sent as a single id array,
     * with countries sent as a second id array. The response body, which may be null, goes to
     * showCarResults with the same query, so a non-empty query never shows full results.
     */
    public void searchCars(boolean clearResults, ArrayList<FilterItem> carTypes, ArrayList<FilterItem> carGroups, ArrayList<FilterItem> countries,
                           int page, int pageSize, String query, Integer category) {
        view.showProgress();
        ArrayList<FilterItem> searchables = new ArrayList<>();
        searchables.addAll(carTypes);
        searchables.addAll(carGroups);

        App.getInstance().getApi().getCarsByQuery(CarIdUtils.toIdArray(searchables), CarIdUtils.toIdArray(countries), page, pageSize, query, category)
                .enqueue(new ArbaCallback<List<CarSearchModel>>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<List<CarSearchModel>> response) {
                        showCarResults(response.body(), clearResults, query);
                    }
                });
    }

    /**
     * Does nothing unless isRestoreSearch is true. A non-empty saved query is cleared in
     * preferences before it is handed to the view, so it is restored only once.
     */
    public void restoreSavedSearch(boolean isRestoreSearch) {
        if (!isRestoreSearch) return;
        String query = App.getInstance().getPreferences().getSavedSearchQuery();
        if (!query.isEmpty()) {
            App.getInstance().getPreferences().setSavedSearchQuery("");
            view.setSearchQuery(query);
        }
    }
}
