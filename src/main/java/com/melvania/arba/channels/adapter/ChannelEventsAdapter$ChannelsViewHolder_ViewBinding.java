package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.collect.d;

import com.melvania.arba.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.joooonho.SelectableRoundedImageView;

/**
 * Fills the ChannelsViewHolder fields from ids in the item_events_list row inflated by
 * ChannelEventsAdapter.
 */
public class ChannelEventsAdapter$ChannelsViewHolder_ViewBinding implements Unbinder {
    /**
     * Every id must exist in that layout. Adding a holder field means adding one assignment here
     * with a matching id and type.
     */
    public ChannelEventsAdapter$ChannelsViewHolder_ViewBinding(ChannelEventsAdapter.ChannelsViewHolder target, View source) {
        target.swipeLayout = d.d(source, R.id.srl_events_filter_item, "field 'swipeLayout'", SwipeRevealLayout.class);
        target.rivImage = d.d(source, R.id.riv_item_event_list_icon, "field 'rivImage'", SelectableRoundedImageView.class);
        target.tvName = d.d(source, R.id.tv_item_event_list_name, "field 'tvName'", TextView.class);
        target.tvEventDate = d.d(source, R.id.tv_item_event_list_event_date, "field 'tvEventDate'", TextView.class);
        target.tvInfo = d.d(source, R.id.tv_item_event_list_info, "field 'tvInfo'", TextView.class);
        target.tvLastMsgTime = d.d(source, R.id.tv_item_event_list_last_msg_time, "field 'tvLastMsgTime'", TextView.class);
        target.tvPostCounter = d.d(source, R.id.tv_item_event_list_post_counter, "field 'tvPostCounter'", TextView.class);
        target.tvRequestCounter = d.d(source, R.id.tv_item_event_list_request_counter, "field 'tvRequestCounter'", TextView.class);
        target.butDelete = d.d(source, R.id.tv_item_event_list_swipe_delete, "field 'butDelete'", TextView.class);
        target.telegramIcon = d.d(source, R.id.iv_telegram_icon, "field 'telegramIcon'", ImageView.class);
        target.itemContainer = d.d(source, R.id.event_item_container, "field 'itemContainer'", ConstraintLayout.class);
        target.ivVerification = d.d(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
        target.container = d.d(source, R.id.ll_item_event_container, "field 'container'", LinearLayout.class);
        target.ivLocationIcon = d.d(source, R.id.iv_location_icon, "field 'ivLocationIcon'", ImageView.class);
    }
}
