/*
 * Supplies ChannelSelectionStore instances from AppModule.provideChannelManager, which needs no
 * inputs, so a single shared factory object serves every caller.
 */
package com.melvania.arba.di.modules;

import com.melvania.arba.channels.selection.ChannelSelectionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelManagerFactory implements Factory<ChannelSelectionStore> {
  /**
   * Stateless, so create() always returns this same object.
   */
  private static final ChannelManagerFactory INSTANCE = new ChannelManagerFactory();

  @Override
  public ChannelSelectionStore get() {
    return Preconditions.checkNotNull(AppModule.provideChannelManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelSelectionStore> create() {
    return INSTANCE;
  }
}
