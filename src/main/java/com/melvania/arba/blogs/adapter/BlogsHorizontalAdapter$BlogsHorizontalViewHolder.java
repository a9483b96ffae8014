/*
 * Holds a row's image, name text and divider view. The constructor binds nothing, so the fields
 * are filled only when the matching ViewBinding class is built for the holder.
 */
package com.melvania.arba.blogs.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.R;

import com.joooonho.SelectableRoundedImageView;

class BlogsHorizontalAdapter$BlogsHorizontalViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivBlogsRecommendedCarItemImage)
    SelectableRoundedImageView ivCarImage;
    @BindView(R.id.tvBlogsRecommendedCarItemName)
    TextView tvCarName;
    @BindView(R.id.blogsRecommendedItemDivider)
    View divider;

    protected BlogsHorizontalAdapter$BlogsHorizontalViewHolder(View itemView) {
        super(itemView);
    }
}
