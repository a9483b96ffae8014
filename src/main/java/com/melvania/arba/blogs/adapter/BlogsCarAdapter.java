/*
 * Shows cars as blog rows with the owner's avatar, price, follow state and likes, and forwards
 * user actions through OnCarActionListener. setCars supplies the list. updateCar and
 * updateFollowStatus write into that same list and redraw only the affected rows. Most checks set
 * visibility in both branches because recycled holders keep what the previous row set. Per-bind
 * listeners capture the bound car, while holder clicks read the list at the current adapter
 * position.
 */
package com.melvania.arba.blogs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.Currency;
import com.melvania.arba.api.models.VehicleLike;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DebouncedClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.utils.recycler.AdapterConfig;
import com.melvania.arba.utils.recycler.BaseRecyclerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import java.util.List;
import java.util.Locale;

public class BlogsCarAdapter extends BaseRecyclerAdapter<BlogsCarAdapter.CarBlogViewHolder> {
    private OnCarActionListener listener;
    /**
     * Null until setCars. getItemCount guards against this, but getDataCount reads the size
     * directly and needs the list set first.
     */
    private List<CarModel> cars;

    private Context context;
    private AnimationDrawable loadingAnimation;
    /**
     * Read once here, so a later change of signed-in user is not seen by this adapter instance.
     */
    private int currentUserId;

    public BlogsCarAdapter(OnCarActionListener listener, AdapterConfig adapterConfig) {
        super(adapterConfig);
        this.listener = listener;
        context = App.getComponent().getContext();
        context.getResources().getDimensionPixelSize(R.dimen._6sdp);
        currentUserId = App.getComponent().getPreferences().getUserId();

        // One AnimationDrawable is started here; the car and avatar images of each row bind their
        // own copy as the placeholder.
        loadingAnimation = (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingAnimation != null) loadingAnimation.start();
    }

    @Override
    protected int getDataCount() {
        return cars.size();
    }

    @Override
    public CarBlogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_car_list, parent, false);
        return new CarBlogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarBlogViewHolder holder, int position) {
        CarModel car = cars.get(position);

        holder.name.setText(car.name);
        // Car image: the placeholder animation shows until Glide delivers the image, then
        // cross-fades to it.
        RequestBuilder<Drawable> drawableRequest = Glide.with(context)
                .load(car.imageUrl);
        AnimationDrawable carPlaceholder = ImageUtils.loadingAnimation(context);
        drawableRequest.placeholder(carPlaceholder);
        drawableRequest.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(holder.carImage);

        // An owner whose avatar URL is null or empty gets the default avatar drawable instead,
        // passed to Glide as a resource id.
        RequestBuilder<Drawable> drawableRequestAvatar = Glide.with(context)
                .load(car.owner.avatarUrl != null && !car.owner.avatarUrl.isEmpty() ? car.owner.avatarUrl : Integer.valueOf(R.drawable.ic_avatar_normal));
        AnimationDrawable avatarPlaceholder = ImageUtils.loadingAnimation(context);
        drawableRequestAvatar.placeholder(avatarPlaceholder);
        com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions transitionOptions = new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions();
        transitionOptions.crossFade();
        drawableRequestAvatar.transition(transitionOptions).into(holder.avatar);

        // The price shows only when a currency id is set and the currency helper returns text.
        // Both other outcomes hide it, so a recycled row never keeps an old price.
        if (car.sellCurrencyId != null) {
            List<Currency> currencyList = App.getComponent().getPreferences().getCurrencies();
            // The currency list comes from stored preferences; the price is turned to a string and
            // passed through formatPlateNumber before it goes to the currency helper.
            String currency = Currency.getCurrencyWithSignOrCode(car.sellCurrencyId, currencyList, TextUtils.formatPlateNumber(String.valueOf(car.sellPrice)));
            if (currency != null) {
                holder.sellPrice.setVisibility(View.VISIBLE);
                holder.sellPrice.setText(currency);
            } else {
                holder.sellPrice.setVisibility(View.GONE);
            }
        } else {
            holder.sellPrice.setVisibility(View.GONE);
        }

        holder.username.setText(car.owner.name);

        bindFollowButton(holder, position);

        // A missing location or location name fills the second placeholder with an empty string.
        holder.carAndLocationInfo.setText(String.format(Locale.getDefault(), context.getString(R.string.drives_x_in_x), car.getCarModelName(), car.locationModel != null && car.locationModel.name != null ? car.locationModel.name : ""));

        // With posts, the button shows the blog label followed by the count, e.g. postCount 3
        // gives the label plus " (3)", on a black background; with none it shows the bare label on
        // gray.
        if (car.postCount != 0) {
            holder.blogBtn.setText(String.format(Locale.getDefault(), "%s (%d)", context.getString(R.string.blog), car.postCount));
            holder.blogBtn.setBackground(context.getDrawable(R.drawable.bg_black_round_btn));
        } else {
            holder.blogBtn.setText(R.string.blog);
            holder.blogBtn.setBackground(context.getDrawable(R.drawable.bg_gray_round_btn));
        }

        // The like box mirrors whether the car carries a like record; null means not liked.
        holder.likeBtn.setChecked(car.liked != null);

        // A new listener replaces the previous one on every bind so it captures this row's car.
        // For guests the box is unchecked again, since a checkbox toggles itself on click, and the
        // listener still gets the tap. Signed-in users also get a short vibration.
        holder.likeBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (App.getComponent().getPreferences().isGuest()) {
                    holder.likeBtn.setChecked(false);
                    listener.onLikeClick(car, holder.getAdapterPosition());
                } else {
                    listener.onLikeClick(car, holder.getAdapterPosition());
                    AppUtils.vibrateShort();
                }
            }
        });

        // The count and liker avatars are hidden when the count is 0 or the list is null. Avatars
        // of an empty list are the plain slots.
        if (car.likesCount == 0 || car.likes == null) {
            AppUtils.setVisibilityAll(false, holder.tvLikesCount, holder.likedByImagesContainer);
        } else {
            AppUtils.setVisibilityAll(true, holder.tvLikesCount, holder.likedByImagesContainer);
            holder.tvLikesCount.setText(TextUtils.formatCount(car.likesCount));
            // The tap reports this car's id and like count.
            holder.likedByImagesContainer.setOnClickListener(v -> onLikedByClick(car, v));
            loadLikedByImages(car.likes, holder.likedByImages);
        }
    }

    /**
     * For a car not owned by the current user, chooses the follow view's text, color and click
     * handler from the owner's follow status. "follow" sets the following text in black with no
     * handler, and "confirmation" sets the requested text. Null or "unfollow" sets the follow text
     * in blue with a click handler. Each of these branches hides the view; any other status string
     * leaves it as the recycled holder had it.
     */
    private void bindFollowButton(CarBlogViewHolder holder, int position) {
        CarModel car = cars.get(position);
        if (currentUserId == cars.get(position).userId){
            holder.tvFollow.setVisibility(View.GONE);
        } else {

            if (car.owner.follow != null && !car.owner.follow.equals("unfollow")) {

                if (car.owner.follow.equals("follow")) {
                    holder.tvFollow.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.black));

                    holder.tvFollow.setVisibility(View.GONE);
                    holder.tvFollow.setText(context.getString(R.string.text_following));
                    holder.tvFollow.setOnClickListener(null);
                }

                if (car.owner.follow.equals("confirmation")) {
                    holder.tvFollow.setText(context.getString(R.string.text_requested));
                    holder.tvFollow.setVisibility(View.GONE);
                    holder.tvFollow.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.black));
                    holder.tvFollow.setOnClickListener(null);
                }

                if (currentUserId == cars.get(position).userId) {
                    holder.tvFollow.setVisibility(View.GONE);
                }
            } else {
                holder.tvFollow.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorBlueDarkText));

                holder.tvFollow.setVisibility(View.GONE);
                holder.tvFollow.setText(context.getString(R.string.text_follow));
                holder.tvFollow.setOnClickListener(v -> onFollowClick(holder, v));
            }
        }
    }

    /**
     * Skips a row with no adapter position, then reports the car now at that position.
     */
    private void onFollowClick(final CarBlogViewHolder holder, final View v) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        listener.onFollowClick(cars.get(holder.getAdapterPosition()), holder.getAdapterPosition());
    }

    private void onLikedByClick(final CarModel car, final View v) {
        listener.onLikeCountClick(car.id, car.likesCount);
    }

    /**
     * Loads url as a bitmap into image with a cross-fade and no placeholder.
     */
    private void loadImage(final String url, final ImageView image) {
        RequestBuilder drawableRequest = Glide.with(context)
                .asBitmap()
                .load(url);
        BitmapTransitionOptions transitionOptions = new BitmapTransitionOptions();
        transitionOptions.crossFade();
        drawableRequest.transition(transitionOptions).into(image);
    }

    /**
     * Walks the holder's slots, not the likes, so likes beyond the slot count are ignored. A slot
     * gets an image only if a like exists at that index with a user and an avatar; the URL is that
     * avatar passed through replaceLast with "." and "_preview.". Otherwise the middle slot, index
     * 1, gets one gray and the others another. For example, with one like, slot 0 loads an image
     * and slots 1 and 2 get the two colors.
     */
    private void loadLikedByImages(final List<VehicleLike> userLikes, final List<CircleImageView> likedByImages) {
        for (int i = 0; i < likedByImages.size(); i++) {
            if (userLikes.size() > i && userLikes.get(i).user != null && userLikes.get(i).user.avatar != null) {
                loadImage(TextUtils.replaceLast(userLikes.get(i).user.avatar, ".", "_preview."), likedByImages.get(i));
            } else {
                if (i == 1) {
                    likedByImages.get(i).setImageResource(R.color.colorGray_196);
                } else {
                    likedByImages.get(i).setImageResource(R.color.bg_gray_channels_about);
                }
            }
        }
    }

    /**
     * Replaces the car at carPosition in the shared list and redraws that row; the position must
     * be in range or the list's set throws.
     */
    public void updateCar(CarModel car, int carPosition) {
        cars.set(carPosition, car);
        notifyItemChanged(carPosition);
    }

    @Override
    public int getItemCount() {
        if (cars == null) {
            return 0;
        }
        return cars.size();
    }

    /**
     * Keeps the caller's list itself; updateCar and updateFollowStatus later write into it.
     */
    public void setCars(List<CarModel> cars) {
        this.cars = cars;
        notifyDataSetChanged();
    }

    /**
     * Sets the status on the owner of every car by that user and redraws each such row. For
     * example, a user with cars at positions 2 and 5 gets both rebound, and bindFollowButton then
     * draws the new status.
     */
    public void updateFollowStatus(int userId, String status) {
        for (int i = 0; i < cars.size(); i++) {
            if (userId == cars.get(i).userId) {
                cars.get(i).owner.follow = status;
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Carries the ids of the car and its owner, or the car with its adapter position for like and
     * follow taps.
     */
    public interface OnCarActionListener {
        void onCarClick(int carId, int authorId);

        void onCarBlogClick(int carId, int authorId);

        void onAvatarClick(int authorId);

        void onLikeClick(CarModel car, int carPosition);

        void onFollowClick(CarModel car, int carPosition);

        void onLikeCountClick(int carId, int likesCount);
    }

    public class CarBlogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvBlogCarItemName)
        TextView name;
        @BindView(R.id.btnBlogCarItemBlogBtn)
        Button blogBtn;
        @BindView(R.id.ivBlogCarItemImage)
        ImageView carImage;
        @BindView(R.id.tvBlogCarItemSellPrice)
        TextView sellPrice;
        @BindView(R.id.ivBlogCarItemUserAvatar)
        CircleImageView avatar;
        @BindView(R.id.tvBlogCarItemUserName)
        TextView username;
        @BindView(R.id.tvBlogCarItemFollowBtn)
        TextView tvFollow;
        @BindView(R.id.tvBlogCarItemUserInfo)
        TextView carAndLocationInfo;
        @BindView(R.id.chbBlogCarItemHeat)
        CheckBox likeBtn;
        @BindView(R.id.tvBlogCarItemHeatCount)
        TextView tvLikesCount;
        @BindView(R.id.widget_horizontal_circle_images)
        ConstraintLayout likedByImagesContainer;
        @BindViews({R.id.ivCircleImages1, R.id.ivCircleImages2, R.id.ivCircleImages3})
        List<CircleImageView> likedByImages;

        public CarBlogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Bound by the generated binding to both the name text and the car image.
         */
        @OnClick
        void onCarClick() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onCarClick(cars.get(getAdapterPosition()).id, cars.get(getAdapterPosition()).userId);
        }

        @OnClick
        void onCarBlogClick() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onCarBlogClick(cars.get(getAdapterPosition()).id, cars.get(getAdapterPosition()).userId);
        }

        /**
         * Bound to both the avatar and the user name, and reports only the owner's id.
         */
        @OnClick
        void onAvatarClick() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onAvatarClick(cars.get(getAdapterPosition()).userId);
        }
    }
}
