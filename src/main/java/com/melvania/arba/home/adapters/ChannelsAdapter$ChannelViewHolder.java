/*
 * Holds the views of one channel row (round icon, message count and title), found by id through
 * the @BindView annotations.
 */
package com.melvania.arba.home.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

class ChannelsAdapter$ChannelViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_channel_icon)
    SelectableRoundedImageView ivImage;
    @BindView(R.id.item_channel_message_count) TextView tvMessageCount;
    @BindView(R.id.item_channel_title) TextView tvTitle;

    /**
     * The fields are not set here. They are filled from itemView by the matching _ViewBinding
     * class.
     */
    protected ChannelsAdapter$ChannelViewHolder(View itemView) {
        super(itemView);
    }
}
