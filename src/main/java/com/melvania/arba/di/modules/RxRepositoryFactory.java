package com.melvania.arba.di.modules;

import com.melvania.arba.api.RxRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import n.u;

public final class RxRepositoryFactory implements Factory<RxRepository> {
  private final Provider<u> retrofitProvider;

  public RxRepositoryFactory(Provider<u> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RxRepository get() {
    // Whichever u factory backs this provider decides the setup behind the RxRepository. Only
    // provideRxRetrofit adds the extra step.
    return Preconditions.checkNotNull(NetworkModule.provideRxRepository(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxRepository> create(Provider<u> retrofitProvider) {
    return new RxRepositoryFactory(retrofitProvider);
  }
}
