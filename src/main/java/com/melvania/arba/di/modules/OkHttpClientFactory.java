package com.melvania.arba.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import k.d0;
import k.h_2;

public final class OkHttpClientFactory implements Factory<d0> {
  private final Provider<h_2> cacheProvider;

  public OkHttpClientFactory(Provider<h_2> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public d0 get() {
    // Each get() builds a whole new d0 from a freshly requested h_2, with all timeouts and the
    // header lambda applied again.
    return Preconditions.checkNotNull(NetworkModule.provideClient(cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<d0> create(Provider<h_2> cacheProvider) {
    return new OkHttpClientFactory(cacheProvider);
  }
}
