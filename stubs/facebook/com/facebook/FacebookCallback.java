// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/facebook-core 16.0.0), which is served
// but cannot start under Robolectric: LoginManager needs FacebookSdk initialised from a Facebook app id and
// client token in the merged manifest, which the app does not have. No Facebook service is reached here.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
