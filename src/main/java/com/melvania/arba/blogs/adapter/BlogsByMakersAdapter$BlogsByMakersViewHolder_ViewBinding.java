/*
 * Copies two views of a makers-list row into the view holder's fields by resource id; the
 * required-view lookup throws if a view is absent or of another type.
 */
package com.melvania.arba.blogs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

public class BlogsByMakersAdapter$BlogsByMakersViewHolder_ViewBinding implements Unbinder {
    public BlogsByMakersAdapter$BlogsByMakersViewHolder_ViewBinding(BlogsByMakersAdapter.BlogsByMakersViewHolder target, View view) {
        target.ivCoverImage = Utils.findRequiredViewAsType(view, R.id.ivBlogsByMakersCoverImage, "field 'ivCoverImage'", SelectableRoundedImageView.class);
        target.tvBrandName = Utils.findRequiredViewAsType(view, R.id.tvBlogsByMakersName, "field 'tvBrandName'", TextView.class);
    }

    /**
     * Nothing to release, since no listeners are attached here.
     */
    @Override
    public void unbind() {
    }
}
