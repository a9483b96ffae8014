/*
 * Fills the icon, message-count and title fields of a ChannelsAdapter$ChannelViewHolder by looking
 * up each id inside the given row view. Each lookup also checks the view's type. unbind is empty,
 * so nothing is cleared afterwards.
 */
package com.melvania.arba.home.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

public class ChannelsAdapter$ChannelViewHolder_ViewBinding implements Unbinder {

  /**
   * Pass the row's itemView as source so the ids resolve within that row.
   */
  public ChannelsAdapter$ChannelViewHolder_ViewBinding(
      ChannelsAdapter$ChannelViewHolder target, View source) {
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.item_channel_icon, "field 'ivImage'", SelectableRoundedImageView.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.item_channel_message_count, "field 'tvMessageCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_channel_title, "field 'tvTitle'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
