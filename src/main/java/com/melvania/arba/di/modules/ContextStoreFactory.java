/*
 * Supplies a LocationProvider built by AppModule.provideContextStore from the Context the held
 * provider returns; each get() creates a new one.
 */
package com.melvania.arba.di.modules;

import android.content.Context;

import com.melvania.arba.device.LocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextStoreFactory implements Factory<LocationProvider> {
  private final Provider<Context> contextProvider;

  public ContextStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationProvider get() {
    // Throws NullPointerException with this message if the provider method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNull(AppModule.provideContextStore(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationProvider> create(Provider<Context> contextProvider) {
    return new ContextStoreFactory(contextProvider);
  }
}
