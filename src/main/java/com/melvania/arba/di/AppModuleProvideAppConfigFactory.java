/*
 * Exposes AppModule.provideAppConfig as a Dagger Factory: each get() calls the module again, and
 * checkNotNull throws a NullPointerException with the message if it returns null;
 * DaggerAppComponent wraps this in DoubleCheck so only one OfflineSyncManager is kept.
 */
package com.melvania.arba.di;

import com.melvania.arba.new_pack.sync.OfflineSyncManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleProvideAppConfigFactory implements Factory<OfflineSyncManager> {
    private final AppModule module;

    public AppModuleProvideAppConfigFactory(AppModule module) {
        this.module = module;
    }

    public static Factory<OfflineSyncManager> create(AppModule module) {
        return new AppModuleProvideAppConfigFactory(module);
    }

    @Override
    public OfflineSyncManager get() {
        return Preconditions.checkNotNull(module.provideAppConfig(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
