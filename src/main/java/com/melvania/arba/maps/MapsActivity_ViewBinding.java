package com.melvania.arba.maps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.collect.d;

import com.melvania.arba.R;

public class MapsActivity_ViewBinding implements Unbinder {

	public MapsActivity_ViewBinding(MapsActivity target, View source) {
		target.prevBut = d.d(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
		target.nextBut = d.d(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
		target.toolbarLogo = d.d(source, R.id.iv_toolbar_logo, "field 'toolbarLogo'", ImageView.class);
		target.centerMarker = d.d(source, R.id.center_marker, "field 'centerMarker'", ImageView.class);
		target.tvLat = d.d(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
		target.tvLon = d.d(source, R.id.tv_lon, "field 'tvLon'", TextView.class);
		target.selectLocationBackground = d.c(source, R.id.selector_background, "field 'selectLocationBackground'");
	}

	@Override
	public void unbind() {
	}
}
