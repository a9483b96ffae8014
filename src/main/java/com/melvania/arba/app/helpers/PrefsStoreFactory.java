/*
 * Dagger factory creating a new PrefsStore on each get(), through the package-private constructor,
 * with the Context the provider gives at that moment.
 */
package com.melvania.arba.app.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsStoreFactory implements Factory<PrefsStore> {
  private final Provider<Context> contextProvider;

  public PrefsStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefsStore get() {
    return new PrefsStore(contextProvider.get());
  }

  public static Factory<PrefsStore> create(Provider<Context> contextProvider) {
    return new PrefsStoreFactory(contextProvider);
  }
}
