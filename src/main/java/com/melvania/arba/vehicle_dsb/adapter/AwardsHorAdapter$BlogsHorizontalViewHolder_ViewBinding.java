/*
 * Fills the award row holder's icon, text and two divider fields by looking up each view by id in
 * the row layout. Each lookup is required, so a layout missing any of these ids fails at bind time
 * with an exception that names the field.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class AwardsHorAdapter$BlogsHorizontalViewHolder_ViewBinding implements Unbinder {

    public AwardsHorAdapter$BlogsHorizontalViewHolder_ViewBinding(AwardsHorAdapter.BlogsHorizontalViewHolder target, View source) {
        target.ivAwardsIcon =  Utils.findRequiredViewAsType(source,
                R.id.ivAwardsIcon, "field 'ivAwardsIcon'", ImageView.class);
        target.tvAwardText =  Utils.findRequiredViewAsType(source,
                R.id.tvAwardText, "field 'tvAwardText'", TextView.class);
        target.divider = Utils.findRequiredView( source,
                R.id.awardsItemDivider, "field 'divider'");
        target.divider1 = Utils.findRequiredView( source,
                R.id.awardsItemDivider1, "field 'divider1'");
    }

    /**
     * Does nothing, so the holder keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
