package com.melvania.arba.main;

import com.melvania.arba.new_pack.sync.VehicleSyncManager;

public final class MainActivityUtils {
  /**
   * Overwrites whatever activity.syncManager held, with no null check.
   */
  public static void setUser(MainActivity activity, VehicleSyncManager user) {
    activity.syncManager = user;
  }
}
