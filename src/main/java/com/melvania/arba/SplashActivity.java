/*
 * Startup screen that decides where the app goes first. After onCreate asks for moderation status,
 * attaching to the window starts a version check, which either shows an update dialog or calls
 * proceedToNextScreen. That step stores deep-link data, requests app config and starts the vehicle
 * sync manager. When the sync ends either way, the offline queue runs, then the garage is loaded,
 * cached and saved, and routeToNextScreen opens sign-in, car creation or the main screen, carrying
 * notification extras along. Most state passes through the cache from the app component rather
 * than through fields.
 */
package com.melvania.arba;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.AppConfigModel;
import com.melvania.arba.api.models.ResponsePoliceStatus;
import com.melvania.arba.api.responses.AppVersionsResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.carcreation.CarCreatingActivity;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.mvp.MainPresenter;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.new_pack.mvp.MvpView;
import com.melvania.arba.new_pack.sync.OfflineSyncManager;
import com.melvania.arba.new_pack.sync.VehicleSyncManager;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.EntityType;
import com.melvania.arba.utils.IntentUtils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseMvpActivity<MainPresenter> implements MvpView {

    /**
     * Assigned by SplashActivity$$PresentersBinder's binder.
     */
    ObjectAdapter presenter2;
    /**
     * Local version as an integer, set in checkAppVersion before the request is sent and read in
     * its callback.
     */
    private int appVersionCode;

    private void onSkipUpdate(DialogInterface di, int id) {
        // Optional update declined: continue the normal startup path.
        di.dismiss();
        proceedToNextScreen();
    }

    private void onOpenStoreClicked(DialogInterface di, int id) {
        // The splash closes once the store is opened, so coming back does not resume the startup
        // chain.
        IntentUtils.openPlayStore(this);
        finish();
    }

    private void loadLocationThenProceed() {
        // Both outcomes of the sync start lead on, so a sync failure never blocks startup.
        App.getComponent().provideConfig().start(false, new VehicleSyncManager.SyncListener() {
            @Override
            public void onSuccess() {
                proceedAfterUpdateCheck();
            }

            @Override
            public void onError() {
                proceedAfterUpdateCheck();
            }
        });
    }

    private void setPendingActivityId(int id) {
        // Forwards the id parsed from the activity_id push extra to the presenter.
        presenter.sendShownActivity(id);
    }

    private void proceedAfterUpdateCheck() {
        // Stores the device's current UTC offset in milliseconds, daylight saving included; at
        // UTC+3 this is 10800000.
        App.getComponent().provideCache()
                .setTimeZone(java.util.TimeZone.getDefault().getOffset(Calendar.getInstance().getTimeInMillis()));
        OfflineSyncManager offlineSyncManager = App.getComponent().provideAppConfig();
        // If a queue run is already going, the garage is loaded at once instead of after that run.
        if (!offlineSyncManager.isRunning()) {
            offlineSyncManager.processQueue(this::loadGarage);
        } else {
            loadGarage();
        }
    }

    private void proceedToNextScreen() {
        // handleDeepLink runs first and synchronously; the config request runs alongside and
        // nothing waits for it.
        handleDeepLink();
        loadAppConfig();
        loadLocationThenProceed();
    }

    private void routeToNextScreen(boolean isEmpty) {
        Intent nextIntent;

        // No device token or a "Not Defined" location means no usable session: the session is
        // cleared and sign-in opens, still with the notification extras.
        if (TextUtils.isEmpty(App.getComponent().provideCache().getDeviceToken()) ||
                "Not Defined".equals(App.getComponent().provideCache().getLocationName())) {

            App.getComponent().provideCache().clearSession(false);

            nextIntent = copyPushExtras(getIntent(), new Intent(this, AuthActivity.class));

        } else {
            if (isEmpty) {
                // Copies the explicit intent; this same object then receives extras and flags from
                // copyPushExtras below, so that call's return value need not be kept.
                nextIntent = new Intent(new Intent(this, CarCreatingActivity.class));
                nextIntent.putExtra("location_name", App.getComponent().provideCache().getLocationName());
                nextIntent.putExtra("location_id", App.getComponent().provideCache().getLocation());
                copyPushExtras(getIntent(), nextIntent);

                // The campaign link is cleared on both logged-in routes but kept for the sign-in
                // route.
                App.getComponent().provideCache().setCampaignDeepLink(null);

            } else {
                String id = getIntent().getStringExtra("post_id");
                // A string post_id wins and must be numeric, or parseInt throws
                // NumberFormatException; without it the int extra post is used, defaulting to -1.
                int postId = id != null ? Integer.parseInt(id) : getIntent().getIntExtra("post", -1);

                // copyPushExtras reads channel_id only as a string, so an int channel_id is
                // rewritten as one, e.g. 42 becomes "42"; -1 marks none and is left alone.
                if (getIntent().getStringExtra("channel_id") == null) {
                    int channelId = getIntent().getIntExtra("channel_id", -1);
                    if (channelId != -1) {
                        getIntent().putExtra("channel_id", channelId + "");
                    }
                }

                String activityShown = getIntent().getStringExtra("activity_id");
                if (activityShown != null) {
                    // activity_id must parse as an int, or NumberFormatException is thrown.
                    setPendingActivityId(Integer.parseInt(activityShown));
                }

                String type = getIntent().getStringExtra("type");
                if (type != null) {
                    // Each known type becomes a push_data value for the next screen; post and
                    // unknown types also carry the post id, while police refreshes moderation
                    // status and sets no push_data.
                    switch (type) {
                        case "activity":
                            getIntent().putExtra("push_data", "activity");

                            break;
                        case "post":
                            getIntent().putExtra("post", postId);
                            getIntent().putExtra("push_data", type);

                            break;
                        case "police":
                            checkModerationStatus();

                            break;
                        case "question":
                            getIntent().putExtra("push_data", "question");

                            break;
                        case "subscribed":
                            getIntent().putExtra("push_data", "subscribed");

                            break;
                        case "channels":
                            getIntent().putExtra("push_data", "channels");

                            break;
                        case "recommendation":
                            getIntent().putExtra("push_data", "recommendation");

                            break;
                        case "map":
                            getIntent().putExtra("push_data", "map");

                            break;
                        case "chat":
                            getIntent().putExtra("push_data", "chat");

                            break;
                        case "direct_message":
                            getIntent().putExtra("push_data", "direct_message");

                            break;
                        case "car_likes":
                        case "partners":
                        case "indicator":
                        case "appointment":
                            getIntent().putExtra("push_data", type);

                            break;
                        case "invoice":
                            getIntent().putExtra("push_data", type);

                            break;
                        case "car_transfer":
                            getIntent().putExtra("push_data", type);

                            break;
                        default:
                            getIntent().putExtra("post", postId);
                    }

                    // Set for any non-null type, unknown ones included.
                    App.getComponent().provideCache().setAfterNotification(true);


                } else {
                    // Without a type, the post id is still forwarded, -1 when none was given.
                    getIntent().putExtra("post", postId);
                }

                nextIntent = copyPushExtras(getIntent(), new Intent(this, MainActivity.class));

                App.getComponent().provideCache().setCampaignDeepLink(null);

            }

        }

        // Posting defers the launch until the current callback returns; the activity then finishes
        // itself.
        new Handler().post(() -> startNextActivity(nextIntent));
    }

    private void checkAppVersion() {
        // Removing the dots turns "7.3.5" into 735, the integer compared with the server's version
        // numbers.
        appVersionCode = Integer.parseInt("7.3.5".replace(".", ""));

        App.getComponent()
                .provideRepository()
                .getAppVersions("android", AppUtils.formatCurrentDate("yyyy-MM-dd, HH:mm:ss"))
                .enqueue(new ArbaCallback<AppVersionsResponse>(this) {

                    @Override
                    public void onFailure(retrofit2.Call<AppVersionsResponse> call, Throwable throwable) {
                        // A failed version request does not block startup.
                        proceedToNextScreen();
                    }

                    @Override
                    public void onResponse(Response<AppVersionsResponse> response) {
                        // The activity may have been closed while the request was in flight.
                        if (isFinishing())
                            return;
                        if (response.body() != null) {
                            int minimalVersion = response.body().minimalVersion;
                            int currentVersion = response.body().currentVersion;

                            // With 735 locally, a minimalVersion of 740 forces the update, while a
                            // minimalVersion of 700 and a currentVersion of 740 offer an optional
                            // one.
                            if (appVersionCode < minimalVersion) {
                                showUpdateDialog(true);
                            } else if (appVersionCode < currentVersion) {
                                showUpdateDialog(false);

                            } else {
                                proceedToNextScreen();
                            }
                        }
                    }
                });

    }

    private void startNextActivity(Intent nextIntent) {
        startActivity(nextIntent);
        // Removes the splash from the back stack; the intent flags also clear the task.
        finish();
    }

    private void onExitClicked(DialogInterface dialog, int which) {
        finish();
    }

    public void saveDeepLink(String deepLink) {
        App.getComponent().provideCache().setDeepLinkFreeUrl(deepLink);
    }

    public void showUpdateDialog(boolean isForced) {
        // Texts are read through the component's context, while the dialog itself is built on this
        // activity.
        Context context = App.getComponent().provideContext();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setTitle(context.getString(isForced ? R.string.version_is_outdated_text : R.string.update_available_title));
        builder.setMessage(context.getString(isForced ? R.string.version_no_longer_supported_text : R.string.update_available_text));
        // Not cancelable, so the user must press a button; a forced update offers only exit or
        // update.
        builder.setCancelable(false);

        if (isForced) {
            builder.setNegativeButton(R.string.exit_label, this::onExitClicked);
        } else {
            builder.setNeutralButton(R.string.register_skip, this::onSkipUpdate);
        }
        builder.setPositiveButton(R.string.update_label, this::onOpenStoreClicked);
        builder.show();
    }

    public void handleDeepLink() {
        Uri dl = getIntent().getData();
        if (dl != null) {
            // Segment count decides the handling: none or more than two keep the whole URL as a
            // free deep link, one is taken as the value with entity 0, and two name an EntityType
            // and then the value.
            List<String> deepLinkSegments = dl.getPathSegments();
            if (deepLinkSegments == null) return;
            // With no segments the switch below reaches default and saves the same URL again
            // before returning.
            if (deepLinkSegments.isEmpty()) saveDeepLink(dl.toString());

            timber.log.Timber.tag("SplashActivityTag").d("DeepLink last segment: " + dl.getLastPathSegment());
            int entityValue = 0;
            String segment;
            switch (deepLinkSegments.size()) {
                case 1:
                    segment = deepLinkSegments.get(0);
                    break;
                case 2: // first segment names the entity type
                    String entityType = deepLinkSegments.get(0);
                    try {
                        // Matched after lowercasing and trimming, so only EntityType constants
                        // with lowercase names can match; e.g. "/Foo/x" looks up "foo".
                        EntityType type = EntityType.valueOf(entityType.toLowerCase().trim());
                        // The enum position becomes the stored entity value, so reordering
                        // EntityType constants changes how links are handled.
                        entityValue = type.ordinal();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        saveDeepLink(dl.toString());
                        return;
                    }
                    segment = deepLinkSegments.get(1);
                    break;
                default: // any other segment count: keep the whole url
                    saveDeepLink(dl.toString());
                    return;
            }

            // Entity 4 stores the segment as the campaign link and, if it is a valid username,
            // also as deep link data; entity 5 is stored without that check.
            if (entityValue == 4) {
                App.getComponent().provideCache().setCampaignDeepLink(segment);
            } else if (entityValue == 5) {
                App.getComponent().provideCache().setDeepLinkData(entityValue, segment);
                return;
            }

            // Any other value is dropped unless it passes the username check.
            if (!com.melvania.arba.utils.TextUtils.isValidUsername(segment)) return;
            App.getComponent().provideCache().setDeepLinkData(entityValue, segment);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Nothing is injected here; dependencies are fetched through App.getComponent() at each use.
     */
    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected MainPresenter createPresenter() {
        // The presenter built here gets this activity as its view.
        return new MainPresenter(this);
    }

    public void checkModerationStatus() {

        App.getComponent()
                .provideRepository()
                .getModerationStatus()
                .enqueue(new Callback<ResponsePoliceStatus>() {

                    @Override
                    public void onResponse(retrofit2.Call<ResponsePoliceStatus> call,
                                           Response<ResponsePoliceStatus> response) {
                        // Only a successful response with a non-null police value updates the
                        // moderator flag; on failure the cached value stays as it was.
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            if (response.body().police != null) {
                                App.getComponent().provideCache().setModerator(response.body().police);
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponsePoliceStatus> call, Throwable throwable) {

                    }
                });

    }

    public void loadAppConfig() {
        App.getComponent().provideRepository().getAppConfig()
                .enqueue(new Callback<AppConfigModel>() {

                    @Override
                    public void onResponse(retrofit2.Call<AppConfigModel> call, Response<AppConfigModel> response) {
                        AppConfigModel appConfigModel = response.body();
                        if (appConfigModel != null) {
                            // Null or zero location settings leave the cached values unchanged;
                            // adCount is saved whenever present, zero included.
                            if (appConfigModel.locationUpdate != null &&
                                    appConfigModel.locationUpdate != 0) {
                                App.getComponent().provideCache().setLocationUpdate(appConfigModel.locationUpdate);
                            }

                            if (appConfigModel.locationTimeout != null &&
                                    appConfigModel.locationTimeout != 0) {
                                App.getComponent().provideCache().setLocationTimeout(appConfigModel.locationTimeout);
                            }

                            if (appConfigModel.adCount != null) {
                                App.getComponent().provideCache().setAdvertisementCount(appConfigModel.adCount);
                            }
                        }

                    }

                    @Override
                    public void onFailure(retrofit2.Call<AppConfigModel> call, Throwable throwable) {

                    }
                });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Startup navigation begins here rather than in onCreate.
        checkAppVersion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sent early, and nothing waits for the answer.
        checkModerationStatus();
    }

    public void loadGarage() {
        App.getComponent().provideRepository().getGarage()
                .enqueue(new Callback<GarageResponse>() {

                    @Override
                    public void onFailure(retrofit2.Call<GarageResponse> call, Throwable throwable) {
                        // On network failure the garage saved by the last successful load is used,
                        // and routing treats it as non-empty.
                        GarageRepository.garageResponse = App.getComponent().provideSettings().garageDao().getGarage();
                        routeToNextScreen(false);
                    }

                    @Override
                    public void onResponse(retrofit2.Call<GarageResponse> call,
                                           Response<GarageResponse> response) {

                        // The campaign link is read before logout and written back after, so it is
                        // kept across the logout.
                        if (response.code() == 403) {
                            String deeplink = App.getComponent().provideCache().getCampaignDeepLink();
                            App.getComponent().provideCache().logout();
                            if (deeplink != null) {
                                App.getComponent().provideCache().setCampaignDeepLink(deeplink);
                            }
                        }

                        GarageResponse garage = response.body();
                        // Cached even when null; App's post-queue timeline sync reads this value.
                        GarageRepository.garageResponse = garage;
                        // Profile fields are cached and the garage saved locally only when a
                        // username is present.
                        if (garage != null && garage.username != null) {

                            App.getComponent().provideCache().setUsername(garage.username);
                            App.getComponent().provideCache().onFirstText(garage.name);
                            App.getComponent().provideCache().setAvatar(garage.avatar);
                            App.getComponent().provideCache().onCode(garage.id);

                            App.getComponent().provideCache().setLocationName(garage.location != null ? garage.location.name : "");
                            App.getComponent().provideCache().setLocation(garage.location != null ? garage.location.id : 0);

                            App.getComponent().provideSettings().garageDao().saveGarage(response.body());
                        }

                        // With a cars list, an empty list leads to car creation. Without one, the
                        // saved garage is used and routing goes on as non-empty, as on a network
                        // failure. On 403 logout() above opens the sign-in screen itself.
                        if (garage != null && garage.carsList != null) {
                            // No routing once the activity is finishing.
                            if (isFinishing())
                                return;
                            routeToNextScreen(garage.carsList.isEmpty());

                        } else if (response.code() != 403) {
                            if (isFinishing())
                                return;
                            GarageRepository.garageResponse = App.getComponent().provideSettings().garageDao().getGarage();
                            routeToNextScreen(false);
                        }
                    }
                });
    }

    public Intent copyPushExtras(Intent srcIntent, Intent dstIntent) {
        // Copies a fixed set of extras; absent strings are copied as null and a missing post as
        // -1.
        dstIntent.putExtra("push_data", srcIntent.getStringExtra("push_data"));
        dstIntent.putExtra("post", srcIntent.getIntExtra("post", -1));
        dstIntent.putExtra("title", srcIntent.getStringExtra("title"));

        dstIntent.putExtra("channel_id", srcIntent.getStringExtra("channel_id"));
        dstIntent.putExtra("user_name_from", srcIntent.getStringExtra("user_name_from"));
        dstIntent.putExtra("user_id_from", srcIntent.getStringExtra("user_id_from"));
        dstIntent.putExtra("company_id", srcIntent.getStringExtra("company_id"));
        dstIntent.putExtra("car_id", srcIntent.getStringExtra("car_id"));
        dstIntent.putExtra("username", srcIntent.getStringExtra("username"));
        dstIntent.putExtra("dsb_id", srcIntent.getStringExtra("dsb_id"));
        dstIntent.putExtra("question_id", srcIntent.getStringExtra("question_id"));
        // NEW_TASK with CLEAR_TASK makes the target the only activity in a new task, so back
        // returns neither to the splash nor to earlier screens.
        dstIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return dstIntent;
    }

}
