/*
 * Binds a list of heat-up users to rows showing avatar, name, @username, verified badge and a
 * follow button styled by each user's follow state. setUsers keeps the caller's list by reference,
 * and updateFollow changes one user's state in place and redraws that row. Taps are not handled
 * here: onBindViewHolder wires listeners that forward the tapped user's id, name or current
 * position to the HeatUpActionListener. The constructor reads the fonts, the signed-in user id and
 * the context once.
 */
package com.melvania.arba.post_heatups.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.UserModelHeatup;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.recycler.AdapterConfig;
import com.melvania.arba.utils.recycler.BaseRecyclerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HeatUpListAdapter extends BaseRecyclerAdapter<HeatUpListAdapter.HeatUpUserHolder> {
    /**
     * Starts empty so the counts are 0 before the first setUsers; after that it is the caller's
     * list object.
     */
    private List<UserModelHeatup> users = new ArrayList<>();
    private Context context;
    private HeatUpActionListener listener;
    private Typeface fontBold;
    private Typeface fontRegular;
    /**
     * Used to hide the follow button on the signed-in user's own row.
     */
    private int currentUserId;
    private AnimationDrawable loadingAnimation;

    public HeatUpListAdapter(HeatUpActionListener listener, AdapterConfig config) {
        super(config);
        this.listener = listener;
        // Assigned before loadFonts, which needs it.
        context = App.getComponent().getContext();
        loadFonts();
        currentUserId = App.getComponent().getPreferences().getUserId();
        // One AnimationDrawable, started once here. Each row binds its own loading image.
        loadingAnimation =
                (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    @Override
    protected int getDataCount() {
        return users.size();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @SuppressLint ("SetTextI18n")

    @Override
    public void onBindViewHolder(HeatUpUserHolder holder, int position) {
        final UserModelHeatup userModel = users.get(holder.getAdapterPosition());
        // Each listener captures the user bound now, and rebinding a recycled holder replaces all
        // three, so a tap acts on the user this holder last showed.
        holder.butUnFollow.setOnClickListener(v -> onFollowButtonClick(userModel, holder, v));

        AppUtils.setVerifiedBadge(holder.ivVerification, userModel.verified, userModel.verified_special);

        holder.ivAvatar.setOnClickListener(v -> onAvatarClick(userModel, v));
        holder.tvName.setOnClickListener(v -> onNameClick(userModel, v));

        if (userModel != null) {
            com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions transitionOptions = new com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions();
            transitionOptions.crossFade();
            // A fresh animation for each row serves as the Glide placeholder until the bitmap
            // arrives, which then cross-fades in.
            AnimationDrawable rowLoading = ImageUtils.loadingAnimation(context);
            Glide.with(context)
                    .asBitmap()
                    .load(userModel.avatar != null ? userModel.avatar : R.drawable.ic_avatar_normal)
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(rowLoading))
                    .transition(transitionOptions)
                    .into(holder.ivAvatar);

            holder.tvName.setText(userModel.name);
            // Formats the handle through the at_username string resource.
            holder.tvUserName.setText(context.getString(R.string.at_username, userModel.username));
        }
        bindFollowButton(holder, position);
        // Reset to visible first because holders are recycled; a holder that last showed the
        // signed-in user would otherwise keep its button hidden.
        holder.butUnFollow.setVisibility(View.VISIBLE);
        if (userModel.id == currentUserId)
            holder.butUnFollow.setVisibility(View.GONE);
    }

    /**
     * Gives three looks by follow value: null or "unfollow" makes the bold white Follow button,
     * "follow" the gray outlined Following button, and "confirmation" the accent-colored Requested
     * button with selected off. Any other value changes nothing, so the button keeps the look the
     * recycled holder last had.
     */
    private void bindFollowButton(HeatUpUserHolder holder, int position) {
        UserModelHeatup userModel = users.get(position);
        if (userModel.follow == null || userModel.follow.equals("unfollow")) {
            holder.butUnFollow.setBackground(
                    androidx.core.content.ContextCompat.getDrawable(context, R.drawable.selector_but_follow));
            holder.butUnFollow.setTextColor(
                    androidx.core.content.ContextCompat.getColor(context, android.R.color.white));
            holder.butUnFollow.setText(context.getString(R.string.text_follow_no_defis));
            holder.butUnFollow.setTypeface(fontBold);
            holder.butUnFollow.setSelected(true);
        } else {
            if (userModel.follow.equals("follow")) {
                holder.butUnFollow.setBackground(
                        androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shape_gray_stroked));
                holder.butUnFollow.setTextColor(
                        androidx.core.content.ContextCompat.getColor(context, android.R.color.black));
                holder.butUnFollow.setText(context.getString(R.string.all_following_but));
                holder.butUnFollow.setTypeface(fontRegular);
                holder.butUnFollow.setSelected(true);
            }
            if (userModel.follow.equals("confirmation")) {
                holder.butUnFollow.setText(context.getString(R.string.text_requested_no_defis));
                holder.butUnFollow.setBackground(
                        androidx.core.content.ContextCompat.getDrawable(context, R.drawable.selector_but_follow));
                holder.butUnFollow.setTextColor(
                        androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
                holder.butUnFollow.setTypeface(fontRegular);
                holder.butUnFollow.setSelected(false);
            }
        }
    }

    @Override
    public HeatUpUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row itself; the holder
        // constructor then binds its fields.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_heatup_users, parent, false);
        HeatUpUserHolder holder = new HeatUpUserHolder(v);
        return holder;
    }

    private void onFollowButtonClick(UserModelHeatup user, HeatUpUserHolder holder, View view) {
        // Users already followed go through onFollowClicked, where the fragment asks for
        // confirmation; null, "unfollow", "confirmation" and any other value go straight to
        // onUnfollowClicked. The position is read at tap time, so it reflects moves since binding
        // and is RecyclerView.NO_POSITION for a removed row.
        if ("follow".equals(user.follow)) {
            listener.onFollowClicked(user.id, user.username, holder.getAdapterPosition());
        } else {
            listener.onUnfollowClicked(user.id, holder.getAdapterPosition());
        }
    }

    private void onAvatarClick(UserModelHeatup user, View view) {
        listener.onAvatarClicked(user.id);
    }

    private void onNameClick(UserModelHeatup user, View view) {
        // Same action as an avatar tap.
        listener.onAvatarClicked(user.id);
    }

    public void setUsers(List<UserModelHeatup> users) {
        // Keeps the given list itself, not a copy, and redraws every row.
        this.users = users;
        notifyDataSetChanged();
    }

    public void updateFollow(int position, String follow) {
        // With 5 users, position 7 is ignored, while position 2 has its follow value replaced and
        // only that row rebinds, which restyles its button through bindFollowButton.
        if (position < users.size()) {
            users.get(position).follow = follow;
            notifyItemChanged(position);
        }
    }

    private void loadFonts() {
        fontBold = ResourcesCompat.getFont(context, R.font.font_bold);
        fontRegular = ResourcesCompat.getFont(context, R.font.font_regular);
    }

    /**
     * Holds one row's views so that binding needs no lookups; ButterKnife.bind fills the fields.
     */
    public class HeatUpUserHolder extends RecyclerView.ViewHolder {
        @BindView (R.id.iv_lifetime_item_avatar) CircleImageView ivAvatar;
        @BindView (R.id.tv_lifetime_item_name) TextView tvName;
        @BindView (R.id.tv_lifetime_item_username) TextView tvUserName;
        @BindView (R.id.tv_lifetime_item_description) TextView tvDescription;
        @BindView (R.id.but_lifetime_item_un_follow) AppCompatButton butUnFollow;
        @BindView (R.id.iv_verification) ImageView ivVerification;

        public HeatUpUserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the screen that shows the list; the positions passed are adapter positions
     * read when the row was tapped.
     */
    public interface HeatUpActionListener {
        void onAvatarClicked(int userId);

        void onFollowClicked(int userId, String userName, int holderPosition);

        void onUnfollowClicked(int userId, int holderPosition);
    }
}
