/*
 * Wraps AppModule.provideConfig as a Dagger Factory: every get() builds a new VehicleSyncManager
 * and throws NullPointerException on null, so the one-instance behaviour comes from the
 * DoubleCheck wrapper in DaggerAppComponent.
 */
package com.melvania.arba.di;

import com.melvania.arba.new_pack.sync.VehicleSyncManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleProvideConfigFactory implements Factory<VehicleSyncManager> {
    private final AppModule module;

    public AppModuleProvideConfigFactory(AppModule module) {
        this.module = module;
    }

    public static Factory<VehicleSyncManager> create(AppModule module) {
        return new AppModuleProvideConfigFactory(module);
    }

    @Override
    public VehicleSyncManager get() {
        return Preconditions.checkNotNull(module.provideConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
