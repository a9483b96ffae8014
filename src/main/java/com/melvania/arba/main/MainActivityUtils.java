package com.melvania.arba.main;

import com.melvania.arba.new_pack.sync.VehicleSyncManager;

public final class MainActivityUtils {
  /**
   * Overwrites whatever activity.presenter3 held, with no null check.
   */
  public static void setUser(MainActivity activity, VehicleSyncManager user) {
    activity.presenter3 = user;
  }
}
