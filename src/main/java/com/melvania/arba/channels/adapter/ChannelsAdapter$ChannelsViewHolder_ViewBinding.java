/*
 * Wires the twelve views of a channel row into the fields of a ChannelsAdapter.ChannelsViewHolder.
 * The constructor looks up each view by id inside source and stores it, cast to the field's type.
 * Utils.findRequiredViewAsType throws when an id is absent from the row or the view has another
 * type, and the quoted field name goes into that error message, so the layout must hold every id
 * listed here. unbind has an empty body, so the holder keeps its view references after it runs.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.joooonho.SelectableRoundedImageView;

public class ChannelsAdapter$ChannelsViewHolder_ViewBinding implements Unbinder {
  public ChannelsAdapter$ChannelsViewHolder_ViewBinding(ChannelsAdapter.ChannelsViewHolder target,
      View source) {
    // swipeLayout is only stored here; nothing in ChannelsAdapter reads it.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.srl_channels_filter_item, "field 'swipeLayout'", SwipeRevealLayout.class);
    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_item_channel_list_icon, "field 'rivImage'", SelectableRoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_channel_list_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_channel_list_time, "field 'tvTime'", TextView.class);
    target.tvPostCounter = Utils.findRequiredViewAsType(source, R.id.tv_item_channel_list_post_counter, "field 'tvPostCounter'", TextView.class);
    target.tvRequestCounter = Utils.findRequiredViewAsType(source, R.id.tv_item_channel_list_request_counter, "field 'tvRequestCounter'", TextView.class);
    // The view behind R.id.tv_item_channel_list_swipe_delete must be an ImageView or a subclass,
    // or this binding throws.
    target.butDelete = Utils.findRequiredViewAsType(source, R.id.tv_item_channel_list_swipe_delete, "field 'butDelete'", ImageView.class);
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.channel_item_container, "field 'itemContainer'", ViewGroup.class);
    target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_item_channels_container, "field 'container'", LinearLayout.class);
    target.ivChannelMute = Utils.findRequiredViewAsType(source, R.id.iv_channel_mute, "field 'ivChannelMute'", ImageView.class);
    target.ivItemChannelListSwipeMute = Utils.findRequiredViewAsType(source, R.id.iv_item_channel_list_swipe_mute, "field 'ivItemChannelListSwipeMute'", ImageView.class);
  }

    @Override
    public void unbind() {
    }
}
