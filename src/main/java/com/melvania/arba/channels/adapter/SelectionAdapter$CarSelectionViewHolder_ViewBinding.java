/*
 * Binds the title and info TextViews of a car selection row to
 * SelectionAdapter.CarSelectionViewHolder. Each is found by id with ButterKnife's
 * Utils.findRequiredViewAsType, which raises an error naming the quoted field if a view is missing
 * or not a TextView. The title id is the same one the post-type row uses.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class SelectionAdapter$CarSelectionViewHolder_ViewBinding implements Unbinder {

    public SelectionAdapter$CarSelectionViewHolder_ViewBinding(SelectionAdapter.CarSelectionViewHolder target, View source) {
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_item_car_selection_title,
                "field 'tvTitle'",
                TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source,
                R.id.tv_item_car_selection_info,
                "field 'tvInfo'",
                TextView.class);
    }

    @Override
    public void unbind() {
    }
}
