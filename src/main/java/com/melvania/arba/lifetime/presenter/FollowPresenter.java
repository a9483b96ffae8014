/*
 * Fetches a user's followers or followings, follows a user, and approves or removes followers for
 * a FollowView. Both list loads end in showFollowers and pass the append flag through, so the view
 * decides whether to add to or replace its list. The two search bindings share one subscription
 * field, so binding one cancels the other. Each debounced query reloads from start 0 with a limit
 * of 10.
 */
package com.melvania.arba.lifetime.presenter;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.LifetimeModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.api.responses.FollowersResponse;
import com.melvania.arba.mvp2.BasePresenter;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import timber.log.Timber;

public class FollowPresenter extends BasePresenter<FollowView> {


    /**
     * Shared by bindFollowersSearch and bindFollowingsSearch, so only the most recently bound
     * search stays live.
     */
    public io.reactivex.disposables.Disposable searchDisposable;

    public FollowPresenter(FollowView view) {
        super(view);
    }


    public void loadFollowers(final int userId, int start, int limit, String query, final boolean append) {
        view.showProgress();
        // Arguments go to the API as query, limit, start. A null response body hides progress and
        // leaves the view's list untouched.
        App.getComponent().getApi().getFollowers(userId, query, limit, start)
                .enqueue(new ArbaCallback<FollowersResponse>(view) {
                    @Override
                    public void onResponse(Response<FollowersResponse> response) {
                        view.hideProgress();
                        FollowersResponse followersResponse = response.body();
                        if(followersResponse != null) {
                            view.showFollowers(followersResponse.getFollowers(), append);
                        }
                    }
                });
    }

    public void loadFollowings(final int userId, int start, int limit, String query, final boolean append) {
        view.showProgress();
        // Same flow as loadFollowers, but it reads getFollowing from the response and hands it to
        // the same showFollowers call.
        App.getComponent().getApi().getFollowings(userId, query, limit, start)
                .enqueue(new ArbaCallback<FollowersResponse>(view) {
                    @Override
                    public void onResponse(Response<FollowersResponse> response) {
                        view.hideProgress();
                        FollowersResponse followersResponse = response.body();
                        if(followersResponse != null) {
                            view.showFollowers(followersResponse.getFollowing(), append);
                        }
                    }
                });
    }


    public void followUser(final int userId, final int position) {
        // No progress is shown for a follow. Only a successful response reaches the view, with the
        // server's message as the result text.
        App.getComponent().getApi()
                .followUser(userId)
                .enqueue(new ArbaCallback<FollowResponse>(view) {
                    @Override
                    public void onResponse(Response<FollowResponse> response) {
                        if (response.isSuccessful()) {
                            view.showFollowResult(userId, position, response.body().message);
                        }
                    }
                });
    }

    public void removeFollower(final int position, int followerId) {
        view.showProgress();
        // removeFollower and approveFollower report to the view for any response that reaches
        // onResponse, without checking the status code.
        App.getComponent().getApi().removeFollower(followerId).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> response) {
                view.hideProgress();
                view.onFollowerRemoved(position);
            }
        });
    }

    public void approveFollower(final int position, LifetimeModel model, int userId) {
        view.showProgress();
        App.getComponent().getApi().approveFollower(userId).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> response) {
                view.hideProgress();
                // The model is not sent to the API; it is returned unchanged to the view along
                // with the position.
                view.onFollowerApproved(model, position);
            }
        });
    }


    /*
      DISPOSABLE
       */
    public void bindFollowersSearch(final int userId, io.reactivex.Observable<CharSequence> observable, final boolean append) {

        // Disposing first keeps a followers search and a followings search from both reloading
        // into the same view.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }

        // Waits 300 ms after the last change before reloading from the first page
        searchDisposable = observable
                .debounce(300L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(txt -> searchFollowers(userId,append, txt),
                        e -> Timber.d(e, "addSearchConfirmationsTextChanges error:"));
    }

    /**
     * The append value captured at bind time is passed to showFollowers for each search result.
     */
    private void searchFollowers(final int userId, boolean append, String query) {
        loadFollowers(userId, 0, 10, query, append);
    }

    public void bindFollowingsSearch(final int userId, io.reactivex.Observable<CharSequence> observable, final boolean append) {
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }

        // Uses the same 300 ms debounce as the followers search, reloading followings from start
        // 0.
        searchDisposable = observable
                .debounce(300L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(txt -> searchFollowings(userId, append, txt),
                        e -> Timber.d(e, "addSearchConfirmationsTextChanges error:"));
    }

    private void searchFollowings(final int userId, boolean append, String query) {
        loadFollowings(userId, 0, 10, query, append);
    }

    @Override
    public void init() {

    }
}
