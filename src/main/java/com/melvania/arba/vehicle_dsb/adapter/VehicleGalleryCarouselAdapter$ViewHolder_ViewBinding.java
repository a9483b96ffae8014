/*
 * Binds the gallery carousel holder's image, delete button and add button fields to their views in
 * the row by id.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class VehicleGalleryCarouselAdapter$ViewHolder_ViewBinding implements Unbinder {

  public VehicleGalleryCarouselAdapter$ViewHolder_ViewBinding(VehicleGalleryCarouselAdapter$ViewHolder viewHolder, View view) {
    // Each lookup throws if its id is missing or has the wrong type, so the row layout must
    // contain all three.
    viewHolder.image = Utils.findRequiredViewAsType(view, R.id.ivVehicleGalleryImage, "field 'image'", ImageView.class);
    viewHolder.deleteBtn = Utils.findRequiredViewAsType(view, R.id.ivVehicleGalleryDeleteImageBtn, "field 'deleteBtn'",
        ImageView.class);
    viewHolder.btnAddImage = Utils.findRequiredViewAsType(view, R.id.btnVehicleGalleryAddImage, "field 'btnAddImage'",
        Button.class);
  }

    @Override
    public void unbind() {
    }
}
