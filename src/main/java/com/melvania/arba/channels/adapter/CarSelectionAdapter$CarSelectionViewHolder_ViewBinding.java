/*
 * Finds the title and info text views of one car-selection row and stores them in
 * CarSelectionAdapter.CarSelectionViewHolder. ButterKnife throws when either id is missing or
 * holds another view type.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class CarSelectionAdapter$CarSelectionViewHolder_ViewBinding implements Unbinder {
    public CarSelectionAdapter$CarSelectionViewHolder_ViewBinding(CarSelectionAdapter.CarSelectionViewHolder target, View source) {
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_car_selection_title, "field 'tvTitle'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_car_selection_info, "field 'tvInfo'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
