/*
 * Loads complaints from the API for its view and marks single complaints as looked at. Search text
 * drives loadComplaints through a debounced stream. Every load shows the view's loading state and
 * hides it on success or failure. Network work runs on the io scheduler, and results come back on
 * the main thread.
 */
package com.melvania.arba.complaints;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.ComplaintsResponse;
import com.melvania.arba.mvp2.BasePresenter;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ComplaintsPresenter extends BasePresenter<ComplaintsView> {

    public ComplaintsPresenter(ComplaintsView view) {
        super(view);
    }

    @Override
    public void init() {
    }

    /**
     * Waits 300 ms without new text before searching, so typing three letters quickly gives one
     * search with the whole text. If the stream errors, RxJava ends it and later text triggers no
     * search.
     */
    public void observeSearchQuery(Observable<CharSequence> observable) {
        observable
                .debounce(300, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::searchComplaints, this::onSearchError);
    }

    private void searchComplaints(String query) {
        // The query goes in as the orderBy argument, with page 0, limit 10 and isRefresh false.
        loadComplaints(0, 10, query, false);
    }

    private void onSearchError(Throwable throwable) {
        view.hideLoading();

        Timber.d("Get moderation list error: " + throwable.toString());
        App.getComponent().getMessageHelper().showMessage(R.string.all_some_error);
    }

    public void loadComplaints(int page, int limit, String orderBy, boolean isRefresh) {
        view.showLoading();
        App.getComponent()
                .getRxApi()
                .getComplaintList(orderBy, page, limit)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(complaintsResponse -> onComplaintsLoaded(isRefresh, complaintsResponse), this::onLoadError);
    }

    private void onComplaintsLoaded(boolean isRefresh, ComplaintsResponse complaints) {
        view.hideLoading();

        // Passes the response's list and the refresh flag to the view unchanged.
        view.showComplaints(complaints.complaints, isRefresh);
    }

    private void onLoadError(Throwable throwable) {
        view.hideLoading();

        Timber.d("Get moderation list error: " + throwable.toString());
        App.getComponent().getMessageHelper().showMessage(R.string.all_some_error);
    }

    /**
     * No loading state here, and a failure is only logged, not shown to the user.
     */
    public void markComplaintLooked(int id) {
        App.getComponent()
                .getRxApi()
                .markLooked(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, throwable -> Timber.d("Get moderation list error: " + throwable.toString()));
    }

    private void onSuccess(BaseResponse response) {
        Timber.d("Success");
    }
}
