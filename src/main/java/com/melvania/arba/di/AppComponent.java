/*
 * Describes the application's object graph as the rest of the code sees it. Abstract provide
 * methods hand out shared services such as the Retrofit-backed repositories, the preferences
 * store, the database holder and the two sync managers. Inject methods fill in fields of objects
 * created elsewhere, such as activities and the sync managers. DaggerAppComponent implements it,
 * and most of its provide methods return one cached instance per component, so repeated calls give
 * the same object. The long tail of default methods only forwards to a provide method, so callers
 * keep their own names while all of them share the provider behind it.
 */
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

import com.google.gson.Gson;

/**
 * Choose a provide method by its return type, not its name: provideHttpClient yields Gson,
 * providePrefs a BillingApi, provideCache the PrefsStore, provideSettings the DatabaseHolder,
 * provideStore the LocationProvider and provideService a TokenEncoder.
 */
public interface AppComponent {

    /**
     * The VehicleSyncManager here is created by AppModule and cached per component in
     * DaggerAppComponent; its fields are filled only when some caller passes it to injectConfig.
     */
    VehicleSyncManager provideConfig();

    Gson provideHttpClient();

    /**
     * DaggerAppComponent builds a new MessageHelper over provideContext() on every call, so each
     * alias below that forwards here, such as getToaster or errorHandler, returns a fresh object.
     */
    MessageHelper provideRepositoryHelper();

    /**
     * Built on a second Retrofit instance that shares the OkHttpClient, and so its cache, with the
     * one behind provideRepository.
     */
    RxRepository provideRxRepository();

    PrefsStore provideCache();

    BillingApi providePrefs();

    Repository provideRepository();

    ChannelSelectionStore provideChannels();

    CompanyStore provideServiceRepository();

    /**
     * Not cached: DaggerAppComponent calls InputValidatorFactory.newInstance() on each call.
     */
    InputValidator provideCacheHelper();

    DatabaseHolder provideSettings();

    ModerationUtils provideUtils();

    LocationProvider provideStore();

    OfflineSyncManager provideAppConfig();

    /**
     * Each call reaches AppModule, which passes its stored context through
     * ContextUtils.wrapContext again, so two calls need not return the same Context object.
     */
    Context provideContext();

    /**
     * Comes from ModelStoreFactory over the component's ModelModule and is not cached between
     * calls.
     */
    TokenEncoder provideService();

    /**
     * DaggerAppComponent hands the cached VehicleSyncManager to MainActivityUtils.setUser for the
     * given activity.
     */
    void injectMainActivity(MainActivity mainActivity);

    void injectApp(App app);

    void injectAuthActivity(AuthActivity authActivity);

    /**
     * Fills an OfflineSyncManager created elsewhere with the cached Repository and DatabaseHolder
     * through RepositoryBinder.
     */
    void injectAppConfig(OfflineSyncManager cfg);

    /**
     * Like injectAppConfig, but through SessionBinder, and the PrefsStore is set as well.
     */
    void injectConfig(VehicleSyncManager cfg);

    // The same objects under the names the callers use.
    default Repository getApi() { return provideRepository(); }
    /**
     * Every alias only forwards, so switching which object a provide method returns changes all of
     * its aliases at once.
     */
    default Repository api() { return provideRepository(); }
    default Repository repository() { return provideRepository(); }
    default Repository getRepository() { return provideRepository(); }
    default Repository getApiService() { return provideRepository(); }
    default Repository apiService() { return provideRepository(); }
    default Repository vehicleApi() { return provideRepository(); }
    default RxRepository getRxApi() { return provideRxRepository(); }
    /**
     * All of these PrefsStore aliases, including ones named like notifiers or managers, return the
     * single cached store.
     */
    default PrefsStore preferences() { return provideCache(); }
    default PrefsStore getPreferences() { return provideCache(); }
    default PrefsStore getSession() { return provideCache(); }
    default PrefsStore session() { return provideCache(); }
    default PrefsStore getUserSession() { return provideCache(); }
    default PrefsStore userSession() { return provideCache(); }
    default PrefsStore getPrefs() { return provideCache(); }
    default PrefsStore getUserManager() { return provideCache(); }
    default PrefsStore getScreenCallback() { return provideCache(); }
    default PrefsStore getSettings() { return provideCache(); }
    default PrefsStore getUserPreferences() { return provideCache(); }
    default PrefsStore getUserProfile() { return provideCache(); }
    default PrefsStore getAccountManager() { return provideCache(); }
    default PrefsStore getSessionManager() { return provideCache(); }
    default PrefsStore getRegistrationData() { return provideCache(); }
    default PrefsStore getDataRepository() { return provideCache(); }
    default PrefsStore getUserStorage() { return provideCache(); }
    /**
     * Context aliases inherit provideContext's behaviour of wrapping the stored context again on
     * each call.
     */
    default Context getContext() { return provideContext(); }
    default Context context() { return provideContext(); }
    default Context getAppContext() { return provideContext(); }
    default Context appContext() { return provideContext(); }
    default MessageHelper getToaster() { return provideRepositoryHelper(); }
    default MessageHelper toaster() { return provideRepositoryHelper(); }
    default MessageHelper getNotifier() { return provideRepositoryHelper(); }
    default MessageHelper notifier() { return provideRepositoryHelper(); }
    default MessageHelper notifications() { return provideRepositoryHelper(); }
    default MessageHelper messages() { return provideRepositoryHelper(); }
    default MessageHelper getMessages() { return provideRepositoryHelper(); }
    default MessageHelper getMessageHelper() { return provideRepositoryHelper(); }
    default MessageHelper messageHelper() { return provideRepositoryHelper(); }
    default MessageHelper getMessenger() { return provideRepositoryHelper(); }
    default MessageHelper getSnackbarHelper() { return provideRepositoryHelper(); }
    default MessageHelper getToastManager() { return provideRepositoryHelper(); }
    default MessageHelper getMessageNotifier() { return provideRepositoryHelper(); }
    /**
     * Each DatabaseHolder alias returns the one holder cached per component, whatever the alias
     * name suggests.
     */
    default DatabaseHolder db() { return provideSettings(); }
    default DatabaseHolder database() { return provideSettings(); }
    default DatabaseHolder getDatabase() { return provideSettings(); }
    default DatabaseHolder getDatabaseHolder() { return provideSettings(); }
    default DatabaseHolder databaseHolder() { return provideSettings(); }
    default DatabaseHolder appDatabase() { return provideSettings(); }
    default DatabaseHolder getStorage() { return provideSettings(); }
    default DatabaseHolder getDataManager() { return provideSettings(); }
    default DatabaseHolder getRepositories() { return provideSettings(); }
    default DatabaseHolder getLocalStorage() { return provideSettings(); }
    default DatabaseHolder getUserRepository() { return provideSettings(); }
    default DatabaseHolder getProfileManager() { return provideSettings(); }
    default ModerationUtils getModerationUtils() { return provideUtils(); }
    default ModerationUtils moderationUtils() { return provideUtils(); }
    default ModerationUtils getDialogUtils() { return provideUtils(); }
    default ModerationUtils getModerationManager() { return provideUtils(); }
    default ModerationUtils getReportManager() { return provideUtils(); }
    default LocationProvider getLocationManager() { return provideStore(); }
    default LocationProvider getLocationHelper() { return provideStore(); }
    default LocationProvider getLocationProvider() { return provideStore(); }
    default LocationProvider getLocProvider() { return provideStore(); }
    default LocationProvider locationProvider() { return provideStore(); }
    default VehicleSyncManager syncManager() { return provideConfig(); }
    default VehicleSyncManager getSyncManager() { return provideConfig(); }
    default VehicleSyncManager vehicleSync() { return provideConfig(); }
    default VehicleSyncManager vehicleSyncManager() { return provideConfig(); }
    default VehicleSyncManager sync() { return provideConfig(); }
    default ChannelSelectionStore channelSelectionStore() { return provideChannels(); }
    default ChannelSelectionStore getChannelSelectionStore() { return provideChannels(); }
    default ChannelSelectionStore getChannelStore() { return provideChannels(); }
    default ChannelSelectionStore getChannelStorage() { return provideChannels(); }
    default CompanyStore getCompanyManager() { return provideServiceRepository(); }
    default CompanyStore getCompanyCache() { return provideServiceRepository(); }
    default InputValidator getValidator() { return provideCacheHelper(); }
    default BillingApi billingManager() { return providePrefs(); }
    default TokenEncoder headersProvider() { return provideService(); }
    default Gson gson() { return provideHttpClient(); }
    /**
     * The error-handler names resolve to MessageHelper, so they also build a new helper per call.
     */
    default MessageHelper getErrorHandler() { return provideRepositoryHelper(); }
    default MessageHelper errorHandler() { return provideRepositoryHelper(); }
    /**
     * These three return the same cached PrefsStore, and getMentionProvider below returns a
     * Context from provideContext.
     */
    default PrefsStore getUpdateNotifier() { return provideCache(); }
    default PrefsStore getEventManager() { return provideCache(); }
    default PrefsStore getPostCache() { return provideCache(); }
    default Context getMentionProvider() { return provideContext(); }
}
