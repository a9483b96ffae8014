/*
 * Stores the carsPager view from a car row layout in the holder's pager field. The lookup throws,
 * naming the quoted field, if that id is missing or is not a ViewPager2; unbind leaves the field
 * set.
 */
package com.melvania.arba.garage.adapter;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class CarAdapter$GarageVehiclesViewHolder_ViewBinding implements Unbinder {
    public CarAdapter$GarageVehiclesViewHolder_ViewBinding(
            CarAdapter.GarageVehiclesViewHolder target, View source) {
        target.carsPager = Utils.findRequiredViewAsType(source, R.id.carsPager, "field 'carsPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
    }
}
