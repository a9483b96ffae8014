/*
 * Supplies ModerationUtils on demand: each get() takes a Context from the held provider and passes
 * it to AppModule.provideAppUtils, so each call yields a new instance.
 */
package com.melvania.arba.di.modules;

import android.content.Context;

import com.melvania.arba.utils.ModerationUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppUtilsFactory implements Factory<ModerationUtils> {
  private final Provider<Context> contextProvider;

  public AppUtilsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ModerationUtils get() {
    // checkNotNull turns a null result into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(AppModule.provideAppUtils(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ModerationUtils> create(Provider<Context> contextProvider) {
    return new AppUtilsFactory(contextProvider);
  }
}
