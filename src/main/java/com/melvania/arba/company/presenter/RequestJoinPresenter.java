/*
 * Sends a request to join a company with a chosen role, refusing locally when the role is empty,
 * and passes the server's answer to the view unchanged.
 */
package com.melvania.arba.company.presenter;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.JoinCompanyResponse;
import com.melvania.arba.mvp2.BasePresenter;

import timber.log.Timber;

public class RequestJoinPresenter extends BasePresenter<RequestJoinView> {

    public RequestJoinPresenter(RequestJoinView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    private void handleJoinResult(JoinCompanyResponse response) {
        view.onJoinResult(response);
    }

    /**
     * An empty role shows the resource message as a field error and returns before any request;
     * otherwise the call runs on an io thread and the result comes back on the main thread.
     */
    public void requestJoin(int companyId, int userId, String role) {
        Timber.d("Company id: " + companyId + "User id: " + userId + "Role: " + role);
        if (role.isEmpty()) {
            view.showRoleError(App.getComponent().getContext()
                    .getString(R.string.text_company_role_set));
            return;
        }
        App.getComponent().getRxApi().joinCompany(companyId, userId, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleJoinResult(response),
                        throwable -> {
                            // Failures go only to the log and a generic toast; the view gets no
                            // onJoinResult.
                            Timber.d("Service send role error: " + throwable.toString());
                            App.getComponent().getToaster().show(R.string.all_some_error);
                        }
                );
    }
}
