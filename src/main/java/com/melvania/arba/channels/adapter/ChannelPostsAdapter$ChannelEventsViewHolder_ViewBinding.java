/*
 * Fills the four view fields of a ChannelEventsViewHolder from the events row by resource id. Each
 * lookup is required and throws, naming the field, if the id is missing or the view has another
 * type.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ChannelPostsAdapter$ChannelEventsViewHolder_ViewBinding implements Unbinder {
    public ChannelPostsAdapter$ChannelEventsViewHolder_ViewBinding(ChannelPostsAdapter.ChannelEventsViewHolder channelEventsViewHolder, View view) {
        channelEventsViewHolder.channelEvents = Utils.findRequiredViewAsType(view, R.id.rv_channel_events, "field 'channelEvents'", RecyclerView.class);
        channelEventsViewHolder.tvEvents = Utils.findRequiredViewAsType(view, R.id.tv_channel_events, "field 'tvEvents'", TextView.class);
        channelEventsViewHolder.channelArchive = Utils.findRequiredViewAsType(view, R.id.tv_channel_archive, "field 'channelArchive'", TextView.class);
        channelEventsViewHolder.eventsContainer = Utils.findRequiredViewAsType(view, R.id.channel_events_container, "field 'eventsContainer'", ConstraintLayout.class);
    }

    /**
     * Does nothing: no listeners are set here, and the holder's fields stay set.
     */
    @Override
    public void unbind() {
    }
}
