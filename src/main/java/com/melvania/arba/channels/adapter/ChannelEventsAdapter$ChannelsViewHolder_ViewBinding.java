/*
 * Finds the fourteen views of one channel row and assigns them to the fields of
 * ChannelEventsAdapter.ChannelsViewHolder. ButterKnife.bind runs this constructor, so the fields
 * are set before the holder's own constructor reads tvName, telegramIcon, swipeLayout,
 * itemContainer and butDelete.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.joooonho.SelectableRoundedImageView;

public class ChannelEventsAdapter$ChannelsViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup throws an IllegalStateException naming the quoted field if the row layout lacks
     * the id or holds a view of another type. A layout missing any of these ids therefore fails as
     * soon as the holder is created, not later during a bind.
     */
    public ChannelEventsAdapter$ChannelsViewHolder_ViewBinding(ChannelEventsAdapter.ChannelsViewHolder target, View source) {
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.srl_events_filter_item, "field 'swipeLayout'", SwipeRevealLayout.class);
        target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_item_event_list_icon, "field 'rivImage'", SelectableRoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_event_list_name, "field 'tvName'", TextView.class);
        target.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tv_item_event_list_event_date, "field 'tvEventDate'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_event_list_info, "field 'tvInfo'", TextView.class);
        target.tvLastMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_item_event_list_last_msg_time, "field 'tvLastMsgTime'", TextView.class);
        target.tvPostCounter = Utils.findRequiredViewAsType(source, R.id.tv_item_event_list_post_counter, "field 'tvPostCounter'", TextView.class);
        target.tvRequestCounter = Utils.findRequiredViewAsType(source, R.id.tv_item_event_list_request_counter, "field 'tvRequestCounter'", TextView.class);
        target.butDelete = Utils.findRequiredViewAsType(source, R.id.tv_item_event_list_swipe_delete, "field 'butDelete'", TextView.class);
        target.telegramIcon = Utils.findRequiredViewAsType(source, R.id.iv_telegram_icon, "field 'telegramIcon'", ImageView.class);
        // itemContainer and container are separate views. The holder attaches the open-channel
        // click to itemContainer only.
        target.itemContainer = Utils.findRequiredViewAsType(source, R.id.event_item_container, "field 'itemContainer'", ConstraintLayout.class);
        target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
        // container is found and cast like the rest, so the layout must hold a LinearLayout under
        // this id even though the holder never reads it.
        target.container = Utils.findRequiredViewAsType(source, R.id.ll_item_event_container, "field 'container'", LinearLayout.class);
        target.ivLocationIcon = Utils.findRequiredViewAsType(source, R.id.iv_location_icon, "field 'ivLocationIcon'", ImageView.class);
    }

    /**
     * Leaves every field in place.
     */
    @Override
    public void unbind() {
    }
}
