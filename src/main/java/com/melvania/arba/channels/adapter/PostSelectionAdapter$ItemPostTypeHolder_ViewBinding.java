/*
 * Sets the single tvTitle field of a post-type row holder by finding tv_item_car_selection_title
 * with ButterKnife's Utils.findRequiredViewAsType, which fails with the quoted field name if that
 * view is missing or is not a TextView.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class PostSelectionAdapter$ItemPostTypeHolder_ViewBinding implements Unbinder {

    public PostSelectionAdapter$ItemPostTypeHolder_ViewBinding(PostSelectionAdapter.ItemPostTypeHolder target, View source) {
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_item_car_selection_title,
                "field 'tvTitle'",
                TextView.class);
    }

    @Override
    public void unbind() {
    }
}
