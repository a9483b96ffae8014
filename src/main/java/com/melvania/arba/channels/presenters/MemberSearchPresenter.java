/*
 * Searches a channel's members as the user types, and toggles admin status or deletes members in
 * the results. search debounces a text stream, records whether the text differs from the last one,
 * and then requests a page of members. A changed text restarts at page 0 and tells the view to
 * drop the old rows. The page, last text and changed flag are shared fields, so how each new text
 * is handled depends on the one before it.
 */
package com.melvania.arba.channels.presenters;

import android.util.Log;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.AdminModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.mvp2.BasePresenter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MemberSearchPresenter extends BasePresenter<MemberSearchView> {

    /**
     * Only one search stream is live at a time, because search disposes the previous one before
     * subscribing again.
     */
    private io.reactivex.disposables.Disposable searchSubscription;
    private boolean queryChanged = false;
    private int page = 0;
    /**
     * Starts as "~", so the first text that differs from it counts as a change and clears the
     * list.
     */
    private String lastQuery = "~";

    public MemberSearchPresenter(MemberSearchView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * Sets queryChanged by comparing the text with the previous one, then stores the new text. For
     * example, "bmw" then "bmw" gives false, and "bmw" then "audi" gives true.
     */
    private String updateQuery(CharSequence q) {
        queryChanged = !q.toString().equals(lastQuery);
        lastQuery = q.toString();
        return q.toString();
    }

    /**
     * Reads the page stored by search. With page 2 and an unchanged text it asks for page 2; with
     * a changed text it asks for page 0.
     */
    private ObservableSource<List<AdminModel>> fetchMembers(int channelId, int limit, String query) {
        // A new query starts again from the first page
        if (queryChanged) {
            page = 0;
        }
        return App.getComponent().getRxApi().getMembers(channelId, page, limit, query);
    }

    private void showMembers(List<AdminModel> members) {
        view.showAdmins(members, queryChanged);
    }

    /**
     * The page is stored before subscribing because fetchMembers reads it later. switchMap drops
     * the result of an older request once a newer text arrives. An error is recorded and shown,
     * and it ends the stream, so search has to be called again.
     */
    public void search(int channelId, final int page, int limit, Observable<CharSequence> mSearchObservable) {
        this.page = page;
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }

        searchSubscription = mSearchObservable
                .debounce(300, TimeUnit.MILLISECONDS)
                .map(q -> updateQuery(q))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .switchMap(q -> fetchMembers(channelId, limit, q))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMembers, error -> {
                    FirebaseCrashlytics.getInstance().recordException(error);
                    App.getComponent().getToaster().showError(R.string.all_some_error);
                });
    }

    /** One search for a fixed text: the page is kept only when the text is the previous one. */
    public void fetchMembers(int channelId, int page, int limit, String query) {
        search(channelId, page, limit, Observable.just(query));
    }

    public void deleteMember(int userId, int position) {
        // A zero user id sends nothing.
        if (userId == 0) {
            return;
        }

        view.showLoading2();
        App.getComponent().getApi().deleteChannelMember(userId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<BaseResponse> response) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading2();
                        if (response == null || response.message() == null) {
                            return;
                        }
                        // Success is judged from the HTTP status message. Any other message is
                        // shown to the user as a toast.
                        if ("OK".equalsIgnoreCase(response.message())) {
                            view.onMemberDeleted(position);
                        } else {
                            App.getComponent().getToaster().showMessage(response.message());
                        }
                    }
                });
    }

    public void toggleAdmin(int userId, int position) {
        view.showLoading2();
        App.getComponent().getApi().toggleMember(userId)
                .enqueue(new ArbaCallback<FollowResponse>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<FollowResponse> response) {
                        if (response == null || response.message() == null || response.body() == null) {
                            return;
                        }
                        Log.e("TAGA", "Admin toggle, is admin: " + response.body().isFollowing);
                        view.setAdmin(position, response.body().isFollowing);
                    }
                });
    }
}
