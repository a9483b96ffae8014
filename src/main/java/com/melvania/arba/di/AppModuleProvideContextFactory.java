/*
 * Wraps AppModule.provideContext as a Dagger Factory and rejects null; DaggerAppComponent uses it
 * without DoubleCheck, so every get() produces a newly wrapped Context for the factories that
 * receive it.
 */
package com.melvania.arba.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleProvideContextFactory implements Factory<Context> {
    private final AppModule module;

    public AppModuleProvideContextFactory(AppModule module) {
        this.module = module;
    }

    public static Factory<Context> create(AppModule module) {
        return new AppModuleProvideContextFactory(module);
    }

    @Override
    public Context get() {
        return Preconditions.checkNotNull(module.provideContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
