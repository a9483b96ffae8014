/*
 * Confirm-dialog listener holding a MainActivity and the location permissions to ask for. A
 * positive answer hands the permissions to the activity; a negative answer or a cancel goes to the
 * shared default handlers.
 */
package com.melvania.arba.main;

import com.melvania.arba.utils.DialogDefaultCallbacks;
import com.melvania.arba.utils.DialogUtils;

public final class MainPermissionCallback implements DialogUtils.ConfirmListener {

  public final MainActivity activity;
  public final String[] permissions;

  public MainPermissionCallback(MainActivity activity, String[] permissions) {
    this.activity = activity;
    this.permissions = permissions;
  }

  @Override
  public final void onPositive() {
    // The array is passed exactly as given to the constructor.
    activity.requestLocationPermissions(permissions);
  }

  @Override public void onNegative() {
    DialogDefaultCallbacks.onConfirmDefault(this);
  }

  @Override public void onCancel() {
    DialogDefaultCallbacks.onCancelDefault(this);
  }

}
