/*
 * Drives a user search list: confirmed text or a direct call runs a paged user query, and
 * showUserResults picks the no-results, partial or full state and then replaces or appends the
 * list. It also runs per-user actions, such as channel membership, following, removing or
 * approving followers and loading a garage. Each action is a single API call whose callback
 * updates the view or the passed UserModel. searchSubscription holds the one active text binding
 * and is disposed before each rebind.
 */
package com.melvania.arba.search.lists;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.api.responses.UsersVehiclesResponse;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.CarIdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class UserSearchPresenter extends BasePresenter<UserSearchView> {

    /**
     * Public; holds the active text binding, which bindSearchTextChanges disposes before replacing
     * it.
     */
    public io.reactivex.disposables.Disposable searchSubscription;

    public UserSearchPresenter(UserSearchView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * Uses an empty query, so a first page of 10 or more users counts as full results.
     */
    private void showUserResults(List<UserModel> users, boolean clearResults) {
        showUserResults(users, clearResults, "");
    }

    /**
     * A null list returns before any view call. Fewer than 10 users, e.g. 4, shows no results, but
     * the list is still set or appended. With 10 or more, full results are shown only for a
     * cleared load with an empty query, and partial results otherwise.
     */
    private void showUserResults(List<UserModel> users, boolean clearResults, String query) {
        if (users == null) {
            return;
        }


        if (users.isEmpty() || users.size() < 10) {
            view.showNoResults();
        } else {
            if (!clearResults || !query.isEmpty()) {
                view.showPartialResults();
            } else {
                view.showFullResults();
            }
        }

        if (clearResults) {
            view.setUsers(users);
        } else {
            view.addUsers(users);
        }

    }

    /**
     * An active earlier subscription is disposed first. With init true the first two emissions are
     * skipped, and text that rests 300 ms on the main thread runs searchUsers with the filters,
     * page and followers captured here. Errors are only logged, and they end the subscription.
     */
    public void bindSearchTextChanges(boolean clearResults, ArrayList<FilterItem> carTypes, ArrayList<FilterItem> carGroups, ArrayList<FilterItem> countries, int page, int pageSize,
                                      io.reactivex.Observable<CharSequence> searchConfirmations, boolean init, Integer followers) {
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }
        // Search again whenever the confirmed query text changes
        searchSubscription = searchConfirmations
                .skip(init ? 2L : 0L)
                .debounce(300L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(cs -> searchFromText(clearResults, carTypes, carGroups, countries, page, pageSize, followers, cs),
                        throwable -> Timber.d(throwable, "addSearchConfirmationsTextChanges error:"));
    }

    /**
     * Forwards the text as the query of the String overload of searchUsers.
     */
    private void searchFromText(boolean clearResults, ArrayList carTypes, ArrayList carGroups, ArrayList countries,
                                int page, int pageSize, Integer followers, String cs) {
        searchUsers(clearResults, carTypes, carGroups, countries, page, pageSize, cs, followers);
    }

    /**
     * userModel is updated first, then the callback runs, both only when response.isSuccessful() holds. The
     * callback may be null.
     */
    public void addToChannel(int carId, int channelId, UserModel userModel, ChannelCallback callback) {
        App.getInstance().getApi().addUserToChannel(carId, channelId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            userModel.inChannel = true;
                            if (callback != null) callback.onComplete();
                        }
                    }
                });
    }


    /**
     * Mirrors addToChannel: on success inChannel is cleared first, and then a non-null callback
     * runs.
     */
    public void removeFromChannel(int userId, int channelId, UserModel userModel, ChannelCallback callback) {
        App.getInstance().getApi().removeFromChannel(userId, channelId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            userModel.inChannel = false;
                            if (callback != null) callback.onComplete();
                        }
                    }
                });
    }

    /**
     * The callback hides progress and passes the row position to showRemovedFollower; the response
     * body is not read.
     */
    public void removeFollower(int position, int userId) {
        view.showProgress();
        App.getInstance().getApi().removeFollower(userId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<BaseResponse> response) {
                        view.hideProgress();
                        view.showRemovedFollower(position);
                    }
                });
    }

    /**
     * Only a successful response shows the follow message, which passes both the followed id and
     * the row position to the view.
     */
    public void followUser(int id, int position) {
        App.getInstance().getApi().followUser(id)
                .enqueue(new ArbaCallback<FollowResponse>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<FollowResponse> response) {
                        if (response.isSuccessful())
                            UserSearchPresenter.this.view.showFollowMessage(id, position, response.body().message);
                    }
                });
    }

    /**
     * Requests 10 liked users starting at skip. A skip of 0 replaces the list and any other skip
     * appends, e.g. skip 20 adds the third page.
     */
    public void loadVehicleLikes(int userId, int skip) {
        view.showProgress();
        App.getInstance().getApi().getVehicleLikesUsers(userId, "user", 10, skip)
                .enqueue(new ArbaCallback<UsersVehiclesResponse>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<UsersVehiclesResponse> response) {
                        showUserResults(response.body().getUsers(), skip == 0);
                    }
                });
    }

    /**
     * This overload only rebinds the text search and sends no request itself.
     */
    public void searchUsers(boolean clearResults, ArrayList<FilterItem> carTypes, ArrayList<FilterItem> carGroups, ArrayList<FilterItem> countries,
                            int page, int pageSize, io.reactivex.Observable<CharSequence> searchConfirmations, boolean init, Integer followers) {
        bindSearchTextChanges(clearResults, carTypes, carGroups, countries, page, pageSize, searchConfirmations, init, followers);
    }

    /**
     * Merges types and groups into one id array, sends countries as a second and followers as
     * given, and passes the possibly null body to showUserResults with the same query.
     */
    public void searchUsers(boolean clearResults, ArrayList<FilterItem> carTypes, ArrayList<FilterItem> carGroups, ArrayList<FilterItem> countries,
                            int page, int pageSize, String query, Integer followers) {
        view.showProgress();
        ArrayList<FilterItem> searchables = new ArrayList<>();
        searchables.addAll(carTypes);
        searchables.addAll(carGroups);

        App.getInstance().getApi().getUsersByQuery(CarIdUtils.toIdArray(searchables), CarIdUtils.toIdArray(countries), page, pageSize, query, followers)
                .enqueue(new ArbaCallback<List<UserModel>>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<List<UserModel>> response) {
                        showUserResults(response.body(), clearResults, query);
                    }
                });
    }

    /**
     * A null garage body returns without any view call; otherwise the garage is shown with the
     * passed user and position.
     */
    public void loadGarage(int userId, UserModel val, int position) {
        view.showProgress();
        App.getInstance().getApi().getUserGarage(userId).enqueue(new ArbaCallback<GarageResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<GarageResponse> response) {
                GarageResponse garageResponse = response.body();
                if (garageResponse == null) {
                    return;
                }
                view.showGarage(garageResponse, val, position);
            }
        });
    }

    /**
     * Restores a saved query once: restoring must be requested and the query must be non-empty,
     * and preferences are cleared before the view receives it.
     */
    public void restoreSavedSearch(boolean isRestoreSearch) {
        if (!isRestoreSearch) return;
        String query = App.getInstance().getPreferences().getSavedSearchQuery();
        if (!query.isEmpty()) {
            App.getInstance().getPreferences().setSavedSearchQuery("");
            view.setSearchQuery(query);
        }
    }

    /**
     * On a response, progress is hidden and the model and position go to showApproved; the body is
     * not read.
     */
    public void approveFollower(int position, UserModel model, int userId) {
        view.showProgress();
        App.getInstance().getApi().approveFollower(userId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<BaseResponse> response) {
                        view.hideProgress();
                        view.showApproved(model, position);
                    }
                });
    }

    /**
     * Lets a caller react after a channel change; in this class it runs only inside the
     * successful-response branch.
     */
    public interface ChannelCallback {
        void onComplete();
    }
}
