/*
 * Callbacks that auth presenters use to drive a login or registration screen: navigate after
 * login, show the name step, or show an error or retry dialog.
 */
package com.melvania.arba.auth.view;

import com.melvania.arba.mvp2.BaseView;

public interface AuthView extends BaseView {
    void onAuthenticated(Boolean needsCredentials);

    void showNameScreen();

    void showError(String title, String message);

    void showRetryDialog(Boolean needsCredentials);

    void onSocialAuthenticated(Boolean isNewEmail, String name, String email);
}
