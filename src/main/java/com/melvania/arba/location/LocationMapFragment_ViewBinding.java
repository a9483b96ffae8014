/*
 * Fills the fragment's view fields from the inflated layout by id, each lookup also checking the
 * view's type; the quoted field name appears in the error raised when a view is missing.
 */
package com.melvania.arba.location;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.google.android.gms.maps.MapView;

public class LocationMapFragment_ViewBinding implements Unbinder {
  /**
   * Sets every view field of the fragment that carries a BindView annotation, so a layout lacking
   * any of these ids fails here at bind time rather than later.
   */
  public LocationMapFragment_ViewBinding(LocationMapFragment target, View source) {
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mv_location_map, "field 'mapView'", MapView.class);
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.iv_location_icon, "field 'locationIcon'", ImageView.class);
    target.locationSharing = Utils.findRequiredViewAsType(source, R.id.switch_location_sharing, "field 'locationSharing'", Switch.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switchLayout, "field 'switchLayout'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.include3, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarPrev = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'tvToolbarPrev'", TextView.class);
    target.mapWrapperLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mapWrapperLayout'", MapWrapperLayout.class);
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.ivLocationSharingMapCenter, "field 'ivCenter'", ImageView.class);
    target.switchContainer = Utils.findRequiredViewAsType(source, R.id.rl_location_switch_container, "field 'switchContainer'", RelativeLayout.class);
  }

  /**
   * Nothing is released or cleared; the fragment's fields keep their views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
