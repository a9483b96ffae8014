/*
 * Builds and posts a local notification whose tap opens SplashActivity with extras describing the
 * push. The data type decides the extras: most types set push_data, police only sets a preference
 * flag, and unknown types carry post, company, car and username extras. Every call also records in
 * preferences that a new push arrived and adds activity_id. The intent is wrapped in a
 * PendingIntent with a clock-derived request code, and the notification is posted under a fixed
 * id.
 */
package com.melvania.arba.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.SplashActivity;

public class PushNotificationHelper {
    public static void showNotification(String data, String msg, String title, int postId, String channelId, String userNameFrom,
                                        String userIdFrom, String activityId, String companyId, String carId, String username, String dsbId, String question_id) {
        Context context = App.getComponent().getContext();
        Intent intent = new Intent(context, SplashActivity.class);
        App.getComponent().getPreferences().setHasNewPush(true);
        intent.putExtra("activity_id", activityId);
        // The millisecond clock cast to int gives calls in different milliseconds different
        // request codes, so each notification keeps its own PendingIntent and extras instead of
        // overwriting an earlier one through FLAG_UPDATE_CURRENT.
        int notificationId = (int) System.currentTimeMillis();
        // A null type skips the switch, since switching on a null String throws, and only the post
        // id is added.
        if (data != null) {
            switch (data) {
                case "channels":
                    intent.putExtra("push_data", "channels");
                    if (channelId != null) {
                        intent.putExtra("channel_id", channelId);
                    }
                    break;
                case "post":
                    intent.putExtra("push_data", "post");
                    // channel_id is put even when null, unlike in the channels case.
                    intent.putExtra("channel_id", channelId);
                    intent.putExtra("post", postId);
                    if (companyId != null) {
                        intent.putExtra("company_id", companyId);
                    }
                    if (carId != null) {
                        intent.putExtra("car_id", carId);
                    }
                    if (username != null) {
                        intent.putExtra("username", username);
                    }
                    break;
                case "map":
                    intent.putExtra("push_data", "map");
                    intent.putExtra("title", title);
                    intent.putExtra("channel_id", channelId);
                    intent.putExtra("type", data);
                    break;
                case "chat":
                    intent.putExtra("push_data", "chat");
                    intent.putExtra("title", title);
                    intent.putExtra("channel_id", channelId);
                    intent.putExtra("type", data);
                    break;
                case "direct_message":
                    intent.putExtra("push_data", "direct_message");
                    intent.putExtra("user_name_from", userNameFrom);
                    intent.putExtra("user_id_from", userIdFrom);
                    break;
                case "police":
                    // No push_data is set, so tapping opens the splash screen with only
                    // activity_id.
                    App.getComponent().getPreferences().setPoliceAlert(true);
                    break;
                case "activity":
                    intent.putExtra("push_data", "activity");
                    break;
                case "partners":
                    intent.putExtra("push_data", "partners");
                    intent.putExtra("channel_id", channelId);
                    break;

                case "subscribed":
                    intent.putExtra("push_data", "subscribed");
                    break;

                // These six types share one branch and pass the type itself as push_data.
                case "invoice":
                case "recommendation":
                case "indicator":
                case "appointment":
                case "car_likes":
                case "car_transfer":
                    intent.putExtra("push_data", data);
                    if (carId != null) {
                        intent.putExtra("car_id", carId);
                    }
                    break;

                case "question":
                    intent.putExtra("push_data", "question");
                    intent.putExtra("dsb_id", dsbId);
                    intent.putExtra("question_id", question_id);
                    if (carId != null) {
                        intent.putExtra("car_id", carId);
                    }
                    break;

                default:
                    // Unknown types carry no push_data, only the post id plus whichever of
                    // company, car and username are non-null.
                    if (companyId != null) {
                        intent.putExtra("company_id", companyId);
                    }
                    if (carId != null) {
                        intent.putExtra("car_id", carId);
                    }
                    if (username != null) {
                        intent.putExtra("username", username);
                    }
                    intent.putExtra("post", postId);
                    break;
            }
        } else {
            // no type
            intent.putExtra("post", postId);
        }

        // FLAG_IMMUTABLE exists from API 23, and newer platforms require an explicit mutability
        // flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                        PendingIntent.FLAG_UPDATE_CURRENT);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                "com.melvania.arba.all");
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorGoldPartner));
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setContentTitle(title == null ? context.getString(R.string.app_name) : title);
        notificationBuilder.setContentText(msg);
        // High priority and the sound, vibration and light defaults apply before notification
        // channels; afterwards the channel's importance decides.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setCategory(Notification.CATEGORY_EVENT);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // With one fixed id, each new notification replaces the one still shown.
            notificationManager.notify(741, notificationBuilder.build());
        }
    }
}
