/*
 * Shows a list of channels in a RecyclerView. setChannels stores the list and redraws,
 * onCreateViewHolder inflates item_channels_list rows, and onBindViewHolder fills each row with a
 * logo, title, badge, time, post and request counters and, unless readOnly, swipe delete and mute
 * actions. Row taps, delete taps and mute taps all go to the ChannelActionListener; a mute tap
 * also flips ChannelModel.mute in place when the profile has no mute lock. The adapter and its
 * inner view holders share the channels list, typeface and listener, so the font must be loaded
 * before rows are created.
 */
package com.melvania.arba.channels.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.adapter.AdapterConfig;
import com.melvania.arba.utils.adapter.BaseRecyclerAdapter;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.joooonho.SelectableRoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import java.util.List;

public class ChannelsAdapter extends BaseRecyclerAdapter<ChannelsAdapter.ChannelsViewHolder> {
    private List<ChannelModel> channels;
    /**
     * When true, onBindViewHolder hides the delete and mute controls and attaches no click
     * handlers to them.
     */
    private boolean readOnly = true;
    private ChannelActionListener listener;
    private Context context;
    private AnimationDrawable loadingAnimation;
    private Typeface typeface;
    /**
     * Boxed, but it is assigned from the constructor's primitive argument before any bind, so the
     * unboxing in onBindViewHolder meets no null.
     */
    private Boolean showTime = null;

    public interface ChannelActionListener {
        void onChannelClick(ChannelModel model, int position);

        void onMuteToggled(ChannelsAdapter adapter, ChannelModel model, int position);
        void onDeleteToggled(ChannelsAdapter adapter, ChannelModel model, int position);
    }



    /**
     * Starts the loading animation once; each row's image request gets its own drawable
     * instance.
     */
    public ChannelsAdapter(boolean readOnly, AdapterConfig adapterConfig, ChannelActionListener listener, boolean showTime) {
        super(adapterConfig);
        this.listener = listener;
        this.readOnly = readOnly;
        context = App.getComponent().getContext();
        loadingAnimation = (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingAnimation != null)
            loadingAnimation.start();

        loadFonts();

        this.showTime = showTime;
    }


    /**
     * Only the regular font is kept; applyTypeface later renders it with the BOLD style on the
     * name and time views.
     */
    private void loadFonts() {
        ResourcesCompat.getFont(context, R.font.font_bold);
        typeface = ResourcesCompat.getFont(context, R.font.font_regular);
    }

    @Override
    protected int getDataCount() {
        // Unlike getItemCount, this has no null check, so calling it before setChannels throws
        // NullPointerException.
        return channels.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an id follows the slot, not the channel, when the list changes.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so a holder created for position 3 is only ever
        // rebound to position 3 and holders are never shared across positions.
        return i;
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    /**
     * Empties the same list object passed to setChannels, so the caller's list is cleared too;
     * with no list set, it only redraws.
     */
    public void clearChannels() {
        if (channels != null) {
            channels.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ChannelsViewHolder holder, int position) {
        final ChannelModel channel = channels.get(position);

        // Glide's load takes either the logo value or a drawable resource id, so a null logo falls
        // back to the default avatar.
        Object logo = channel.logo == null ? R.drawable.ic_avatar_normal : channel.logo;

        // Each request gets its own placeholder from ImageUtils rather than the adapter's
        // loadingAnimation field.
        AnimationDrawable placeholder = ImageUtils.loadingAnimation(context);

        Glide.with(context)
                .asBitmap()
                .load(logo)
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(placeholder))
                .transition(new BitmapTransitionOptions().crossFade())
                .into(holder.rivImage);

        holder.tvName.setText(channel.title);

        AppUtils.setVerifiedBadge(holder.ivVerification, channel.isVerified, channel.isVerifiedSpecial);

        Log.d("Kestrel", "onBindViewHolder: " + channel.lastMessageDate);
        // When showTime is false, the time view keeps whatever text the layout gives it.
        if (showTime) {
            holder.tvTime.setText(DateTimeUtils.formatRelativeDay(channel.lastMessageDate));
        }

        // postsCount is nullable; null and 0 both hide the counter, while 5 shows "5".
        if (channel.postsCount == null || channel.postsCount == 0) {
            holder.tvPostCounter.setVisibility(View.GONE);
        } else {
            holder.tvPostCounter.setVisibility(View.VISIBLE);
            holder.tvPostCounter.setText(String.valueOf(channel.postsCount));
        }

        // Reset to the colors captured when the holder was built, so the gold set below does not
        // carry over into a later binding.
        holder.tvName.setTextColor(holder.defaultNameColors);
        // Example: an admin channel with requestsCount 2 gets a gold name and a visible counter
        // reading "2"; any non-admin hides the counter whatever its count.
        if (channel.isAdmin) {
            if (channel.requestsCount > 0) {
                holder.tvName.setTextColor(context.getResources().getColor(R.color.colorGoldPartner));
                holder.tvRequestCounter.setVisibility(View.VISIBLE);
                holder.tvRequestCounter.setText(String.valueOf(channel.requestsCount));
            } else {
                holder.tvRequestCounter.setVisibility(View.GONE);
            }
        } else {
            holder.tvRequestCounter.setVisibility(View.GONE);
        }

        if (!readOnly) {
            if (channel.isAdmin) {
                holder.butDelete.setBackgroundColor(context.getResources().getColor(R.color.colorDelete));
                holder.butDelete.setImageResource(R.drawable.ic_delete);
                // The lambda captures the channel and the position of this binding; the listener
                // gets that position, not a fresh adapter position.
                holder.butDelete.setOnClickListener(v -> onAdminDeleteClick(channel, position, v));
            } else {
                holder.butDelete.setBackgroundColor(context.getResources().getColor(R.color.colorDelete));
                holder.butDelete.setImageResource(R.drawable.ic_delete);
                holder.butDelete.setOnClickListener(v -> onDeleteClick(channel, position, v));
            }

            holder.ivItemChannelListSwipeMute.setOnClickListener(v -> onMuteClick(channel, position, holder, v));
            // Icons are set from the stored mute flag on every bind, so the holder shows this
            // channel's state.
            updateMuteIcons(channel.mute, holder.ivItemChannelListSwipeMute, holder.ivChannelMute);
        } else {
            // Disable all actions managed by swipe reveal layout
            holder.butDelete.setVisibility(View.GONE);
            holder.ivChannelMute.setVisibility(View.GONE);
            holder.ivItemChannelListSwipeMute.setVisibility(View.GONE);
        }

        if (!App.getComponent().getUserProfile().isLocationSharingEnabled()) {
            return;
        }
    }

    @Override
    public ChannelsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channels_list, parent, false);
        new ChannelsViewHolder(view);
        return new ChannelsViewHolder(view);
    }

    private void onAdminDeleteClick(ChannelModel channel, int position, View view) {
        listener.onDeleteToggled(asAdapter(), channel, position);
    }

    private void onDeleteClick(ChannelModel channel, int position, View view) {
        listener.onDeleteToggled(asAdapter(), channel, position);
    }

    private void onMuteClick(ChannelModel channel, int position, ChannelsViewHolder holder, View v) {
        // Under a mute lock the flag stays as it is, yet the listener is still called and the
        // icons are redrawn from the unchanged value.
        if (!App.getComponent().getUserProfile().isMuteLocked()) {
            channel.mute = !channel.mute;
        }

        listener.onMuteToggled(asAdapter(), channel, position);
        // Example: mute false with no lock becomes true, which shows ivChannelMute and switches
        // the swipe icon to ic_to_unmute.
        updateMuteIcons(channel.mute, holder.ivItemChannelListSwipeMute, holder.ivChannelMute);
    }

    private void updateMuteIcons(boolean mute, final ImageView ivSwipeMute, ImageView ivChannelMute) {
        // The swipe button shows the opposite action, the one a tap would perform.
        if (mute) {
            ivChannelMute.setVisibility(View.VISIBLE);
            ivSwipeMute.setImageResource(R.drawable.ic_to_unmute);
        } else {
            ivChannelMute.setVisibility(View.GONE);
            ivSwipeMute.setImageResource(R.drawable.ic_to_mute);
        }
    }

    /**
     * Returns this adapter, for use inside the click handlers.
     */
    private ChannelsAdapter asAdapter() {
        return this;
    }

    public void setChannels(List<ChannelModel> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    private void applyTypeface(Typeface tf, TextView... textviews) {
        for (TextView textView : textviews) {
            textView.setTypeface(tf, Typeface.BOLD);
        }
    }

    /**
     * Non-static inner class, so it can read the adapter's typeface, listener and channels.
     */
    public class ChannelsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.srl_channels_filter_item) SwipeRevealLayout swipeLayout;
        @BindView(R.id.riv_item_channel_list_icon)
        SelectableRoundedImageView rivImage;
        @BindView(R.id.tv_item_channel_list_name)
        TextView tvName;
        @BindView(R.id.tv_item_channel_list_time)
        TextView tvTime;
        @BindView(R.id.tv_item_channel_list_post_counter)
        TextView tvPostCounter;
        @BindView(R.id.tv_item_channel_list_request_counter)
        TextView tvRequestCounter;
        @BindView(R.id.tv_item_channel_list_swipe_delete)
        ImageView butDelete;
        @BindView(R.id.channel_item_container)
        ViewGroup itemContainer;
        @BindView(R.id.iv_verification)
        ImageView ivVerification;
        @BindView(R.id.ll_item_channels_container) LinearLayout container;
        @BindView(R.id.iv_channel_mute) ImageView ivChannelMute;
        @BindView(R.id.iv_item_channel_list_swipe_mute) ImageView ivItemChannelListSwipeMute;
        ColorStateList defaultNameColors;

        public ChannelsViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Captured before any binding changes the color, giving onBindViewHolder a baseline to
            // restore.
            defaultNameColors = tvName.getTextColors();
            itemContainer.setOnClickListener(this::onItemClick);
            // typeface must already be set, which holds because the adapter constructor calls
            // loadFonts before any holder exists.
            applyTypeface(typeface, tvName, tvTime);

        }

        private void onItemClick(View view) {
            // Reads the position at tap time; NO_POSITION means the row is being removed or the
            // data changed and is not yet laid out, so the tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onChannelClick(channels.get(position), position);
        }
    }

}
