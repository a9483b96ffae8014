package com.melvania.arba.garage.view;

import com.melvania.arba.mvp2.BaseView;

/**
 * The password dialog that PasswordPresenter drives; setLoading receives whether a password is set.
 */
public interface GarageDialogView extends BaseView {

    void showProgress();

    void hideProgress();

    void showError(String message);

    void showMessage(String message);

    void setLoading(boolean isPasswordSet);
}
