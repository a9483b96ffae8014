/*
 * Fills the horizontal-list holder's image, name and divider fields from the given row view. Each
 * lookup throws when its view is missing or, for the first two, of another type.
 */
package com.melvania.arba.blogs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

public class BlogsHorizontalAdapter$BlogsHorizontalViewHolder_ViewBinding implements Unbinder {
    public BlogsHorizontalAdapter$BlogsHorizontalViewHolder_ViewBinding(BlogsHorizontalAdapter$BlogsHorizontalViewHolder target, View view) {
        target.ivCarImage = Utils.findRequiredViewAsType(view, R.id.ivBlogsRecommendedCarItemImage, "field 'ivCarImage'", SelectableRoundedImageView.class);
        target.tvCarName = Utils.findRequiredViewAsType(view, R.id.tvBlogsRecommendedCarItemName, "field 'tvCarName'", TextView.class);
        // The divider is kept as a plain View, so no cast is checked.
        target.divider = Utils.findRequiredView(view, R.id.blogsRecommendedItemDivider, "field 'divider'");
    }

    @Override
    public void unbind() {
    }
}
