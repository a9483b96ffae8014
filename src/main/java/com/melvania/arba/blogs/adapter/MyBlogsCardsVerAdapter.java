/*
 * Feeds a RecyclerView with blog cards, one per CarModel in the list handed to setModels. Each
 * bind fills one row from its model: image, price, like state, liker avatars, location, model
 * description and blog button. It also routes taps to the OnBlogCardActionListener given at
 * construction. Until setModels is called the item count is zero, so no row is bound. updateModel
 * swaps a single entry and redraws only that row.
 */
package com.melvania.arba.blogs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.Currency;
import com.melvania.arba.api.models.VehicleLike;
import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DebouncedClickListener;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.TextUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Locale;

public class MyBlogsCardsVerAdapter extends RecyclerView.Adapter<MyBlogsCardsVerAdapter.ViewHolder> {

    /**
     * Held by reference. updateModel writes into this same list, so the list the caller passed to
     * setModels changes too.
     */
    private List<CarModel> carModels;
    /**
     * Field initializers run before the constructor body, so the app component must already exist
     * when the adapter is built.
     */
    private Context context = App.getComponent().getContext();
    private OnBlogCardActionListener listener;
    private AnimationDrawable loadingDrawable;

    public MyBlogsCardsVerAdapter(OnBlogCardActionListener listener) {
        this.listener = listener;

        // One animated drawable is loaded and started here; each bound row starts its own copy,
        // since a drawable animates in only one view at a time.
        loadingDrawable = (AnimationDrawable) context.getDrawable(R.drawable.anim_square_loading);
        if (loadingDrawable != null) loadingDrawable.start();

        applyBoldFont();
    }

    private void applyBoldFont() {
        ResourcesCompat.getFont(context, R.font.font_bold);
    }

    private void onLikesClick(CarModel model, View view) {
        listener.onShowLikes(model.id, model.likesCount);
    }

    /**
     * Button taps and image taps both lead to onOpenBlog with the car id and its owner's user id.
     */
    private void onBlogClick(CarModel model, View view) {
        listener.onOpenBlog(model.id, model.userId);
    }

    private void onImageClick(CarModel model, View view) {
        listener.onOpenBlog(model.id, model.userId);
    }

    /**
     * The request decodes to a Bitmap so that the bitmap cross-fade options can apply to it.
     */
    private void loadImage(String url, ImageView imageView) {
        RequestBuilder requestBuilder = Glide.with(context)
                .asBitmap()
                .load(url);
        BitmapTransitionOptions transitionOptions = new BitmapTransitionOptions();
        transitionOptions.crossFade();
        requestBuilder.transition(transitionOptions)
                .into(imageView);
    }

    /**
     * Loops over the avatar slots, not over the likes, so at most three likers are shown. If there
     * are two likes, slots 0 and 1 load avatars. Slot 2 gets the bg_gray_channels_about colour,
     * and slot 1 would get colorGray_196 if it had no avatar. The avatar path gets "_preview"
     * before its last dot: "u/a.jpg" becomes "u/a_preview.jpg". likedByLikes must not be null.
     */
    private void loadLikerAvatars(List<VehicleLike> likedByLikes, List<CircleImageView> likedByImages) {
        for (int i = 0; i < likedByImages.size(); i++) {
            if (likedByLikes.size() > i && likedByLikes.get(i).user != null && likedByLikes.get(i).user.avatar != null) {
                String imgPath = TextUtils.replaceLast(likedByLikes.get(i).user.avatar, ".", "_preview.");
                loadImage(imgPath, likedByImages.get(i));
            } else {
                likedByImages.get(i).setImageResource(i == 1 ? R.color.colorGray_196 : R.color.bg_gray_channels_about);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CarModel model = carModels.get(position);

        // Each row gets its own animation instance, used as the placeholder while the image loads.
        AnimationDrawable rowLoading = ImageUtils.loadingAnimation(context);

        // A null image URL loads the row's loading animation itself instead of a picture.
        Glide.with(context)
                .load(model.imageUrl == null ? rowLoading : model.imageUrl)
                .apply(RequestOptions.placeholderOf(rowLoading))
                .into(holder.image);

        // Price is hidden when there is no sell currency or no formatted price.
        if (model.sellCurrencyId != null) {
            List<Currency> currencies = App.getComponent().getSession().getCurrencies();
            // The numeric sell price is turned into a string, formatted, then joined with the sign
            // or code of the currency looked up in the session's list.
            String sellPriceStr = Currency.getCurrencyWithSignOrCode(model.sellCurrencyId, currencies,
                    TextUtils.formatPlateNumber(String.valueOf(model.sellPrice)));
            if (sellPriceStr != null) {
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(sellPriceStr);
            } else {
                holder.price.setVisibility(View.GONE);
            }
        } else {
            holder.price.setVisibility(View.GONE);
        }

        // A non-null liked value shows the heart as checked.
        holder.chbLikeBtn.setChecked(model.liked != null);
        holder.chbLikeBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (App.getComponent().getSession().isLoggedIn()) {
                    // The position is read at click time, not at bind time, so it reflects moves
                    // since the bind. It can be RecyclerView.NO_POSITION if the row has been
                    // removed.
                    listener.onLikeToggle(model, holder.getAdapterPosition());
                } else {
                    // Logged-out users also reach onLikeToggle; the only difference is the short
                    // vibration.
                    listener.onLikeToggle(model, holder.getAdapterPosition());
                    AppUtils.vibrateShort();
                }
            }
        });

        // A positive count with a null likes list still hides the whole likes section.
        if (model.likesCount == 0 || model.likes == null) {
            AppUtils.setVisibilityAll(false, holder.tvLikesCount, holder.likedByImagesContainer);
        } else {
            AppUtils.setVisibilityAll(true, holder.tvLikesCount, holder.likedByImagesContainer);
            holder.tvLikesCount.setText(TextUtils.formatCount(model.likesCount));

            List<VehicleLike> likedByLikes = model.likes;
            // likedByLikes cannot be null here, so only emptiness decides. An empty list turns all
            // three slots grey and removes the container's click listener, so a recycled row keeps
            // no handler from an earlier model.
            if (likedByLikes != null && !likedByLikes.isEmpty()) {
                List<CircleImageView> likedByImages = holder.likedByImages;
                loadLikerAvatars(model.likes, likedByImages);
                holder.likedByImagesContainer.setOnClickListener(view -> onLikesClick(model, view));
            } else {
                loadLikerAvatars(likedByLikes, holder.likedByImages);
                holder.likedByImagesContainer.setOnClickListener(null);
            }
        }

        holder.name.setText(model.name);

        // The result is "Country, Place", or the place name alone if there is no country name.
        // Setting null clears the text left over from a recycled row.
        CarCountryItem li = model.locationModel;
        if (li != null) {
            String locationStr = li.name;
            //noinspection ConstantConditions
            if (li.country != null && li.country.countryName != null) {
                //noinspection ConstantConditions
                locationStr = String.format("%s, %s", li.country.countryName, locationStr);
            }
            holder.location.setText(locationStr);
        } else {
            holder.location.setText(null);
        }

        // The result is used without a null check; an empty string hides the line.
        String modelInfo = TextUtils.buildVehicleNameWithDescription(model.makerModel, model.model, model.childModel, model.year);
        if (!modelInfo.isEmpty()) {
            holder.modelInfo.setVisibility(View.VISIBLE);
            holder.modelInfo.setText(modelInfo);
        } else {
            holder.modelInfo.setVisibility(View.GONE);
        }

        if (model.postCount != 0) {
            // With 3 posts the label is the blog string followed by " (3)". The default locale
            // decides the digits.
            holder.btnBlog.setText(String.format(Locale.getDefault(), "%s (%d)", context.getString(R.string.blog), model.postCount));
        } else {
            holder.btnBlog.setText(context.getString(R.string._start_your_blog));
        }
        // Listeners are set on every bind and capture the current model, so a recycled row never
        // acts on its previous car.
        holder.btnBlog.setOnClickListener(view -> onBlogClick(model, view));
        holder.image.setOnClickListener(view -> onImageClick(model, view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached; RecyclerView adds it to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blogs_card, parent, false));
    }

    /**
     * Needs a non-null list and a position inside it, or set throws.
     */
    public void updateModel(CarModel model, int position) {
        carModels.set(position, model);
        notifyItemChanged(position);
    }

    /**
     * Every visible row is rebound; a null list empties the view.
     */
    public void setModels(List<CarModel> carModels) {
        this.carModels = carModels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return carModels == null ? 0 : carModels.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor. The three avatar views arrive
     * as a list in id order.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvBlogCardItemName)
        TextView name;
        @BindView(R.id.btnBlogCardItemBlogBtn)
        Button btnBlog;
        @BindView(R.id.ivBlogCardItemImage)
        ImageView image;
        @BindView(R.id.tvBlogCardItemSellPrice)
        TextView price;
        @BindView(R.id.tvBlogCardItemLocation)
        TextView location;
        @BindView(R.id.tvBlogCardItemModelInfo)
        TextView modelInfo;
        @BindView(R.id.chbBlogCardItemHeat)
        CheckBox chbLikeBtn;
        @BindView(R.id.tvBlogCardItemHeatCount)
        TextView tvLikesCount;
        @BindView(R.id.widget_horizontal_circle_images)
        ConstraintLayout likedByImagesContainer;
        @BindViews({R.id.ivCircleImages1, R.id.ivCircleImages2, R.id.ivCircleImages3})
        List<CircleImageView> likedByImages;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onShowLikes receives the car id and its like count. onLikeToggle receives the model and the
     * row's current adapter position.
     */
    public interface OnBlogCardActionListener {

        void onShowLikes(int id, int likesCount);

        void onOpenBlog(int id, int userId);

        void onLikeToggle(CarModel model, int adapterPosition);
    }
}
