/*
 * Implements AppComponent by wiring factory objects into a provider graph once, in initialize,
 * which the private constructor runs from Builder.build. Most providers are wrapped in
 * DoubleCheck, so the first get() builds the object and later calls return it, giving one instance
 * per component. provideContext, provideRepositoryHelper, provideCacheHelper and provideService
 * instead build or fetch on each call. The network chain runs from Context to Cache to
 * OkHttpClient to two Retrofit instances, and on to Repository and RxRepository. The inject
 * methods push cached objects into caller-made instances through static binder helpers.
 */
package com.melvania.arba.di;

import android.content.Context;

import com.melvania.arba.App;
import com.melvania.arba.api.Repository;
import com.melvania.arba.api.RxRepository;
import com.melvania.arba.device.LocationProvider;
import com.melvania.arba.device.TokenEncoder;
import com.melvania.arba.app.helpers.DatabaseHolder;
import com.melvania.arba.app.helpers.DatabaseHolderFactory;
import com.melvania.arba.app.helpers.InputValidator;
import com.melvania.arba.app.helpers.InputValidatorFactory;
import com.melvania.arba.app.helpers.MessageHelper;
import com.melvania.arba.app.helpers.PrefsStore;
import com.melvania.arba.app.helpers.PrefsStoreFactory;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.billing.BillingApi;
import com.melvania.arba.channels.selection.ChannelSelectionStore;
import com.melvania.arba.di.modules.AppUtilsFactory;
import com.melvania.arba.di.modules.CacheFactory;
import com.melvania.arba.di.modules.ChannelManagerFactory;
import com.melvania.arba.di.modules.ContextStoreFactory;
import com.melvania.arba.di.modules.ModelModule;
import com.melvania.arba.di.modules.ModelStoreFactory;
import com.melvania.arba.di.modules.OkHttpClientFactory;
import com.melvania.arba.di.modules.PreferencesFactory;
import com.melvania.arba.di.modules.RepositoryFactory;
import com.melvania.arba.di.modules.RetrofitFactory;
import com.melvania.arba.di.modules.RxRepositoryFactory;
import com.melvania.arba.di.modules.RxRetrofitFactory;
import com.melvania.arba.di.modules.ServiceHostFactory;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.MainActivityUtils;
import com.melvania.arba.new_pack.sync.OfflineSyncManager;
import com.melvania.arba.new_pack.sync.RepositoryBinder;
import com.melvania.arba.new_pack.sync.SessionBinder;
import com.melvania.arba.new_pack.sync.VehicleSyncManager;
import com.melvania.arba.services.store.CompanyStore;
import com.melvania.arba.utils.ModerationUtils;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.Cache;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Used directly by provideContext, which calls the module rather than going through
     * contextProvider.
     */
    private AppModule appModule;

    /**
     * Left without DoubleCheck, so each get() wraps the context anew; the cached services below
     * keep the Context they received when first built.
     */
    private Provider<Context> contextProvider;

    private Provider<BillingApi> billingApiProvider;

    private Provider<ChannelSelectionStore> channelSelectionStoreProvider;

    private Provider<CompanyStore> companyStoreProvider;

    private Provider<PrefsStore> prefsStoreProvider;

    private Provider<Cache> cacheProvider;

    private Provider<OkHttpClient> httpClientProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<Repository> repositoryProvider;

    /**
     * Never null after build(): the Builder has no setter for it, so it is always a fresh default
     * ModelModule.
     */
    private ModelModule modelModule;

    private Provider<Retrofit> rxRetrofitProvider;

    private Provider<RxRepository> rxRepositoryProvider;

    private Provider<DatabaseHolder> databaseHolderProvider;

    private Provider<LocationProvider> locationProvider;

    private Provider<ModerationUtils> moderationUtilsProvider;

    private Provider<VehicleSyncManager> vehicleSyncManagerProvider;

    private Provider<OfflineSyncManager> offlineSyncManagerProvider;

    /**
     * Holds the Gson from AppModule.provideHttpClient, cached like the others.
     */
    private Provider<Gson> servicesConfigProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers must be assigned in dependency order: each create(...) takes the current value of
     * the Provider field it depends on, so moving a line above its dependency would hand the
     * factory null.
     */
    private void initialize(final Builder builder) {
        this.appModule = builder.appModule;
        this.contextProvider = AppModuleProvideContextFactory.create(builder.appModule);
        // DoubleCheck defers each factory until the first get() and then keeps returning that same
        // instance.
        this.billingApiProvider = DoubleCheck.provider(PreferencesFactory.create(this.contextProvider));
        this.channelSelectionStoreProvider = DoubleCheck.provider(ChannelManagerFactory.create());
        this.companyStoreProvider = DoubleCheck.provider(ServiceHostFactory.create());
        this.prefsStoreProvider = DoubleCheck.provider(PrefsStoreFactory.create(this.contextProvider));
        this.cacheProvider = DoubleCheck.provider(
                CacheFactory.create(this.contextProvider));
        // One OkHttpClient, and so one Cache, serves both Retrofit instances below.
        this.httpClientProvider =
                DoubleCheck.provider(
                        OkHttpClientFactory.create(this.cacheProvider));
        this.retrofitProvider = DoubleCheck.provider(
                RetrofitFactory.create(this.httpClientProvider));
        this.repositoryProvider = DoubleCheck.provider(
                RepositoryFactory.create(this.retrofitProvider));
        this.modelModule = builder.modelModule;
        // A second Retrofit over the same client, used only by the RxRepository chain.
        this.rxRetrofitProvider = DoubleCheck.provider(
                RxRetrofitFactory.create(this.httpClientProvider));
        this.rxRepositoryProvider = DoubleCheck.provider(
                RxRepositoryFactory.create(this.rxRetrofitProvider));
        this.databaseHolderProvider = DoubleCheck.provider(
                DatabaseHolderFactory.create(this.contextProvider));
        this.locationProvider = DoubleCheck.provider(ContextStoreFactory.create(this.contextProvider));
        this.moderationUtilsProvider = DoubleCheck.provider(
                AppUtilsFactory.create(this.contextProvider));
        // These three call AppModule through its factories; the module is non-null because build()
        // checks it.
        this.vehicleSyncManagerProvider = DoubleCheck.provider(
                AppModuleProvideConfigFactory.create(builder.appModule));
        this.offlineSyncManagerProvider = DoubleCheck.provider(
                AppModuleProvideAppConfigFactory.create(builder.appModule));
        this.servicesConfigProvider = DoubleCheck.provider(
                AppModuleProvideHttpClientFactory.create(builder.appModule));
    }

    /**
     * The first call to vehicleSyncManagerProvider.get() creates the manager, and every later
     * injection receives that same one.
     */
    private MainActivity injectMainActivityMembers(MainActivity instance) {
        MainActivityUtils.setUser(instance, vehicleSyncManagerProvider.get());
        return instance;
    }

    /**
     * Calling repositoryProvider.get() here builds the Cache, OkHttpClient and Retrofit chain if
     * nothing has asked for it yet.
     */
    private OfflineSyncManager injectOfflineSyncManagerMembers(OfflineSyncManager instance) {
        RepositoryBinder.setRepository(instance, repositoryProvider.get());
        RepositoryBinder.setEventDispatcher(instance, databaseHolderProvider.get());
        return instance;
    }

    /**
     * Same fields as the OfflineSyncManager path, plus the PrefsStore as callback, all taken from
     * the cached providers.
     */
    private VehicleSyncManager injectVehicleSyncManagerMembers(VehicleSyncManager instance) {
        SessionBinder.setRepository(instance, repositoryProvider.get());
        SessionBinder.setEventDispatcher(instance, databaseHolderProvider.get());
        SessionBinder.setCallback(instance, prefsStoreProvider.get());
        return instance;
    }

    @Override
    public void injectApp(App app) {
    }

    @Override
    public void injectAuthActivity(AuthActivity authActivity) {
    }

    /**
     * Not cached: each call asks ModelStoreFactory again with the default ModelModule, and a null
     * result throws NullPointerException with the message shown.
     */
    @Override
    public TokenEncoder provideService() {
        return Preconditions.checkNotNull(ModelStoreFactory.provideModelStore(modelModule),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        injectMainActivityMembers(mainActivity);
    }

    @Override
    public Context provideContext() {
        return Preconditions.checkNotNull(appModule.provideContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public void injectAppConfig(OfflineSyncManager cfg) {
        injectOfflineSyncManagerMembers(cfg);
    }

    /**
     * A new MessageHelper per call, over a freshly wrapped Context.
     */
    @Override
    public MessageHelper provideRepositoryHelper() {
        return new MessageHelper(provideContext());
    }

    @Override
    public Gson provideHttpClient() {
        return servicesConfigProvider.get();
    }

    @Override
    public RxRepository provideRxRepository() {
        return rxRepositoryProvider.get();
    }

    @Override
    public PrefsStore provideCache() {
        return prefsStoreProvider.get();
    }

    @Override
    public BillingApi providePrefs() {
        return billingApiProvider.get();
    }

    @Override
    public Repository provideRepository() {
        return repositoryProvider.get();
    }


    @Override
    public ChannelSelectionStore provideChannels() {
        return channelSelectionStoreProvider.get();
    }


    @Override
    public void injectConfig(VehicleSyncManager cfg) {
        injectVehicleSyncManagerMembers(cfg);
    }

    @Override
    public OfflineSyncManager provideAppConfig() {
        return offlineSyncManagerProvider.get();
    }

    @Override
    public VehicleSyncManager provideConfig() {
        return vehicleSyncManagerProvider.get();
    }

    @Override
    public CompanyStore provideServiceRepository() {
        return companyStoreProvider.get();
    }

    /**
     * No provider field exists for InputValidator, so nothing here keeps the instance between
     * calls.
     */
    @Override
    public InputValidator provideCacheHelper() {
        return InputValidatorFactory.newInstance();
    }

    @Override
    public DatabaseHolder provideSettings() {
        return databaseHolderProvider.get();
    }

    @Override
    public ModerationUtils provideUtils() {
        return moderationUtilsProvider.get();
    }

    @Override
    public LocationProvider provideStore() {
        return locationProvider.get();
    }

    /**
     * Private so that instances come only from Builder.build(), which guarantees appModule is set
     * before initialize reads it.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static final class Builder {
        private AppModule appModule;

        private ModelModule modelModule;

        private Builder() {
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on null, so a null module fails
         * here rather than in build().
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Throws IllegalStateException naming AppModule when appModule(...) was never called; the
         * ModelModule default is filled in here.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(
                        AppModule.class.getCanonicalName() + " must be set");
            }
            if (modelModule == null) {
                this.modelModule = new ModelModule();
            }
            return new DaggerAppComponent(this);
        }
    }
}
