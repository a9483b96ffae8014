/*
 * Shows channel admins in a RecyclerView as swipeable rows with avatar, name, a car-and-location
 * line, an admin switch, and an optional rank and star rating. setAdmins replaces the list and
 * redraws, and onBindViewHolder fills each row from the AdminModel at its position. Each holder
 * turns clicks into AdminActionsListener calls carrying the admin id and, where needed, the name,
 * admin flag and list position. Holders built before the first swipe hint ends open and close
 * their swipe layout once, and only then attach click handlers. The adapter-wide animationFinished
 * flag lets later holders attach their handlers at once.
 */
package com.melvania.arba.channels.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.AdminModel;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.RatingView;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.utils.adapter.AdapterConfig;
import com.melvania.arba.utils.adapter.BaseRecyclerAdapter;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import java.util.ArrayList;
import java.util.List;

public class AdminsAdapter extends BaseRecyclerAdapter<AdminsAdapter.AdminViewHolder> {
    /**
     * Taken from the app component and used by every bind for Glide requests, strings and
     * resources.
     */
    private Context context;
    private AnimationDrawable loadingAnimation;
    private List<AdminModel> admins = new ArrayList<>();
    private AdminActionsListener listener;
    /**
     * Shared by all holders. It stays false until the first hint's last delayed task runs, 600 ms
     * after the first holder is built. Holders built while it is false run their own hint; later
     * ones attach clicks immediately.
     */
    private boolean animationFinished;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter, and the hint steps run there.
     */
    private Handler handler = new Handler();

    public AdminsAdapter(AdapterConfig config, AdminActionsListener listener) {
        super(config);

        this.listener = listener;
        context = App.getComponent().getContext();

        // One AnimationDrawable is started once here; each row binds its own copy as the placeholder
        // image, so every row runs its own animation.
        loadingAnimation = (AnimationDrawable) context.getDrawable(R.drawable.anim_square_loading);
        if (loadingAnimation != null)
            loadingAnimation.start();
    }

    @Override
    protected int getDataCount() {
        // Reports the same list size as getItemCount, so the base class and RecyclerView see the
        // same count.
        return admins.size();
    }

    @Override
    public int getItemCount() {
        return admins.size();
    }

    @Override
    public AdminViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. The new
        // holder may start the swipe hint from its constructor.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_admin, parent, false);

        return new AdminViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdminViewHolder holder, int position) {
        AdminModel admin = admins.get(position);

        // A fresh loading animation from ImageUtils for each bind, shown by Glide until the avatar
        // bitmap arrives.
        AnimationDrawable placeholder = ImageUtils.loadingAnimation(context);

        // A null avatarUrl loads the default avatar resource instead, so a recycled image view
        // never keeps the previous admin's picture. The loaded bitmap cross-fades over the
        // placeholder.
        Glide.with(context)
                .asBitmap()
                .load(admin.car.user.avatarUrl != null ? admin.car.user.avatarUrl : R.drawable.ic_avatar_normal)
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(placeholder))
                .transition(new BitmapTransitionOptions().crossFade())
                .into(holder.civAvatar);

        holder.tvName.setText(admin.car.user.name);

        // Starts empty so the info line still formats when the car has no location model.
        String childName = "";
        if (admin.car != null && admin.car.locationModel != null)
            childName = admin.car.locationModel.getName();

        // The string gets two arguments: the vehicle name built from maker, model and child, and
        // the location name or an empty string.
        holder.tvInfo.setText(context.getString(R.string.logbook_car_model_label, TextUtils.buildVehicleName(admin.car.maker, admin.car.model, admin.car.child), childName));
        // Any change the user made to the switch is overwritten by isAdmin whenever the row is
        // bound again.
        holder.selectAdmin.setChecked(admin.isAdmin);

        // Rank and rating are shown or hidden on every bind, because a recycled row may still
        // carry another admin's state.
        if (admin.rank != null) {
            holder.rank.setText(admin.rank);
            holder.rank.setVisibility(View.VISIBLE);
        } else {
            holder.rank.setVisibility(View.GONE);
        }

        // Both values are needed. level picks the filled star bitmap through
        // ImageUtils.getStarIconRes, and stars is passed to setRating. If either is null, the
        // whole rating is hidden.
        if (admin.level != null && admin.stars != null) {
            holder.rating.setVisibility(View.VISIBLE);
            holder.rating.setDrawableFilled(BitmapFactory.decodeResource(context.getResources(), ImageUtils.getStarIconRes(admin.level)));
            holder.rating.setRating(admin.stars);
        } else {
            holder.rating.setVisibility(View.GONE);
        }
    }

    public void setAdmins(List<AdminModel> admins) {
        // Keeps the caller's list itself rather than a copy. Later changes to that list appear
        // only after another notify call.
        this.admins = admins;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views, bound by ButterKnife in the constructor. Its click handlers always
     * read the adapter's current list at the position held at click time.
     */
    public class AdminViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_item_admin_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.tv_item_admin_name)
        TextView tvName;
        @BindView(R.id.tv_item_admin_info)
        TextView tvInfo;
        @BindView(R.id.switch_item_admin)
        Switch selectAdmin;
        @BindView(R.id.rating_view_admin)
        RatingView rating;
        @BindView(R.id.tv_item_admin_rank)
        TextView rank;
        @BindView(R.id.tvItemMemberSwipeRemove)
        TextView tvRemoveFromChannel;
        @BindView(R.id.srl_admin_filter_item)
        SwipeRevealLayout srlItem;
        @BindView(R.id.flAdminMemberItemContainer)
        RelativeLayout container;

        /**
         * ButterKnife.bind must run first because both branches use the bound views. While the
         * hint is pending no click handler is attached, so taps in the first 600 ms do nothing.
         */
        public AdminViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if (animationFinished) {
                setClickListeners();
            } else {
                // Briefly open and close the swipe layout as a hint before enabling clicks
                handler.postDelayed(() -> openSwipeLayout(), 200);
                // Example: a holder built at t=0 opens at 200 ms and closes and gets its listeners
                // at 600 ms. A holder built at t=100 still runs its own hint, because the flag is
                // set only at 600 ms, so its listeners arrive at 700 ms.
                handler.postDelayed(() -> closeSwipeAndBind(), 600);
                handler.postDelayed(() -> finishAnimation(), 600);
            }
        }

        private void openSwipeLayout() {
            srlItem.open(true);
        }

        private void closeSwipeAndBind() {
            srlItem.close(true);
            setClickListeners();
        }

        private void finishAnimation() {
            animationFinished = true;
        }

        /**
         * Runs once per holder, either in the constructor or after the hint closes the swipe
         * layout. Both itemView and container lead to onAdminClicked, but container first closes
         * an open swipe.
         */
        private void setClickListeners() {
            itemView.setOnClickListener(this::onAdminItemClicked);
            selectAdmin.setOnClickListener(this::onAdminToggled);
            tvRemoveFromChannel.setOnClickListener(this::onRemoveClicked);
            container.setOnClickListener(this::onContainerClicked);
        }

        private void onAdminItemClicked(View v) {
            // NO_POSITION means the holder is no longer tied to an item, so the click is dropped
            // instead of indexing the list with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onAdminClicked(admins.get(getAdapterPosition()).id, admins.get(getAdapterPosition()).car.user.name);
        }

        private void onAdminToggled(View v) {
            // Read once so the id and the position passed to the listener refer to the same row.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            listener.onAdminToggled(admins.get(pos).id, pos);
        }

        /**
         * isAdmin and the position are sent along so the listener need not read the list again.
         * The srlItem.close(true) call then runs whatever the listener did.
         */
        private void onRemoveClicked(View v) {
            // Read once so the id, name, admin flag and position all come from the same row.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            listener.onAdminRemoveRequested(admins.get(pos).id, admins.get(pos).car.user.name, admins.get(pos).isAdmin, pos);
            srlItem.close(true);
        }

        /**
         * The listener is told only when srlItem.isOpened() is false. Otherwise the click makes the same
         * srlItem.close(true) call used to end the hint.
         */
        private void onContainerClicked(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (srlItem.isOpened()) {
                srlItem.close(true);
            } else {
                listener.onAdminClicked(admins.get(getAdapterPosition()).id, admins.get(getAdapterPosition()).car.user.name);
            }
        }
    }

    /**
     * Implemented by the adapter's owner. Ids come from AdminModel.id, and positions come from
     * getAdapterPosition at click time.
     */
    public interface AdminActionsListener {
        void onAdminClicked(int adminId, String userName);

        void onAdminToggled(int adminId, int listPosition);

        void onAdminRemoveRequested(int adminId, String userName, boolean isAdmin, int pos);
    }
}
