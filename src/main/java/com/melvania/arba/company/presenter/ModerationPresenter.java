/*
 * Backs a company moderation screen: it loads company details, searches users by name as the user
 * types, and sends a request for a user to join the company with a role. Searches and joins go
 * through the Rx API on an io thread, with results delivered on the main thread. Company details
 * use an enqueued callback instead. Rx errors are logged and shown as a generic toast.
 */
package com.melvania.arba.company.presenter;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.CompanyResponse;
import com.melvania.arba.api.models.JoinCompanyResponse;
import com.melvania.arba.api.models.SearchUserReponse;
import com.melvania.arba.mvp2.BasePresenter;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import timber.log.Timber;

public class ModerationPresenter extends BasePresenter<ModerationView> {

    public ModerationPresenter(ModerationView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    public void loadCompanyDetails(int companyId) {
        view.showProgress();
        App.getComponent().getApi().getCompany(companyId)
                .enqueue(new ArbaCallback<CompanyResponse>(view) {
                    @Override
                    public void onResponse(Response<CompanyResponse> response) {
                        // Progress is hidden before the null checks. Nothing is shown if
                        // response.body() or its company is null.
                        view.hideProgress();
                        CompanyResponse body = response.body();
                        if (body == null) {
                            return;
                        }
                        CompanyModel model = body.company;
                        if (model != null) {
                            view.showCompanyDetails(model);
                        }
                    }
                });
    }

    private void handleUserSearch(SearchUserReponse response) {
        // Shows the user list from the response as it is.
        view.showUsers(response.users);
    }

    private void handleJoinResponse(JoinCompanyResponse response) {
        // The view hears of the join only when requested is false; a true value leaves it silent.
        if (!response.requested) {
            view.onJoinRequested();
        }
    }

    /**
     * Waits for 300 ms without new input, then searches for non-empty text or shows the empty
     * state for empty text; each non-empty value starts a separate findUsersByName request.
     */
    public void watchUserSearch(final int companyId, Observable<CharSequence> input) {
        input.debounce(300, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        text -> searchUsers(companyId, text),
                        throwable -> handleModerationError(throwable)
                );
    }

    /**
     * Empty text shows the empty-search state instead of sending a request.
     */
    private void searchUsers(int companyId, String text) {
        if (!text.isEmpty()) {
            findUsersByName(companyId, text);
        } else {
            view.showEmptySearch();
        }
    }

    /**
     * Also hides progress, since it serves as the input stream's error path.
     */
    private void handleModerationError(Throwable throwable) {
        view.hideProgress();
        Timber.d("Get moderation list error: " + throwable.toString());
        App.getComponent().getToaster().show(R.string.all_some_error);
    }

    /**
     * Public, so a search can also run without the input stream; results go to handleUserSearch,
     * and errors go only to the log and a toast, leaving progress as it is.
     */
    public void findUsersByName(int companyId, String term) {
        App.getComponent().getRxApi().findUserByName(term, companyId, 50, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleUserSearch(response),
                        throwable -> {
                            Timber.d("Get moderation list error: " + throwable.toString());
                            App.getComponent().getToaster().show(R.string.all_some_error);
                        }
                );
    }

    /**
     * Unlike RequestJoinPresenter, this sends the role without an emptiness check.
     */
    public void joinCompany2(int companyId, int userId, String role) {
        App.getComponent().getRxApi().joinCompany(companyId, userId, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleJoinResponse(response),
                        throwable -> {
                            Timber.d("Get moderation list error: " + throwable.toString());
                            App.getComponent().getToaster().show(R.string.all_some_error);
                        }
                );
    }
}
