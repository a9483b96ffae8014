/*
 * Application class that builds the dependency component at startup and serves it through static
 * accessors, enables crash reporting, registers one notification channel and seeds the language
 * setting. It then watches connectivity for the life of the process: on each connected event it
 * runs the offline sync queue, and when that run completes it syncs vehicle timelines from the
 * garage response that SplashActivity caches in GarageRepository. The static accessors depend on
 * onCreate having set the instance first.
 */
package com.melvania.arba;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.os.Build;

import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.app.helpers.PrefsStore;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.di.AppModule;
import com.melvania.arba.di.DaggerAppComponent;
import com.melvania.arba.language.Language;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.new_pack.sync.OfflineSyncManager;
import com.melvania.arba.new_pack.sync.VehicleSyncManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class App extends MultiDexApplication {

    /**
     * Set in onCreate; until then getComponent dereferences null and throws NullPointerException.
     */
    private static volatile App instance;
    /**
     * Written by the connectivity observer on the main thread; false until the first emission
     * arrives.
     */
    private static boolean networkConnected;

    private AppComponent appComponent;

    /**
     * The component for Kotlin callers (App.component); set with appComponent.
     */
    public static AppComponent component;

    // init component DI
    private void initComponent() {
        // Both the instance field and the static component are set before injectApp runs, so
        // anything reached during injection that calls getComponent finds the component instead of
        // building another.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        component = appComponent;
        appComponent.injectApp(this);
    }

    // setup channel for push notifications
    private void createNotificationChannel() {

        // Notification channels exist only from API 26 (O); older versions skip the whole setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        CharSequence name = "arba notification";
        String id = "com.melvania.arba.all";// The id of the channel.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);

        // Configure the notification channel.
        mChannel.enableVibration(true);
        // Configure the notification channel.
        mChannel.enableLights(true);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {

            // Creating a channel with an id that already exists does not replace it, so this runs
            // again on every process start.
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    public static AppComponent getComponent() {
        if (instance.appComponent == null) {
            instance.initComponent();
        }
        return instance.appComponent;

    }

    public static AppComponent getAppComponent() {
        return getComponent();
    }

    public static AppComponent getInstance() {
        return getComponent();
    }

    private void initUserSettings() {
        PrefsStore cache = getComponent().provideCache();
        // Language is detected only when none is stored, so a saved choice persists.
        if (cache.getLang() == null) {
            cache.setLang(Language.detect());
        }
    }

    /**
     * The returned Disposable is not kept, so the subscription lasts as long as the process.
     */
    @SuppressLint("CheckResult")
    private void observeNetwork(Context context){
        ReactiveNetwork.observeNetworkConnectivity(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectivity -> {
                    // Any state other than CONNECTED, such as CONNECTING, counts as disconnected.
                    networkConnected = connectivity.state() == NetworkInfo.State.CONNECTED;
                    if(networkConnected) {
                        VehicleSyncManager vehicleSyncManager = getComponent().provideConfig();
                        OfflineSyncManager offlineSyncManager = getComponent().provideAppConfig();
                        // A reconnect while a queue run is active starts no second run, and then
                        // no timeline sync follows from this event.
                        if (!offlineSyncManager.isRunning()) {
                            offlineSyncManager.processQueue(() -> {
                                GarageResponse response = GarageRepository.garageResponse;
                                // Null until a garage response has been cached; then only the
                                // queue is processed.
                                if(response != null){
                                    vehicleSyncManager.syncVehicleTimelines(response.carsList, false, null);
                                }});
                        }
                    }
                });
    }

    public static boolean isNetworkConnected() {
        return networkConnected;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load when startup
        // code runs.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Order matters: the instance before anything calling getComponent, and the component
        // before settings and network observation, which both read it.
        instance = this;

        initComponent();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // init channels
        createNotificationChannel();

        initUserSettings();
        observeNetwork(this);

    }

}
