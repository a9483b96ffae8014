/*
 * Dialog listener for MapsActivity's location prompt: the positive button asks the activity to
 * request the permissions again. The other two buttons use the shared default handlers.
 */
package com.melvania.arba.maps;

import com.melvania.arba.utils.DialogDefaultCallbacks;
import com.melvania.arba.utils.DialogUtils;

public final class MapsPermissionCallback implements DialogUtils.ConfirmListener {
	public final MapsActivity activity;

	public MapsPermissionCallback(MapsActivity mapsActivity) {
		activity = mapsActivity;
	}

	@Override
	public void onNegative() {
		DialogDefaultCallbacks.onConfirmDefault(this);
	}

	@Override
	public final void onPositive() {
		// Leads to the code 99 request, whose result can switch the map into location mode.
		activity.retryLocationPermission();
	}

	@Override
	public void onCancel() {
		DialogDefaultCallbacks.onCancelDefault(this);
	}
}
