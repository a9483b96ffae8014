/*
 * Fills the five view fields of a car group header holder by looking up each id in the inflated
 * row and casting it to the field's type.
 */
package com.melvania.arba.garage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class CarAdapter$GroupViewHolder_ViewBinding implements Unbinder {
    public CarAdapter$GroupViewHolder_ViewBinding(CarAdapter.GroupViewHolder target, View source) {
        // Each lookup is required: a missing id or a wrong view type makes ButterKnife throw with
        // the quoted field name, so the layout ids must stay in step with the fields of
        // CarAdapter.GroupViewHolder.
        target.clGroupItem = Utils
                .findRequiredViewAsType(source, R.id.clGarageVehicleGroupItem, "field 'clGroupItem'",
                        ConstraintLayout.class);
        target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
        target.groupCounter = Utils
                .findRequiredViewAsType(source, R.id.group_counter, "field 'groupCounter'", TextView.class);
        target.btnAdd = Utils
                .findRequiredViewAsType(source, R.id.btnVehicleGroupAddBtn, "field 'btnAdd'",
                        ImageView.class);
        target.arrowUp = Utils.findRequiredViewAsType(source, R.id.ivVehicleGroupArrowUp, "field 'arrowUp'", ImageView.class);
    }

    /**
     * unbind clears nothing, so the holder keeps its view references afterwards.
     */
    @Override
    public void unbind() {
    }
}
