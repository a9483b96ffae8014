/*
 * Supplies the Repository proxy by asking its provider for a Retrofit and passing it to
 * NetworkModule.provideRepository, which calls retrofit.create.
 */
package com.melvania.arba.di.modules;

import com.melvania.arba.api.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryFactory implements Factory<Repository> {
  /**
   * Whichever Retrofit this provider yields sets the client and converters behind the Repository's
   * calls.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RepositoryFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Repository get() {
    return Preconditions.checkNotNull(NetworkModule.provideRepository(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Repository> create(Provider<Retrofit> retrofitProvider) {
    return new RepositoryFactory(retrofitProvider);
  }
}
