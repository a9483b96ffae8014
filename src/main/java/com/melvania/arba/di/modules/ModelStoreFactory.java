/*
 * Supplies TokenEncoder instances through a held ModelModule instance, since its provider method
 * is not static.
 */
package com.melvania.arba.di.modules;

import com.melvania.arba.device.TokenEncoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelStoreFactory implements Factory<TokenEncoder> {
  private final ModelModule module;

  public ModelStoreFactory(ModelModule module) {
    this.module = module;
  }

  @Override
  public TokenEncoder get() {
    return Preconditions.checkNotNull(module.provideModelStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Unlike get(), this static path returns the module's result without a null check.
   */
  public static TokenEncoder provideModelStore(ModelModule module) {
    return module.provideModelStore();
  }
}
