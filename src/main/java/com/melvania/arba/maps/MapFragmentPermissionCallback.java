/*
 * Dialog listener for the location rationale: its positive button passes the stored permission
 * array back to the fragment so that the system request runs. The other two buttons go to the
 * shared default handlers.
 */
package com.melvania.arba.maps;

import com.melvania.arba.utils.DialogDefaultCallbacks;
import com.melvania.arba.utils.DialogUtils;

public final class MapFragmentPermissionCallback implements DialogUtils.ConfirmListener {
	public final BaseMapFragment fragment;
	public final String[] permissions;

	public MapFragmentPermissionCallback(BaseMapFragment baseMapFragment, String[] strings) {
		fragment = baseMapFragment;
		permissions = strings;
	}

	@Override
	public void onNegative() {
		DialogDefaultCallbacks.onConfirmDefault(this);
	}

	@Override
	public final void onPositive() {
		// Asks for exactly the permissions that callLocationService found missing.
		fragment.onPermissionRationaleAccepted(permissions);
	}

	@Override
	public void onCancel() {
		DialogDefaultCallbacks.onCancelDefault(this);
	}
}
