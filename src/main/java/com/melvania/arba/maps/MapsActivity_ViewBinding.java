/*
 * Assigns the MapsActivity view fields from the given root by required id, typed lookups for the
 * text and image views. unbind changes nothing.
 */
package com.melvania.arba.maps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class MapsActivity_ViewBinding implements Unbinder {

	public MapsActivity_ViewBinding(MapsActivity target, View source) {
		target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
		target.nextBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
		target.toolbarLogo = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_logo, "field 'toolbarLogo'", ImageView.class);
		target.centerMarker = Utils.findRequiredViewAsType(source, R.id.center_marker, "field 'centerMarker'", ImageView.class);
		target.tvLat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
		target.tvLon = Utils.findRequiredViewAsType(source, R.id.tv_lon, "field 'tvLon'", TextView.class);
		// The field is a plain View, so this lookup checks only that the view exists, not its
		// type.
		target.selectLocationBackground = Utils.findRequiredView(source, R.id.selector_background, "field 'selectLocationBackground'");
	}

	@Override
	public void unbind() {
	}
}
