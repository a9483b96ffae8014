/*
 * Handles Firebase Cloud Messaging events. For each incoming message it reads the data map by
 * fixed keys and passes the values to PushNotificationHelper.showNotification. The body comes from
 * the "text" key, or from the notification part when that key is absent. On a token refresh the
 * token is stored in the app cache first and then sent to the backend together with the current
 * language code.
 */
package com.melvania.arba.fcm;

import android.text.TextUtils;
import android.util.Log;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.utils.PushNotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import retrofit2.Response;

public class ArbaFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        final Map<String, String> data = remoteMessage.getData();
        Log.e("TAGA", "Notification: " + data);

        // Keys missing from the map arrive as null and are passed on unchanged, except post_id.
        if (data != null) {
            String body = data.get("text");
            // The data key takes precedence; the notification body is read only when "text" is
            // missing and a notification part exists.
            if (body == null && remoteMessage.getNotification() != null) {
                body = remoteMessage.getNotification().getBody();
            }

            final String type = data.get("type");
            final String title = data.get("title");
            final String postId = data.get("post_id");
            final String channelId = data.get("channel_id");
            final String userNameFrom = data.get("user_name_from");
            final String userIdFrom = data.get("user_id_from");
            final String activityId = data.get("activity_id");
            final String companyId = data.get("company_id");
            final String carId = data.get("car_id");
            final String username = data.get("username");
            final String dsbId = data.get("dsb_id");
            final String questionId = data.get("question_id");

          // A missing post_id becomes -1. A present but non-numeric value makes Integer.valueOf
          // throw NumberFormatException, so no notification is shown.
          PushNotificationHelper.showNotification(type,
                    body, title, postId != null ? Integer.valueOf(postId) : -1, channelId, userNameFrom, userIdFrom, activityId, companyId, carId, username, dsbId, questionId );
        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        Log.e("FCM", "Token refreshed");

        // The token is cached before the check below, so the check reads back the value just
        // stored, and an empty token is never sent.
        App.getComponent().provideCache().setPushToken(refreshedToken);

        if (!TextUtils.isEmpty(App.getComponent().provideCache().getPushToken())) {
            // The server registration uses the cached language code, so notification text can
            // follow the app language.
            App.getComponent().provideRepository().updatePushToke(refreshedToken, App.getComponent().provideCache().getLangCode())
                    .enqueue(new ArbaCallback<BaseResponse>(null) {
                        @Override
                        public void onResponse(Response<BaseResponse> response) {

                        }
                    });
        }
    }
}
