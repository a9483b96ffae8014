/*
 * Shows event channels in a RecyclerView, in the reverse of the order handed to the constructor.
 * Each bound row shows the logo or a default car image, the title, a date and a location-sharing
 * marker. Tapping the row passes its ChannelModel to
 * ChannelPostsAdapter.ChannelCallbacks.openChannel. The list is read directly on every bind and
 * count, so it must not be null.
 */
package com.melvania.arba.channels.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.utils.DateTimeUtils;
import com.joooonho.SelectableRoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import java.util.Collections;
import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventsViewHolder> {

    private List<ChannelModel> events;
    private Context context;
    private ChannelPostsAdapter.ChannelCallbacks listener;

    public EventsAdapter(Context context, List<ChannelModel> events, ChannelPostsAdapter.ChannelCallbacks listener) {
        this.context = context;
        this.events = events;
        // Reverses the caller's list in place, so the caller sees the new order too, and the last
        // event supplied becomes row 0.
        Collections.reverse(events);
        this.listener = listener;
    }

    @Override
    public EventsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
        return new EventsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventsViewHolder holder, int position) {
        ChannelModel model = events.get(position);

        Log.d("EventsAdapter", "onBindViewHolder: " + model.logo);

        Glide.with(context)
                .asBitmap()
                .load(model.logo == null ? R.drawable.ic_car_def : model.logo)
                .transition(new BitmapTransitionOptions().crossFade())
                .into(holder.eventImage);

        holder.eventName.setText(model.title);

        if (model.channelDate != null) {
            Log.d("EventsAdapter", "onBindViewHolder: ");
            // channelDate is in seconds and is scaled to milliseconds, so 90 becomes 90000, then
            // shown as day.month hour:minute; without it the raw createdAt string is shown.
            holder.eventDate.setText(DateTimeUtils.formatUtcTimestamp(model.channelDate.longValue() * 1000L, "dd.MM HH:mm"));
        } else {
            holder.eventDate.setText(model.createdAt);
        }

        // A new listener is attached on each bind and captures this binding's model, so a reused
        // holder opens the channel it currently shows.
        holder.eventContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openChannel(model);
            }
        });

        // Hidden first because holders are recycled; it is shown again only when the profile
        // allows location sharing and the DAO holds a record for this channel id.
        holder.sharingIndicator.setVisibility(View.GONE);
        if (!App.getComponent().getUserProfile().isLocationSharingEnabled()) {
            return;
        }

        if (App.getComponent().getStorage().getLocationSharingDao().findByChannelId(model.id) != null) {
            holder.sharingIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    class EventsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_event_date) TextView eventDate;
        @BindView(R.id.tv_event_name) TextView eventName;
        @BindView(R.id.iv_event_image) SelectableRoundedImageView eventImage;
        @BindView(R.id.tv_event_time) TextView eventTime;
        @BindView(R.id.event_container) ConstraintLayout eventContainer;
        @BindView(R.id.iv_event_location_sharing_icon) ImageView sharingIndicator;

        EventsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
