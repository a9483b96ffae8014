package com.melvania.arba.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import k.h_2;

public final class CacheFactory implements Factory<h_2> {
  private final Provider<Context> contextProvider;

  public CacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public h_2 get() {
    // Each get() builds a new h_2 over the app's cache directory with the 10,485,760-byte limit.
    return Preconditions.checkNotNull(NetworkModule.provideCache(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<h_2> create(Provider<Context> contextProvider) {
    return new CacheFactory(contextProvider);
  }
}
