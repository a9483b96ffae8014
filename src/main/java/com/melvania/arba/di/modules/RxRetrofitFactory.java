package com.melvania.arba.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import k.d0;

import n.u;

public final class RxRetrofitFactory implements Factory<u> {
  private final Provider<d0> clientProvider;

  public RxRetrofitFactory(Provider<d0> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public u get() {
    // Each get() builds a new u and also reruns the throwable-printing setup in provideRxRetrofit.
    return Preconditions.checkNotNull(NetworkModule.provideRxRetrofit(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<u> create(Provider<d0> clientProvider) {
    return new RxRetrofitFactory(clientProvider);
  }
}
