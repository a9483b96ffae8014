// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/facebook-core 16.0.0), which is served
// but cannot start under Robolectric: LoginManager needs FacebookSdk initialised from a Facebook app id and
// client token in the merged manifest, which the app does not have. No Facebook service is reached here.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/** Every login fails: the registered callback hears onError, on the main thread, after the call returns. */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onError(new FacebookException("Facebook login is not available"));
        });
    }
}
