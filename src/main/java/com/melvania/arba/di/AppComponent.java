package com.melvania.arba.di;

import android.content.Context;

import com.melvania.arba.App;
import com.melvania.arba.api.Repository;
import com.melvania.arba.api.RxRepository;
import com.melvania.arba.device.LocationProvider;
import com.melvania.arba.device.TokenEncoder;
import com.melvania.arba.app.helpers.DatabaseHolder;
import com.melvania.arba.app.helpers.InputValidator;
import com.melvania.arba.app.helpers.MessageHelper;
import com.melvania.arba.app.helpers.PrefsStore;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.billing.BillingApi;
import com.melvania.arba.channels.selection.ChannelSelectionStore;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.sync.OfflineSyncManager;
import com.melvania.arba.new_pack.sync.VehicleSyncManager;
import com.melvania.arba.services.store.CompanyStore;
import com.melvania.arba.utils.ModerationUtils;

import g.i.c.f_2;

/**
 * Application-wide object graph. Look members up by return type, since names do not match the
 * types. The inject methods fill in objects created elsewhere.
 */
public interface AppComponent {

    VehicleSyncManager provideConfig();

    f_2 provideHttpClient();

    MessageHelper provideRepositoryHelper();

    RxRepository provideRxRepository();

    PrefsStore provideCache();

    BillingApi providePrefs();

    Repository provideRepository();

    ChannelSelectionStore provideChannels();

    CompanyStore provideServiceRepository();

    InputValidator provideCacheHelper();

    DatabaseHolder provideSettings();

    ModerationUtils provideUtils();

    LocationProvider provideStore();

    OfflineSyncManager provideAppConfig();

    Context provideContext();

    TokenEncoder provideService();

    /**
     * Sets fields on an instance that already exists; nothing is created or returned.
     */
    void injectMainActivity(MainActivity mainActivity);

    void injectApp(App app);

    void injectAuthActivity(AuthActivity authActivity);

    void injectAppConfig(OfflineSyncManager cfg);

    void injectConfig(VehicleSyncManager cfg);
}
