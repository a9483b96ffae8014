/*
 * Shows search results as cards, each with a car image, a model name built from mark, model and
 * submodel, and the owner's name and avatar, and forwards taps to a CarActionListener. setItems
 * replaces the whole list. updateFollowStatus edits the follow status of matching owners in place
 * and redraws their rows. A row tap reports onFollowChanged with true or false depending on
 * whether the owner is private and not followed. The details button and the avatar report the
 * row's item and position. Every click handler reads the position at click time and ignores taps
 * on holders that have no position.
 */
package com.melvania.arba.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarSearchModel;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.utils.adapter.AdapterConfig;
import com.melvania.arba.utils.adapter.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CarsSearchAdapter extends BaseRecyclerAdapter<CarsSearchAdapter.MemberViewHolder> {
    /**
     * Replaced by reference in setItems, so changes the caller later makes to that list appear
     * after the next notify.
     */
    private List<CarSearchModel> items = new ArrayList<>();
    private CarActionListener listener;
    private Context context;
    private AnimationDrawable loadingAnimation;

    /**
     * The context and the loading drawable come from the app component rather than from a parent
     * view. The animation starts only if the drawable resolved.
     */
    public CarsSearchAdapter(AdapterConfig config,
                             CarActionListener listener,
                             boolean showDetailsButton) {
        super(config);
        this.listener = listener;
        this.context = App.getComponent().provideContext();
        this.loadingAnimation = (AnimationDrawable) App.getComponent().provideContext().getDrawable(R.drawable.anim_square_loading);
        if (this.loadingAnimation != null) {
            this.loadingAnimation.start();
        }
        loadFonts();
    }

    /**
     * A null status counts as unfollowed: null and "unfollow" give true, and any other string
     * gives false.
     */
    private boolean isUnfollow(String followStatus) {
        if (followStatus == null) return true;
        return followStatus.equals("unfollow");
    }

    private void loadFonts() {
        ResourcesCompat.getFont(this.context, R.font.font_bold);
        ResourcesCompat.getFont(this.context, R.font.font_regular);
    }

    /**
     * Reads the ids at click time from the holder's current position, since the bound position can
     * be stale after inserts or removals. A holder with no position ignores the tap.
     */
    private void onFollowClicked(MemberViewHolder holder, View view) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        listener.onFollowChanged(items.get(holder.getAdapterPosition()).id, items.get(holder.getAdapterPosition()).user_id, true);
    }

    private void onUnfollowClicked(MemberViewHolder holder, View view) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        listener.onFollowChanged(items.get(holder.getAdapterPosition()).id, items.get(holder.getAdapterPosition()).user_id, false);
    }

    private void loadAvatar(ImageView imageView, String url) {
        Glide.with(this.context)
                .load(url)
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_normal))
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_normal))
                .apply(RequestOptions.centerCropTransform())
                .into(imageView);
    }

    @Override
    protected int getDataCount() {
        return items.size();
    }

    /**
     * True only for a private owner who is not followed, for example isUserPrivate true with
     * follow null. A public owner gives false whatever the status.
     */
    public boolean isPrivateUnfollowed(UserModel user) {
        return user.isUserPrivate && isUnfollow(user.follow);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        CarSearchModel carModel = items.get(position);
        // Any exception while binding is printed, and the row is cleared so no earlier content remains.
        try {
            // Unlike isUnfollow, a null status here hides the details button. Only the exact
            // string "unfollow" shows it.
            if ("unfollow".equals(carModel.user.follow)) {
                holder.ivDetailsBtn.setVisibility(View.VISIBLE);
            } else {
                holder.ivDetailsBtn.setVisibility(View.GONE);
            }

            // Owners who are public or followed make a row tap report isFollow true. Private
            // owners who are not followed report false.
            if (!isPrivateUnfollowed(items.get(holder.getAdapterPosition()).user)) {
                holder.itemView.setOnClickListener(v -> {
                    onFollowClicked(holder, v);
                });
            } else {
                holder.itemView.setOnClickListener(v -> {
                    onUnfollowClicked(holder, v);
                });
            }
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
            // The cast gives the conditional a common type, so Glide's load receives either the
            // default car resource id or the model's image value.
            builder.load(carModel.image == null ? (Integer) R.drawable.ic_car_def : carModel.image)
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_car_def))
                    .apply(RequestOptions.errorOf(R.drawable.ic_car_def))
                    .transition(new BitmapTransitionOptions().crossFade())
                    .into(holder.image);

            holder.tvUserName.setText(carModel.user.name);
            loadAvatar(holder.ivUserAvatar, carModel.user.avatarUrl);
            holder.tvVehicleModelName.setText(TextUtils.buildVehicleName(carModel.mark,
                    carModel.model,
                    carModel.submodel));
        } catch (Exception e) {
            e.printStackTrace();
            holder.itemView.setOnClickListener(null);
            holder.ivDetailsBtn.setVisibility(View.GONE);
            holder.tvUserName.setText("");
            holder.tvVehicleModelName.setText("");
            Glide.with(context).clear(holder.image);
            Glide.with(context).clear(holder.ivUserAvatar);
        }
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_and_car_card, parent, false);
        // Done once per holder, so every recycled card keeps the black dots icon.
        ImageView detailsIv = view.findViewById(R.id.ivVehicleUserDetailsBtn);
        detailsIv.setImageResource(R.drawable.ic_details_dots_black);
        return new MemberViewHolder(view);
    }

    public void setItems(List<CarSearchModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Updates every item whose user_id matches and redraws just that row. The first match with a
     * null user goes to onUserDetailsMissing and ends the loop. Example: with matches at 2 and 5
     * and no user at 2, item 5 keeps its old status.
     */
    public void updateFollowStatus(int userId, String followStatus) {
        for (int i = 0; i < this.items.size(); i++) {
            if (userId == this.items.get(i).user_id) {
                if (this.items.get(i).user == null) {
                    listener.onUserDetailsMissing(this.items.get(i));
                    return;
                }
                this.items.get(i).user.follow = followStatus;
                notifyItemChanged(i);
            }
        }

    }

    public interface CarActionListener {
        void onFollowChanged(int carId, int userId, boolean isFollow);

        void onUserAvatarClicked(int userId, int position);

        void onDetailsRequested(CarSearchModel carModel, int position);

        void onUserDetailsMissing(CarSearchModel carSearchModel);
    }

    /**
     * An inner class, not static, so its click handlers read the adapter's current items and
     * listener.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvUserVehicleModel)
        TextView tvVehicleModelName;

        @BindView(R.id.tvUserVehicleUserName)
        TextView tvUserName;

        @BindView(R.id.ivVehicleImage)
        SelectableRoundedImageView image;

        @BindView(R.id.ivVehicleUserAvatar)
        CircleImageView ivUserAvatar;

        @BindView(R.id.ivVehicleUserDetailsBtn)
        ImageView ivDetailsBtn;

        public MemberViewHolder(View itemView) {
            super(itemView);
            // Binding comes first because the listeners below are set on bound fields.
            ButterKnife.bind(this, itemView);
            this.ivDetailsBtn.setOnClickListener(this::onDetailsClicked);
            this.ivUserAvatar.setOnClickListener(this::onAvatarClicked);
        }

        /**
         * Uses the same position check as the row handlers: the item and the position both come
         * from getAdapterPosition at click time.
         */
        private void onDetailsClicked(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onDetailsRequested(items.get(getAdapterPosition()), getAdapterPosition());
        }

        private void onAvatarClicked(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onUserAvatarClicked(items.get(getAdapterPosition()).user_id, getAdapterPosition());
        }
    }
}
