/*
 * Supplies the OkHttp Cache that NetworkModule.provideClient takes as input, by resolving a
 * Context from its provider and handing it to NetworkModule.provideCache.
 */
package com.melvania.arba.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
  /**
   * Queried on every get(), so the Context comes from whatever the provider returns at that
   * moment.
   */
  private final Provider<Context> contextProvider;

  public CacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // Each get() builds a new Cache over the app's cache directory with the 10,485,760-byte limit.
    return Preconditions.checkNotNull(NetworkModule.provideCache(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(Provider<Context> contextProvider) {
    return new CacheFactory(contextProvider);
  }
}
