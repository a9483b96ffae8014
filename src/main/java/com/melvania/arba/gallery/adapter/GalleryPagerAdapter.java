/*
 * Shows a list of gallery images as full-size, center-cropped pages in a ViewPager. Each image
 * loads through Glide with an animated placeholder. setImages replaces the list and makes every
 * page rebuild. The pager then calls instantiateItem and destroyItem for each page, using the
 * ImageView itself as the page key.
 */
package com.melvania.arba.gallery.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.GalleryModel;
import com.melvania.arba.utils.ImageUtils;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {

    private List<GalleryModel> images;

    /**
     * A single animated drawable, started once here; each page gets its own started copy while
     * its image loads.
     */
    private AnimationDrawable loadingDrawable;

    public GalleryPagerAdapter() {
        loadingDrawable = (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingDrawable != null)
            loadingDrawable.start();
    }

    @Override
    public int getCount() {
        // A null list, as before setImages is first called, gives zero pages, so the pager creates
        // none.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of
        // keeping the old ones in place.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((ImageView) view);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        ImageView image = new ImageView(collection.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // A loading animation from ImageUtils serves as this page's placeholder until Glide
        // delivers the image.
        AnimationDrawable pageLoading = ImageUtils.loadingAnimation(App.getComponent().getContext());
        com.bumptech.glide.Glide.with(App.getComponent().getContext())
                .load(images.get(position).image)
                .apply(RequestOptions.placeholderOf(pageLoading))
                .into(image);
        // The page must be attached to the container here, because destroyItem removes it again
        // when the pager drops the page.
        collection.addView(image);

        // The view doubles as the page key, which is what the identity check in isViewFromObject
        // and the cast in destroyItem rely on.
        return image;
    }

    public void setImages(List<GalleryModel> images) {
        this.images = images;
        notifyDataSetChanged();
    }
}
