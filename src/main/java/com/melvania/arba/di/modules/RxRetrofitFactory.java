/*
 * Supplies the Retrofit built by NetworkModule.provideRxRetrofit, which can adapt interface
 * methods to RxJava 2 types, using the OkHttpClient its held provider returns.
 */
package com.melvania.arba.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RxRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  public RxRetrofitFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Each get() builds a new Retrofit and also reruns the throwable-printing setup in provideRxRetrofit.
    return Preconditions.checkNotNull(NetworkModule.provideRxRetrofit(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(Provider<OkHttpClient> clientProvider) {
    // Each create() wraps the given provider in a new factory, so factories share nothing.
    return new RxRetrofitFactory(clientProvider);
  }
}
