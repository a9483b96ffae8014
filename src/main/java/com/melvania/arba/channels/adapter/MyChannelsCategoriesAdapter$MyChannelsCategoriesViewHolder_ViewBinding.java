/*
 * Fills the four fields of a category row holder from the given source view. Each view is found by
 * resource id and cast with ButterKnife's Utils.findRequiredViewAsType, which raises an error
 * naming the quoted field when the view is absent or of another type. The holder's fields are
 * package-private, so this class must stay in the same package.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class MyChannelsCategoriesAdapter$MyChannelsCategoriesViewHolder_ViewBinding implements Unbinder {

    public MyChannelsCategoriesAdapter$MyChannelsCategoriesViewHolder_ViewBinding(MyChannelsCategoriesAdapter$MyChannelsCategoriesViewHolder target, View source) {
        target.tvCategoryName = Utils.findRequiredViewAsType(source,
                R.id.tvMyChannelsCategoriesName,
                "field 'tvCategoryName'",
                TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source,
                R.id.ivArrowDown,
                "field 'ivArrow'",
                ImageView.class);
        // The layout must contain a RecyclerView, or a subclass of it, under this id.
        target.rvChannels = Utils.findRequiredViewAsType(source,
                R.id.rvMyChannelsByCategories,
                "field 'rvChannels'",RecyclerView.class);
        target.tvNoChannels = Utils.findRequiredViewAsType(source,
                R.id.tvNoChannelsLabel,
                "field 'tvNoChannels'",TextView.class);
    }

    @Override
    public void unbind() {
    }
}
