/*
 * Shows a list of follow relationships as rows with an avatar, name, handle and location, plus
 * either a follow button or confirm/delete buttons. In following mode each row shows the followed
 * user (traget); otherwise it shows the follower. Row clicks become ActionListener calls that
 * carry the user id, the model or the row position. The owning screen replaces, restyles or
 * removes rows through setItems, updateFollowState and removeItem, which index into the same list
 * that binding reads. Fonts, context and the current user id are fetched from the app component
 * once, in the constructor.
 */
package com.melvania.arba.lifetime.adapter;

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
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.LifetimeModel;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.adapter.AdapterConfig;
import com.melvania.arba.utils.adapter.BaseRecyclerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LifetimeAdapter extends BaseRecyclerAdapter<LifetimeAdapter.LifetimeViewHolder> {

    private Typeface regularTypeface;
    private Typeface boldTypeface;

    /**
     * Chooses which side of each LifetimeModel a row displays: traget when true, follower when
     * false.
     */
    private boolean followingMode;
    private ActionListener listener;
    /**
     * Starts empty so the counts are zero before setItems; after setItems it is the caller's own
     * list object.
     */
    private List<LifetimeModel> models = new ArrayList<>();
    private Context context;
    private AnimationDrawable loadingAnimation;
    /**
     * Rows whose displayed user has this id never show the follow button.
     */
    private int currentUserId;

    public LifetimeAdapter(ActionListener listener, boolean followingMode, AdapterConfig config) {
        super(config);
        this.listener = listener;
        this.followingMode = followingMode;

        context = App.getComponent().getContext();
        loadFonts();

        // The session is read only here, so a user change after construction is not seen by this
        // adapter.
        currentUserId = App.getComponent().getSession().getUserId();
        loadingAnimation = (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    private void loadFonts() {
        boldTypeface = ResourcesCompat.getFont(context, R.font.font_bold);
        regularTypeface = ResourcesCompat.getFont(context, R.font.font_regular);
    }

    /**
     * Gives the same size as getItemCount, since both read models.
     */
    @Override
    protected int getDataCount() {
        return models.size();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(LifetimeViewHolder holder, final int position) {

        // The click lambdas below capture this position. It stays current because setItems and
        // removeItem rebind all rows.
        final LifetimeModel model = models.get(position);
        final UserModel user;

        if (followingMode) {
            user = model.traget;
        } else {
            user = model.follower;
        }

        // Logs true when the chosen side of the model is null.
        Timber.d("UserModel mode:" + (user == null));

        // Listeners are reassigned on each bind because a holder is reused for different rows.
        holder.butUnFollow.setOnClickListener(view -> onFollowClick(model, user, position, view));
        if (user != null) {
            AppUtils.setVerifiedBadge(holder.ivVerification, user.verified, user.verified_special);
        }


        holder.ivAvatar.setOnClickListener(view -> onAvatarClick(user, view));
        holder.tvName.setOnClickListener(view -> onNameClick(user, view));
        holder.tvDescription.setOnClickListener(view -> onDescriptionClick(position, user, view));
        holder.butConfirm.setOnClickListener(view -> onConfirmClick(position, view));
        holder.butDelete.setOnClickListener(view -> onDeleteClick(position, view));

        // A null avatarUrl loads the bundled default avatar drawable instead. An animated
        // placeholder shows while the bitmap loads, and a cross-fade replaces it.
        if (user != null) {
            AnimationDrawable placeholder = ImageUtils.loadingAnimation(context);
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(user.avatarUrl == null ?
                            R.drawable.ic_avatar_normal :
                            user.avatarUrl)
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(placeholder));

            com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions options = new com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions();
            options.crossFade();

            requestBuilder.transition(options).into(holder.ivAvatar);
            holder.tvName.setText(user.name);
            holder.tvUserName.setText(context.getString(R.string.at_username, user.username));
        }

        // Builds "location, country" and drops the comma when either part is empty: "Riga" and
        // "Latvia" give "Riga, Latvia", "Riga" and "" give "Riga", and "" and "" give an empty
        // text. If the user or its location is null, the text is not set and the holder keeps the
        // description it already had.
        String locationName = "";
        String countryName = "";

        if (user != null && user.locationModel != null) {
            if (user.locationModel.name != null) {
                locationName = user.locationModel.name;
            }

            if (user.locationModel.countryModel != null && user.locationModel.countryModel.name != null) {
                countryName = user.locationModel.countryModel.name;
            }
            holder.tvDescription.setText(locationName + (locationName.isEmpty() || countryName.isEmpty() ? "" : ", ") + countryName);
        }

        // Confirmed rows get the styled follow button. Unconfirmed rows hide it and show the
        // confirm/delete block instead.
        if (model.confirmed){
            bindFollowButton (holder, position);
            holder.blockApproval.setVisibility(View.GONE);
            holder.butUnFollow.setVisibility(View.VISIBLE);
        }
        else {
            holder.blockApproval.setVisibility(View.VISIBLE);
            holder.butUnFollow.setVisibility(View.GONE);
        }

        // This runs after the confirmed branch, so the user's own row hides the button even when
        // confirmed.
        if (user != null && user.id == currentUserId) {
            holder.butUnFollow.setVisibility(View.GONE);
        }

    }

    /**
     * Styles the button from model.follow. Null or "unfollow" gives the bold white Follow look,
     * "follow" gives the grey Following look, and "confirmation" gives the accent Requested look.
     * Any other value changes nothing, so the button keeps the style from the holder's previous
     * row.
     */
    private void bindFollowButton(LifetimeViewHolder holder, int position) {

        LifetimeModel model = models.get(position);
        if (model.follow != null && !model.follow.equals("unfollow")) {

            if (model.follow.equals("follow")) {
                holder.butUnFollow.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shape_gray_stroked));
                holder.butUnFollow.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.black));
                holder.butUnFollow.setText(context.getString(R.string.all_following_but));
                holder.butUnFollow.setTypeface(regularTypeface);
                holder.butUnFollow.setSelected(true);
            }

            if (model.follow.equals("confirmation")) {
                holder.butUnFollow.setText(context.getString(R.string.text_requested_no_defis));
                holder.butUnFollow.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.selector_but_follow));
                holder.butUnFollow.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
                holder.butUnFollow.setTypeface(regularTypeface);
                holder.butUnFollow.setSelected(false);
            }
        } else {
            holder.butUnFollow.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.selector_but_follow));
            holder.butUnFollow.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.white));
            holder.butUnFollow.setText(context.getString(R.string.text_follow_no_defis));
            holder.butUnFollow.setTypeface(boldTypeface);
            holder.butUnFollow.setSelected(true);

        }
    }

    @Override
    public LifetimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lifetime, parent, false);
        return new LifetimeViewHolder(view);
    }


    /*
    // ACTIONS
     */
    private void onAvatarClick(UserModel user, View v) {
        // Avatar and name clicks both go to the same profile callback with the displayed user's
        // id.
        listener.onProfileClicked(user.id);
    }

    private void onNameClick(UserModel user, View v) {
        listener.onProfileClicked(user.id);
    }

    private void onDescriptionClick(int position, UserModel user, View v) {
        // The listener is called only when the row's model has a logbook. It receives the
        // logbook's id paired with the displayed user's id.
        if (models.get(position) != null && models.get(position).logbook != null) {
            listener.onLogbookClicked(models.get(position).logbook.id, user.id);
        }
    }

    private void onConfirmClick(int position, View v) {
        // Passes the model itself, not an id, together with the row position.
        listener.onConfirmClicked(models.get(position), position);
    }

    private void onDeleteClick(int position, View v) {
        // Sends the LifetimeModel's id rather than a user id.
        listener.onDeleteClicked(models.get(position).id, position);
    }


    /**
     * Only the exact value "follow" goes to onFollowClicked. Every other value, including
     * "confirmation", goes to onUnfollowClicked. A null follow is treated like any other value.
     */
    private void onFollowClick(LifetimeModel model, UserModel user, int position, View v) {
        // Comparing from the literal lets a null follow fall through to onUnfollowClicked without
        // an exception.
        if ("follow".equals(model.follow)) {
            listener.onFollowClicked(user.id, user.username, position);
        } else {
            listener.onUnfollowClicked(user.id, position);
        }
    }

    /*
    // INTERFACE
     */
    public interface ActionListener {
        /**
         * adapterPosition is the row position captured when the row was bound.
         */
        void onFollowClicked(int userId, String username, int adapterPosition);
        void onUnfollowClicked(int userId, int adapterPosition);
        void onLogbookClicked(int logbookId, int userId);
        void onDeleteClicked(int lifetimeId, int position);
        void onConfirmClicked(LifetimeModel lifetimeModel,int position);
        void onProfileClicked(final int userId);
    }


    /*
    // PUBLIC
     */
    public void setItems(List<LifetimeModel> models){
        // Keeps the given list itself, so later removeItem and updateFollowState change that same
        // list; then all rows are rebound.
        this.models = models;
        notifyDataSetChanged();
    }

    public void updateFollowState(int position, String follow){
        // Only this row is rebound. If the row is confirmed, bindFollowButton then restyles the
        // button from the new value.
        models.get(position).follow = follow;
        notifyItemChanged(position);
    }

    public void removeItem(int position){
        // A position outside the list throws IndexOutOfBoundsException. Rebinding all rows, not
        // only the removed one, refreshes the positions captured by the remaining rows' click
        // listeners.
        models.remove(position);
        notifyDataSetChanged();
    }



    /*
    // VIEW HOLDER
     */
    public class LifetimeViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are package-private because the binding class assigns them directly.
         */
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

        public LifetimeViewHolder(View itemView) {
            super(itemView);
            // Fills the fields above through LifetimeAdapter$LifetimeViewHolder_ViewBinding, so a
            // missing id fails here when the row is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
