/*
 * Supplies Gson from AppModule.provideHttpClient: each get() makes a new instance and rejects
 * null, and the DoubleCheck wrapper in DaggerAppComponent keeps only the first.
 */
package com.melvania.arba.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

public final class AppModuleProvideHttpClientFactory implements Factory<Gson> {
    private final AppModule module;

    public AppModuleProvideHttpClientFactory(AppModule module) {
        this.module = module;
    }

    public static Factory<Gson> create(AppModule module) {
        return new AppModuleProvideHttpClientFactory(module);
    }

    @Override
    public Gson get() {
        return Preconditions.checkNotNull(module.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
