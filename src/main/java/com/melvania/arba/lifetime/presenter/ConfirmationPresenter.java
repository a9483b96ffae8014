/*
 * Loads, searches, approves and removes pending follow requests for a ConfirmationView. Each call
 * shows progress and enqueues an API request. In the ArbaCallback's onResponse it hides progress
 * and hands the result to the view. Search text flows through bindConfirmationSearch, which
 * debounces it and reloads the first page.
 */
package com.melvania.arba.lifetime.presenter;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.LifetimeModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.ConfirmationResponse;
import com.melvania.arba.mvp2.BasePresenter;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import timber.log.Timber;

public class ConfirmationPresenter extends BasePresenter<ConfirmationView> {


    /**
     * Holds the one live search subscription, and rebinding disposes the previous one first.
     */
    public io.reactivex.disposables.Disposable searchDisposable;

    public ConfirmationPresenter(ConfirmationView view) {
        super(view);
    }


    public void loadConfirmations(int start, int limit, String query) {
        view.showProgress();
        // The API takes query, limit, start, the reverse of this method's parameter order. A null
        // body hides progress but shows nothing.
        App.getComponent().getApi().getConfirmation(query, limit, start)
                .enqueue(new ArbaCallback<ConfirmationResponse>(view) {
                    @Override
                    public void onResponse(Response<ConfirmationResponse> response) {
                        view.hideProgress();
                        ConfirmationResponse confirmationResponse = response.body();
                        if (confirmationResponse != null) {
                            view.showConfirmations(confirmationResponse.getFollowersToConfirm());
                        }
                    }
                });
    }

    public void removeFollower(final int position, int userId) {
        view.showProgress();
        App.getComponent().getApi().removeFollower(userId).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> response) {
                view.hideProgress();
                // The view hears of the removal for any response that reaches onResponse; the
                // status code is not checked here.
                view.onFollowerRemoved(position);
            }
        });
    }

    public void approveFollower(final int position, LifetimeModel model, int userId) {
        view.showProgress();
        // The request uses only userId. The model is passed back to the view unchanged, together
        // with the position.
        App.getComponent().getApi().approveFollower(userId).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> response) {
                view.hideProgress();
                view.onFollowerApproved(model, position);
            }
        });
    }

    /*
     * DISPOSABLE
     */
    public void bindConfirmationSearch(io.reactivex.Observable<CharSequence> observable) {
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        // Typing "an" then "ann" within 300 ms loads only "ann". Each query reloads from start 0
        // with a limit of 10, and results arrive on the main thread.
        searchDisposable = observable
                .debounce(300L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::searchConfirmations,
                        e -> Timber.d(e, "addSearchConfirmationsTextChanges error:"));
    }

    private void searchConfirmations(String query) {
        loadConfirmations(0, 10, query);
    }


    @Override
    public void init() {

    }
}
