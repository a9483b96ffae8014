/*
 * Runs three password requests for a GarageDialogView: change the password, check whether one is
 * set, and send a reset to the account email. Each shows progress before enqueuing and hides it as
 * soon as a response arrives.
 */
package com.melvania.arba.presenters;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.responses.ForgotPasswordResponse;
import com.melvania.arba.api.responses.PasswordSetResponse;
import com.melvania.arba.api.responses.StatusResponse;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.garage.view.GarageDialogView;

import retrofit2.Response;

public class PasswordPresenter extends BasePresenter<GarageDialogView> {

    public PasswordPresenter(GarageDialogView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * The server reports the outcome in the body: status false shows the server's message as an
     * error, and true shows the localized success text. A null body only hides progress.
     */
    public void changePassword(String newPass, String confirmPass, String oldPass) {
        view.showProgress();
        App.getInstance().getApiService().changePassword(newPass, confirmPass, oldPass).enqueue(new ArbaCallback<StatusResponse>(view) {
            @Override
            public void onResponse(Response<StatusResponse> response) {
                view.hideProgress();
                StatusResponse passwordResponse = response.body();
                if (passwordResponse != null) {
                    if (!passwordResponse.status) {
                        view.showError(passwordResponse.message);
                    } else {
                        view.showMessage(view.getContext().getString(R.string.text_your_pass_changed));
                    }
                }
            }
        });
    }

    /**
     * The body's isPasswordSet flag is forwarded to view.setLoading; a null body leaves the view
     * as it was.
     */
    public void loadPasswordSet() {
        view.showProgress();
        App.getInstance().getApiService().getPasswordSet().enqueue(new ArbaCallback<PasswordSetResponse>(view) {
            @Override
            public void onResponse(Response<PasswordSetResponse> response) {
                view.hideProgress();
                PasswordSetResponse passwordSet = response.body();
                if (passwordSet != null) {
                    view.setLoading(passwordSet.isPasswordSet);
                }
            }
        });
    }

    /**
     * The email comes from the garage of the current session user. The success toast needs a
     * non-null body with success true; anything else shows the generic error toast.
     */
    public void resetPassword() {
        view.showProgress();
        App.getInstance().getApiService().restorePassword(App.getInstance().getUserSession().getCurrentUser().getGarage().email).enqueue(new ArbaCallback<ForgotPasswordResponse>(view) {
            @Override
            public void onResponse(Response<ForgotPasswordResponse> response) {
                view.hideProgress();
                ForgotPasswordResponse forgotPasswordResponse = response.body();
                if (forgotPasswordResponse != null && forgotPasswordResponse.success) {
                    App.getInstance().getNotifier().showToast(view.getContext().getString(R.string.text_new_password_sent));
                } else {
                    App.getInstance().getNotifier().showToast(view.getContext().getString(R.string.all_some_error));
                }
            }
        });
    }
}
