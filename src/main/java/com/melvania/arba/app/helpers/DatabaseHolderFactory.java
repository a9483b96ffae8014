/*
 * Dagger factory that runs the DatabaseHolder constructor, and so builds a new Room database
 * instance, on every get(), using the Context the provider gives at that moment.
 */
package com.melvania.arba.app.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseHolderFactory implements Factory<DatabaseHolder> {
  private final Provider<Context> contextProvider;

  public DatabaseHolderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseHolder get() {
    return new DatabaseHolder(contextProvider.get());
  }

  public static Factory<DatabaseHolder> create(Provider<Context> contextProvider) {
    return new DatabaseHolderFactory(contextProvider);
  }
}
