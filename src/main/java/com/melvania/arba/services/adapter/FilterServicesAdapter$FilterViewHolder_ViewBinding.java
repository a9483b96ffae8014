/*
 * Fills the four views of a FilterServicesAdapter chip holder from its item view; ButterKnife.bind
 * in the holder's constructor resolves to this class by its name.
 */
package com.melvania.arba.services.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class FilterServicesAdapter$FilterViewHolder_ViewBinding implements Unbinder {

    /**
     * The holder reads its background and text-colour defaults right after this runs, so filterBg
     * and title must be assigned here first. Each lookup throws if its id is missing.
     */
    public FilterServicesAdapter$FilterViewHolder_ViewBinding(FilterServicesAdapter.FilterViewHolder target, View source) {
        target.title = Utils.findRequiredViewAsType(source, R.id.filter_item_title, "field 'title'", TextView.class);
        target.removeIcon = Utils.findRequiredViewAsType(source, R.id.filter_item_icon, "field 'removeIcon'", ImageView.class);
        target.filterBg = Utils.findRequiredViewAsType(source, R.id.filter_item_bg, "field 'filterBg'", LinearLayout.class);
        target.typeIcon = Utils.findRequiredViewAsType(source, R.id.filter_item_type_icon, "field 'typeIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
