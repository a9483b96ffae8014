/*
 * Shows a list of image paths as square, center-cropped thumbnails and reports the tapped path to
 * a listener. The constructor fixes the thumbnail size once. onCreateViewHolder builds a bare
 * ImageView of that size, and onBindViewHolder has Glide load the path at that position. Each
 * holder's click handler maps its current adapter position back into the same list.
 */
package com.melvania.arba.vehicle_dsb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;

import com.bumptech.glide.Glide;
import java.util.List;

public class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoGalleryAdapter.PhotoViewHolder> {

    public interface OnPhotoClickListener {
        void onPhotoClick(String imagePath);
    }

    /**
     * Stored as passed, not copied, so every bind and click reads the caller's list as it is at
     * that moment.
     */
    private final List<String> photos;
    private final OnPhotoClickListener listener;
    private final int itemSize;

    public PhotoGalleryAdapter(List<String> photos, OnPhotoClickListener listener) {
        this.photos = photos;
        this.listener = listener;
        // A quarter of the screen width, not of the RecyclerView; for example, a 1080 px wide
        // display gives 270 x 270 px items.
        itemSize = App.getComponent().getContext().getResources().getDisplayMetrics().widthPixels / 4;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        Glide.with(App.getComponent().getContext())
                .load(photos.get(position))
                .into(imageView);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoViewHolder(imageView);
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        public PhotoViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View v) {
            int position = getAdapterPosition();
            // NO_POSITION is returned while the item is being removed or the data change has not
            // been laid out yet, so the tap is ignored rather than indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onPhotoClick(photos.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

}
