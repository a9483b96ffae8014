/*
 * Assigns each view field of BaseMapFragment from the given root by looking up its required id and
 * view type; a missing view or a wrong type makes the lookup fail. unbind leaves the assigned
 * fields unchanged.
 */
package com.melvania.arba.maps;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.location.MapWrapperLayout;
import com.google.android.gms.maps.MapView;

public class BaseMapFragment_ViewBinding implements Unbinder {

	public BaseMapFragment_ViewBinding(BaseMapFragment target, View source) {
		target.tvToolbarUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvToolbarUnreadCount, "field 'tvToolbarUnreadCount'", TextView.class);
		target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
		target.mapView = Utils.findRequiredViewAsType(source, R.id.mv_location_map, "field 'mapView'", MapView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.map_base_toolbar, "field 'toolbar'", Toolbar.class);
		target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
		target.tvToolbarNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
		target.mapWrapperLayout = Utils.findRequiredViewAsType(source, R.id.mwl_base_map_layout, "field 'mapWrapperLayout'", MapWrapperLayout.class);
		target.ivCenterBg = Utils.findRequiredViewAsType(source, R.id.ivMapCenterBg, "field 'ivCenterBg'", ImageView.class);
		// chbCenter is public, and BaseMapFragment reads it in handleLocation and its camera
		// callbacks, so it must be bound before the map is ready.
		target.chbCenter = Utils.findRequiredViewAsType(source, R.id.chb_map_center, "field 'chbCenter'", CheckBox.class);
	}

	@Override
	public void unbind() {
	}
}
