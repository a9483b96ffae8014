package com.melvania.arba.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.Cache;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Cache> cacheProvider;

  public OkHttpClientFactory(Provider<Cache> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get() builds a whole new OkHttpClient from a freshly requested Cache, with all timeouts and the
    // header lambda applied again.
    return Preconditions.checkNotNull(NetworkModule.provideClient(cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(Provider<Cache> cacheProvider) {
    return new OkHttpClientFactory(cacheProvider);
  }
}
