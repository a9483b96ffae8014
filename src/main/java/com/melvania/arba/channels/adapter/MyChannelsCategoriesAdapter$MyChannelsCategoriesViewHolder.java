/*
 * Holds the views of one category row in a channels list: an arrow image, the category name, a
 * nested RecyclerView for that category's channels, and a no-channels label. The annotated fields
 * are filled by its ViewBinding class, not by this constructor.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.R;

public class MyChannelsCategoriesAdapter$MyChannelsCategoriesViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivArrowDown)
    ImageView ivArrow;

    @BindView(R.id.tvMyChannelsCategoriesName)
    TextView tvCategoryName;

    @BindView(R.id.rvMyChannelsByCategories)
    RecyclerView rvChannels;

    @BindView(R.id.tvNoChannelsLabel)
    TextView tvNoChannels;

    protected MyChannelsCategoriesAdapter$MyChannelsCategoriesViewHolder(View itemView) {
        super(itemView);
    }
}
