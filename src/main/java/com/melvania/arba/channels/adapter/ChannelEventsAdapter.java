/*
 * Renders channels as swipeable rows. Each row shows a logo, title, verified badge, a date and
 * time, a member-and-owner line, the last-message day, post and request counters, and a location
 * icon when stored locations exist for the channel. setChannels replaces the list and redraws, and
 * onBindViewHolder fills a row from the ChannelModel at its position. The showingArchived flag is
 * fixed at construction. It decides whether the swipe button reads restore on green or archive,
 * and it goes back with every archive-toggle callback. Tapping a row hands the channel to
 * ChannelEventsListener.
 */
package com.melvania.arba.channels.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.utils.adapter.AdapterConfig;
import com.melvania.arba.utils.adapter.BaseRecyclerAdapter;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.joooonho.SelectableRoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChannelEventsAdapter extends BaseRecyclerAdapter<ChannelEventsAdapter.ChannelsViewHolder> {
    private Context context;
    private AnimationDrawable loadingAnimation;
    private List<ChannelModel> channels = new ArrayList<>();
    private ChannelEventsListener listener;
    /**
     * The default true is replaced in the constructor. Holders read it only when they are built,
     * so each holder's button label is set once.
     */
    private boolean showingArchived = true;

    public ChannelEventsAdapter(boolean showingArchived, AdapterConfig config, ChannelEventsListener listener) {
        super(config);
        this.listener = listener;
        this.showingArchived = showingArchived;
        context = App.getComponent().getContext();

        loadingAnimation = (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingAnimation != null)
            loadingAnimation.start();
    }

    @Override
    protected int getDataCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(ChannelsViewHolder holder, int position) {
        ChannelModel channel = channels.get(position);
        // Each bind uses a new ImageUtils loading animation as the placeholder. A null logo loads
        // the default avatar resource instead.
        Glide.with(context)
                .asBitmap()
                .load(channel.logo != null ? channel.logo : R.drawable.ic_avatar_normal)
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(ImageUtils.loadingAnimation(context)))
                .transition(new BitmapTransitionOptions().crossFade())
                .into(holder.rivImage);

        Log.d("Pinecone", "onBindViewHolder: " + showingArchived + "   --   " + channel.isArchived);

        holder.tvName.setText(channel.title);
        // The badge depends on both isVerified and isVerifiedSpecial. AppUtils decides how the
        // pair is shown.
        AppUtils.setVerifiedBadge(holder.ivVerification, channel.isVerified, channel.isVerifiedSpecial);

        String channelLocation;

        if (channel.cars != null && !channel.cars.isEmpty()) {
            holder.tvEventDate.setText(TextUtils.join(channel.cars));
        } else {
            holder.tvEventDate.setText(R.string.channels_all_models);
        }

        if (channel.locations != null && !channel.locations.isEmpty()) {
            channelLocation = ", ".concat(channel.locations.get(0));
        } else {
            channelLocation = ", ".concat(context.getString(R.string.channels_all_locations));
        }

        // Looks up the channel id in the app's stored channel locations on every bind. The icon
        // shows only when an entry is found.
        if (App.getComponent().getStorage().getChannelLocations().findByChannelId(channel.id) != null) {
            holder.ivLocationIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivLocationIcon.setVisibility(View.GONE);
        }

        // channelDate is treated as seconds and multiplied by 1000 into milliseconds before
        // formatting with the pattern dd.MM.yyyy, HH:mm.
        holder.tvEventDate.setText(AppUtils.formatMillisDate(channel.channelDate * 1000, "dd.MM.yyyy, HH:mm"));

        // The owner text is the created-by label plus the first admin's user name. It stays empty
        // when the admin list is null or empty, or when its first entry or that entry's user is
        // null.
        String owner = "";
        if (channel.adminsIdsList != null && channel.adminsIdsList.size() > 0 && channel.adminsIdsList.get(0) != null && channel.adminsIdsList.get(0).getUser() != null) {
            owner = String.format(Locale.getDefault(), "%s %s",context.getString(R.string.created_by_var),
                    channel.adminsIdsList.get(0).getUser().getName());
        }

        // Exactly one member picks the singular string, and 0 or 2 or more pick the plural one.
        // Both are formatted with the count and the owner text.
        if (channel.membersCount == 1) {
            holder.tvInfo.setText(context.getString(R.string.channels_list_one_member_item_info, channel.membersCount, owner));
        } else {
            holder.tvInfo.setText(context.getString(R.string.channels_list_item_info, channel.membersCount, owner));
        }

        holder.tvLastMsgTime.setText(DateTimeUtils.formatRelativeDay(channel.lastMessageDate));

        // postsCount is a reference type that may be null. Null and zero both hide the counter,
        // and a count of 3 shows "3".
        if (channel.postsCount == null || channel.postsCount == 0) {
            holder.tvPostCounter.setVisibility(View.GONE);
        } else {
            holder.tvPostCounter.setVisibility(View.VISIBLE);
            holder.tvPostCounter.setText(String.valueOf(channel.postsCount));
        }

        // Pending requests turn the title accent-coloured and show their count. Otherwise the
        // title returns to the colours saved in the holder, which a recycled row needs after being
        // tinted.
        if (channel.requestsCount > 0) {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.tvRequestCounter.setVisibility(View.VISIBLE);
            holder.tvRequestCounter.setText(String.valueOf(channel.requestsCount));
        } else {
            holder.tvName.setTextColor(holder.nameColors);
            holder.tvRequestCounter.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows a row slot, not a channel, when the list changes.
        return position;
    }

    // Every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ChannelsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row inflates the same layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_events_list, parent, false);

        return new ChannelsViewHolder(v);
    }

    public void setChannels(List<ChannelModel> channels) {
        // Stores the caller's list itself, not a copy, and redraws every row.
        this.channels = channels;
        notifyDataSetChanged();
    }

    /**
     * Holds one channel row's views. Its click handlers read the adapter's current list and
     * showingArchived at click time.
     */
    public class ChannelsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.srl_events_filter_item)
        SwipeRevealLayout swipeLayout;
        @BindView(R.id.riv_item_event_list_icon)
        SelectableRoundedImageView rivImage;
        @BindView(R.id.tv_item_event_list_name)
        TextView tvName;
        @BindView(R.id.tv_item_event_list_info)
        TextView tvInfo;
        @BindView(R.id.tv_item_event_list_event_date)
        TextView tvEventDate;
        @BindView(R.id.tv_item_event_list_last_msg_time)
        TextView tvLastMsgTime;
        @BindView(R.id.tv_item_event_list_post_counter)
        TextView tvPostCounter;
        @BindView(R.id.tv_item_event_list_request_counter)
        TextView tvRequestCounter;
        @BindView(R.id.tv_item_event_list_swipe_delete)
        TextView butDelete;
        @BindView(R.id.iv_telegram_icon)
        ImageView telegramIcon;
        @BindView(R.id.event_item_container)
        ConstraintLayout itemContainer;
        @BindView(R.id.iv_verification)
        ImageView ivVerification;
        @BindView(R.id.ll_item_event_container)
        LinearLayout container;
        @BindView(R.id.iv_location_icon)
        ImageView ivLocationIcon;
        /**
         * The title colours as inflated, saved before any bind tints them, so onBindViewHolder can
         * undo the accent colour.
         */
        ColorStateList nameColors;

        public ChannelsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            nameColors = tvName.getTextColors();

            // The telegram icon is hidden here, and nothing in this adapter shows it again.
            telegramIcon.setVisibility(View.GONE);

            // The listener overrides no callbacks, so swiping runs no adapter code beyond the
            // layout's own motion.
            swipeLayout.setSwipeListener(new SwipeRevealLayout.SimpleSwipeListener() {
            });
            itemContainer.setOnClickListener(this::onChannelItemClicked);
            // The label, and for the archived list a green background, are set once per holder
            // from showingArchived.
            if (showingArchived) {
                butDelete.setText(R.string.restore);
                butDelete.setBackgroundColor(ContextCompat.getColor(App.getComponent().getContext(), R.color.colorBackgroundGreen));
            } else
                butDelete.setText(R.string.archive);
            butDelete.setOnClickListener(this::onArchiveClicked);
        }

        private void onChannelItemClicked(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // Passes the whole ChannelModel at the current position, not just its id.
            listener.onChannelOpened(channels.get(getAdapterPosition()));
        }

        /**
         * showingArchived tells the listener which way to toggle. The position comes from the same
         * getAdapterPosition() call as the channel.
         */
        private void onArchiveClicked(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION)
                return;
            listener.onChannelArchiveToggled(showingArchived, channels.get(pos), pos);
            // Closes the row after the listener returns, whatever the listener did to the list.
            swipeLayout.close(true);
        }
    }

    /**
     * isArchived receives the adapter's showingArchived flag, meaning whether the archive list is
     * being shown, not the channel's own isArchived field.
     */
    public interface ChannelEventsListener {
        void onChannelOpened(ChannelModel channel);

        void onChannelArchiveToggled(boolean isArchived, ChannelModel channel, int pos);
    }
}
