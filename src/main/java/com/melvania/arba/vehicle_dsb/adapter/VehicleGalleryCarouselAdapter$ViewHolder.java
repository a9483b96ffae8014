/*
 * Holds the add-image button, delete button and image view of one gallery carousel row; the
 * constructor binds nothing, and the fields are filled by its _ViewBinding class.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.R;

class VehicleGalleryCarouselAdapter$ViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.btnVehicleGalleryAddImage)
  Button btnAddImage;
  @BindView(R.id.ivVehicleGalleryDeleteImageBtn)
  ImageView deleteBtn;
  @BindView(R.id.ivVehicleGalleryImage)
  ImageView image;

  protected VehicleGalleryCarouselAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
