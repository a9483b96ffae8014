// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/facebook-core 16.0.0), which is served
// but cannot start under Robolectric: LoginManager needs FacebookSdk initialised from a Facebook app id and
// client token in the merged manifest, which the app does not have. No Facebook service is reached here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Facebook's login screen never runs here, so no result is ever this manager's to take. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
