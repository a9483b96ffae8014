/*
 * Fills the checklist row holder's name, mileage, date and description text views and its progress
 * bar by id lookup in the row layout. Each lookup is required and cast to the field's type, so a
 * missing id or a view of another type fails when the holder is bound.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ChecklistAdapter$ChecklistViewHolder_ViewBinding implements Unbinder {

    public ChecklistAdapter$ChecklistViewHolder_ViewBinding(ChecklistAdapter.ChecklistViewHolder target, View source) {
        target.tvName = Utils.findRequiredViewAsType(source,
                R.id.tvChecklistName, "field 'tvName'", TextView.class);
        target.tvMileage = Utils.findRequiredViewAsType(source,
                R.id.tvChecklistMileage, "field 'tvMileage'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source,
                R.id.tvChecklistDate, "field 'tvDate'", TextView.class);
        target.pBar = Utils.findRequiredViewAsType(source,
                R.id.pbServiceBookChecklist, "field 'pBar'", ProgressBar.class);
        target.tvDescription = Utils.findRequiredViewAsType(source,
                R.id.tvServiceBookChecklistDescription, "field 'tvDescription'", TextView.class);
    }

    /**
     * No-op; the bound views stay referenced by the holder.
     */
    @Override
    public void unbind() {
    }
}
