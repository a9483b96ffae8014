/*
 * Supplies CompanyStore instances, each a new CompanyStoreImpl from AppModule.provideServiceHost;
 * the factory needs no inputs, so one shared object serves all callers.
 */
package com.melvania.arba.di.modules;

import com.melvania.arba.services.store.CompanyStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceHostFactory implements Factory<CompanyStore> {
  private static final ServiceHostFactory INSTANCE = new ServiceHostFactory();

  @Override
  public CompanyStore get() {
    return Preconditions.checkNotNull(AppModule.provideServiceHost(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompanyStore> create() {
    return INSTANCE;
  }
}
