/*
 * Shows users in a search list, each row with avatar, name, @username, a city and country line, a
 * verification badge and one action button. Two flags fixed at construction shape every row:
 * channelMode makes the button add to or remove from a channel, otherwise it reflects the user's
 * follow state, while requestMode hides that button and makes a row tap approve the request. Taps
 * are forwarded to the SearchUserListener with the row's position, and the host changes the data
 * through setUsers, removeUser, updateFollowState and clear, each followed by a notify call.
 */
package com.melvania.arba.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.pagination.AdapterConfig;
import com.melvania.arba.utils.pagination.BaseRecyclerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter extends BaseRecyclerAdapter<SearchUserAdapter.SearchUserViewHolder> {

    /**
     * Replaced by reference in setUsers, so the adapter and the host then share one list; the
     * initial empty list only covers use before setUsers.
     */
    private List<UserModel> users = new ArrayList<>();
    private SearchUserListener listener;
    private Context context;
    private boolean channelMode;
    private boolean requestMode;
    /**
     * Read once at construction; the row whose user id equals it never shows the action button.
     */
    private int currentUserId;
    private Typeface boldTypeface, regularTypeface;
    private AnimationDrawable loadingDrawable;

    /**
     * The context comes from the App component, not from the caller. One loadingDrawable is
     * created and started here; each row's avatar request gets its own started copy.
     */
    public SearchUserAdapter(boolean channelMode, boolean requestMode, SearchUserListener listener, AdapterConfig config) {
        super(config);
        this.listener = listener;
        context = App.getComponent().getContext();
        this.channelMode = channelMode;
        this.requestMode = requestMode;
        // Must follow the context assignment above, since both font lookups use context.
        loadTypefaces();
        currentUserId = App.getComponent().getUserStorage().getCurrentUserId();
        loadingDrawable = (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
    }

    private void loadTypefaces() {
        boldTypeface = ResourcesCompat.getFont(context, R.font.font_bold);
        regularTypeface = ResourcesCompat.getFont(context, R.font.font_regular);
    }

    @Override
    protected int getDataCount() {
        return users.size();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Listeners are set again on every bind because holders are recycled; each lambda captures the
     * model and position of this bind. Since the mode flags never change within one adapter, a
     * holder never switches between the request-mode and normal listener sets.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(SearchUserViewHolder holder, int position) {
        UserModel model = users.get(position);

        if (channelMode) {
            holder.butUnFollow.setOnClickListener(v -> onChannelButtonClick(model, position, v));
        } else {
            holder.butUnFollow.setOnClickListener(v -> onFollowButtonClick(model, position, v));
        }
        AppUtils.setVerifiedBadge(holder.ivVerification, model.verified, model.verified_special);


        // In requestMode the whole row approves the request; the avatar, name, confirm and delete
        // listeners are only set outside it.
        if (requestMode) {
            holder.itemView.setOnClickListener(v -> onRequestItemClick(position, v));
        } else {
            holder.ivAvatar.setOnClickListener(v -> onAvatarClick(model, position, v));
            holder.tvName.setOnClickListener(v -> onNameClick(model, position, v));
            holder.butConfirm.setOnClickListener(v -> onConfirmClick(position, v));
            holder.butDelete.setOnClickListener(v -> onDeleteClick(position, v));
        }

        // A null avatarUrl builds the request from the ic_avatar_normal resource instead. Each
        // row's request gets its own started loading drawable.
        AnimationDrawable rowLoading = ImageUtils.loadingAnimation(context);
        RequestBuilder avatarRequest = Glide.with(context).asBitmap().load(model.avatarUrl == null ? R.drawable.ic_avatar_normal : model.avatarUrl).apply(com.bumptech.glide.request.RequestOptions.placeholderOf(rowLoading));
        // The bitmap cross-fade replaces the loading placeholder once the avatar arrives.
        com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions avatarTransition = new com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions();
        avatarTransition.crossFade();
        avatarRequest.transition(avatarTransition).into(holder.ivAvatar);
        holder.tvName.setText(model.name);
        // Fills the at_username string resource with the username.
        holder.tvUserName.setText(context.getString(R.string.at_username, model.username));
        // countryModel wins over country when both exist. Example: city "Paris" and country
        // "France" give "Paris, France"; a missing city gives "France" with no leading comma, and
        // a missing country gives "Paris".
        if (model.locationModel != null) {
            String city = model.locationModel.name != null ? model.locationModel.name : "";
            String country = "";

            if (model.locationModel.countryModel == null) {
                if (model.locationModel.country != null) {
                    country = model.locationModel.country.countryName;
                }
            } else {
                country = model.locationModel.countryModel.name != null ? model.locationModel.countryModel.name : "";
            }

            holder.tvDescription.setText(city + (!city.isEmpty() && !country.isEmpty() ? ", " : "") + country);
        } else {
            // Cleared explicitly so a recycled row does not keep a previous user's location.
            holder.tvDescription.setText("");
        }

        bindFollowButton(holder, position);

        // Runs after bindFollowButton; outside requestMode the button is made visible again
        // because a recycled holder may have hidden it for the current user's row.
        if (requestMode) {
            holder.butConfirm.setVisibility(View.GONE);
            holder.butDelete.setVisibility(View.GONE);
        } else {
            holder.blockApproval.setVisibility(View.GONE);
            holder.butUnFollow.setVisibility(View.VISIBLE);
        }

        // Checked last so it overrides every visibility set above: users never get an action
        // button on their own row.
        if (model.id == currentUserId) {
            holder.butUnFollow.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the action button from the mode and the user's state. Channel mode: a user outside
     * the channel gets a white add label on black, a member gets a black remove label on the
     * disabled shape. Follow mode: "follow" gets a gray stroked following label, "confirmation" a
     * requested label with setSelected(false), null or "unfollow" a bold follow label on black;
     * any other string changes nothing, so the button keeps what the holder last showed.
     */
    private void bindFollowButton(SearchUserViewHolder holder, int position) {
        UserModel model = users.get(position);

        if (requestMode) {
            holder.butUnFollow.setVisibility(View.GONE);
        } else {
            if (channelMode) {
                // The minimum width is set only in channel mode.
                holder.butUnFollow.setMinimumWidth((int) context.getResources().getDimension(R.dimen.dimen_80dp));
                holder.butUnFollow.setBackground(!model.inChannel ? ContextCompat.getDrawable(context, R.drawable.selector_but_follow_black) : ContextCompat.getDrawable(context, R.drawable.shape_but_disabled));
                holder.butUnFollow.setTextColor(!model.inChannel ? ContextCompat.getColor(context, android.R.color.white) : ContextCompat.getColor(context, android.R.color.black));
                holder.butUnFollow.setText(!model.inChannel ? context.getString(R.string.text_add) : context.getString(R.string.text_remove));
                holder.butUnFollow.setTypeface(boldTypeface);
                holder.butUnFollow.setSelected(true);
            } else {
                // null is tested first so the equals calls below never run on null.
                if (model.follow != null && !model.follow.equals("unfollow")) {
                    if (model.follow.equals("follow")) {
                        holder.butUnFollow.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_gray_stroked));
                        holder.butUnFollow.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                        holder.butUnFollow.setText(context.getString(R.string.all_following_but));
                        holder.butUnFollow.setTypeface(regularTypeface);
                        holder.butUnFollow.setSelected(true);
                    }
                    if (model.follow.equals("confirmation")) {
                        holder.butUnFollow.setText(context.getString(R.string.text_requested_no_defis));
                        holder.butUnFollow.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_but_follow));
                        holder.butUnFollow.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                        holder.butUnFollow.setTypeface(regularTypeface);
                        holder.butUnFollow.setSelected(false);
                    }
                } else {
                    // No follow state or "unfollow": offer to follow
                    holder.butUnFollow.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_but_follow_black));
                    holder.butUnFollow.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    holder.butUnFollow.setText(context.getString(R.string.text_follow_no_defis));
                    holder.butUnFollow.setTypeface(boldTypeface);
                    holder.butUnFollow.setSelected(true);
                }
            }
        }
    }

    /**
     * Reads inChannel as of the bind that created this listener; a member is removed, anyone else
     * added.
     */
    private void onChannelButtonClick(UserModel model, int position, View v) {
        if (model.inChannel) {
            listener.removeFromChannel(model, position);
        } else {
            listener.addToChannel(model, position);
        }
    }

    /**
     * Only "follow" routes to followUser. null, "unfollow", "confirmation" and anything else go
     * to unfollowUser.
     */
    private void onFollowButtonClick(UserModel model, int position, View v) {
        if ("follow".equals(model.follow)) {
            listener.followUser(model.id, model.username, position);
        } else {
            listener.unfollowUser(model.id, position);
        }
    }

    /**
     * Reads the user from the list at click time by the bound position, unlike the avatar and name
     * handlers, which use the model captured at bind.
     */
    private void onRequestItemClick(int position, View v) {
        listener.approveRequest(users.get(position), position);
    }


    /**
     * Avatar and name taps both open the same profile by user id.
     */
    private void onAvatarClick(UserModel model, int position, View v) {
        listener.openProfile(model.id, position);
    }

    private void onNameClick(UserModel model, int position, View v) {
        listener.openProfile(model.id, position);
    }

    private void onConfirmClick(int position, View v) {
        listener.approveRequest(users.get(position), position);
    }

    /**
     * Passes only the id, looked up from the list at click time.
     */
    private void onDeleteClick(int position, View v) {
        listener.deleteRequest(users.get(position).id, position);
    }

    @Override
    public SearchUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lifetime, parent, false);
        return new SearchUserViewHolder(view);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1. The list changes before
     * notifyDataSetChanged() is called.
     */
    public void removeUser(int position) {
        users.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Updates every row whose id matches, not just the first, calling notifyItemChanged once per match. An
     * unknown id leaves the list unchanged.
     */
    public void updateFollowState(int userId, String follow) {
        for (int i = 0; i < users.size(); i++) {
            if (userId == users.get(i).id) {
                users.get(i).follow = follow;
                notifyItemChanged(i);
            }
        }
    }


    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the generated binding
     * class, so each is set once construction returns.
     */
    class SearchUserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_lifetime_item_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_lifetime_item_name)
        TextView tvName;
        @BindView(R.id.tv_lifetime_item_username)
        TextView tvUserName;
        @BindView(R.id.tv_lifetime_item_description)
        TextView tvDescription;
        @BindView(R.id.but_lifetime_item_confirm)
        Button butConfirm;
        @BindView(R.id.but_lifetime_item_delete)
        Button butDelete;
        @BindView(R.id.but_lifetime_item_un_follow)
        AppCompatButton butUnFollow;
        @BindView(R.id.block_approval)
        LinearLayout blockApproval;
        @BindView(R.id.iv_verification)
        ImageView ivVerification;

        public SearchUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each method receives the position the row had when it was last bound.
     */
    public interface SearchUserListener {
        void approveRequest(UserModel user, int position);
        void deleteRequest(int userId, int position);
        /**
         * The adapter passes the username as text.
         */
        void followUser(int userId, String text, int position);
        void unfollowUser(int userId, int position);
        void addToChannel(UserModel user, int position);
        void removeFromChannel(UserModel user, int position);
        void openProfile(int id, int position);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the host makes to it
     * show up at the next notify.
     */
    public void setUsers(List<UserModel> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /** Empties the shared list in place, so the host's list is emptied too. */
    public void clear() {
        users.clear();
        notifyDataSetChanged();
    }
}
