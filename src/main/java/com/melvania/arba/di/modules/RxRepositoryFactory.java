package com.melvania.arba.di.modules;

import com.melvania.arba.api.RxRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RxRepositoryFactory implements Factory<RxRepository> {
  private final Provider<Retrofit> retrofitProvider;

  public RxRepositoryFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RxRepository get() {
    // Whichever Retrofit factory backs this provider decides the setup behind the RxRepository. Only
    // provideRxRetrofit adds the extra step.
    return Preconditions.checkNotNull(NetworkModule.provideRxRepository(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxRepository> create(Provider<Retrofit> retrofitProvider) {
    return new RxRepositoryFactory(retrofitProvider);
  }
}
