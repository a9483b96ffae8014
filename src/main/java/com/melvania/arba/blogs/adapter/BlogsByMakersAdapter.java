/*
 * Shows a list of car brands as rows with a cover image and a name, and reports a tapped row's
 * brand name and id to the listener given at construction. setCars supplies the list and redraws
 * everything. Each bind loads the image with Glide under a loading placeholder. The holder's click
 * handler reads the list at the row's current adapter position.
 */
package com.melvania.arba.blogs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.utils.ImageUtils;
import com.joooonho.SelectableRoundedImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class BlogsByMakersAdapter extends RecyclerView.Adapter<BlogsByMakersAdapter.BlogsByMakersViewHolder> {
    /**
     * Null until setCars is called; getItemCount reports 0 while it is null.
     */
    private List<CarModel> cars;
    private final OnBrandClickListener listener;
    private Context context;
    private AnimationDrawable loadingAnimation;

    public BlogsByMakersAdapter(OnBrandClickListener listener) {
        this.listener = listener;
        context = App.getComponent().getContext();

        // One AnimationDrawable is started once here; each row binds its own copy as the placeholder,
        // and the null check avoids starting a missing drawable.
        loadingAnimation = (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingAnimation != null) loadingAnimation.start();
    }

    /**
     * Keeps the given list reference and asks for a full rebind, since old and new rows are not
     * compared.
     */
    public void setCars(List<CarModel> cars) {
        this.cars = cars;
        notifyDataSetChanged();
    }

    @Override
    public BlogsByMakersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_by_makers, parent, false);
        return new BlogsByMakersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlogsByMakersViewHolder holder, int position) {
        CarModel car = cars.get(position);

        // The placeholder comes from ImageUtils on every bind, not from the loadingAnimation
        // field.
        AnimationDrawable rowLoading = ImageUtils.loadingAnimation(context);

        RequestBuilder drawableRequest = com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(car.imageUrl)
                .apply(RequestOptions.placeholderOf(rowLoading));
        // The bitmap cross-fade replaces the placeholder once the image arrives.
        BitmapTransitionOptions transitionOptions = new BitmapTransitionOptions();
        transitionOptions.crossFade();
        drawableRequest.transition(transitionOptions).into(holder.ivCoverImage);
        holder.tvBrandName.setText(car.name);
    }

    @Override
    public int getItemCount() {
        return cars == null ? 0 : cars.size();
    }

    public interface OnBrandClickListener {
        void onBrandClick(String brandName, int brandId);
    }

    class BlogsByMakersViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivBlogsByMakersCoverImage)
        SelectableRoundedImageView ivCoverImage;
        @BindView(R.id.tvBlogsByMakersName)
        TextView tvBrandName;

        BlogsByMakersViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One click handler per holder, set once here rather than in each bind.
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // A row being removed or not yet laid out has no position, and indexing the list with
            // it would fail.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Reads the car at the current adapter position, so a click after the list changed
            // reports the row now shown.
            CarModel brand = cars.get(getAdapterPosition());
            listener.onBrandClick(brand.name, brand.id);
        }
    }
}
