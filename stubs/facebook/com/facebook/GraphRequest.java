// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/facebook-core 16.0.0), which is served
// but cannot start under Robolectric: LoginManager needs FacebookSdk initialised from a Facebook app id and
// client token in the merged manifest, which the app does not have. No Facebook service is reached here.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
    }

    /** The Graph API can't be reached: the callback hears, on the main thread, a failed request (no object). */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(null, new GraphResponse(null)));
    }
}
