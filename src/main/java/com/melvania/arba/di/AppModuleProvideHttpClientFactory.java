package com.melvania.arba.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import g.i.c.f_2;

public final class AppModuleProvideHttpClientFactory implements Factory<f_2> {
    private final AppModule module;

    public AppModuleProvideHttpClientFactory(AppModule module) {
        this.module = module;
    }

    public static Factory<f_2> create(AppModule module) {
        return new AppModuleProvideHttpClientFactory(module);
    }

    @Override
    public f_2 get() {
        // Null check required because the binding is declared non-null; a null module result fails
        // immediately with this message.
        return Preconditions.checkNotNull(module.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
