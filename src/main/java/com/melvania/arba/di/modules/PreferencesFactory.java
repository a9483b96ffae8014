/*
 * Supplies a BillingApi, built as a BillingManager by AppModule.providePreferences from the
 * Context that the held provider returns at each get() call.
 */
package com.melvania.arba.di.modules;

import android.content.Context;

import com.melvania.arba.billing.BillingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesFactory implements Factory<BillingApi> {
  private final Provider<Context> contextProvider;

  public PreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingApi get() {
    // A null result becomes a NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNull(AppModule.providePreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BillingApi> create(Provider<Context> contextProvider) {
    return new PreferencesFactory(contextProvider);
  }
}
