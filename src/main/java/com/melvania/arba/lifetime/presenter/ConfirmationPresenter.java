package com.melvania.arba.lifetime.presenter;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.LifetimeModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.ConfirmationResponse;
import com.melvania.arba.mvp2.BasePresenter;

import java.util.concurrent.TimeUnit;

import n.t;

import o.a.a;

/**
 * Loads, searches, approves and removes follower requests that are waiting for confirmation.
 */
public class ConfirmationPresenter extends BasePresenter<ConfirmationView> {


    public i.a.x.c searchDisposable;

    public ConfirmationPresenter(ConfirmationView view) {
        super(view);
    }


    /**
     * There is no append flag, so each response's list goes to the view whole. A null body shows
     * nothing.
     */
    public void loadConfirmations(int start, int limit, String query) {
        view.showProgress();
        App.getComponent().getApi().getConfirmation(query, limit, start)
                .Y(new ArbaCallback<ConfirmationResponse>(view) {
                    @Override
                    public void onResponse(t<ConfirmationResponse> response) {
                        view.hideProgress();
                        ConfirmationResponse confirmationResponse = response.a();
                        if (confirmationResponse != null) {
                            view.showConfirmations(confirmationResponse.getFollowersToConfirm());
                        }
                    }
                });
    }

    public void removeFollower3(final int position, int userId) {
        view.showProgress();
        // This uses the same removeFollower endpoint as FollowPresenter. The removal is reported
        // for any response that reaches onResponse.
        App.getComponent().getApi().removeFollower(userId).Y(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(t<BaseResponse> response) {
                view.hideProgress();
                view.onFollowerRemoved(position);
            }
        });
    }

    public void approveFollower3(final int position, LifetimeModel model, int userId) {
        view.showProgress();
        App.getComponent().getApi().approveFollower(userId).Y(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(t<BaseResponse> response) {
                view.hideProgress();
                view.onFollowerApproved(model, position);
            }
        });
    }

    /*
     * DISPOSABLE
     */
    public void bindConfirmationSearch(i.a.k_2<CharSequence> observable) {
        // The previous search is disposed before subscribing, so only one text stream drives
        // reloads.
        if (searchDisposable != null && !searchDisposable.k()) {
            searchDisposable.f();
        }
        // Reloads from the first page 300 ms after the last text change.
        searchDisposable = observable
                .v(300L, TimeUnit.MILLISECONDS, i.a.w.c.a.a())
                .Q(CharSequence::toString)
                .i0(i.a.e0.a.c())
                .S(i.a.w.c.a.a())
                .e0(this::searchConfirmations,
                        e -> a.a("addSearchConfirmationsTextChanges error:", e));
    }

    private void searchConfirmations(String query) {
        // Every search starts again at offset 0 with 10 items.
        loadConfirmations(0, 10, query);
    }


    @Override
    public void init() {

    }
}
