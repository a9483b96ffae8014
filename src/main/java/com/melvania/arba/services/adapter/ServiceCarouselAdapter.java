/*
 * Binds a list of companies to carousel items that show avatar, name, rating, review count,
 * distance and a gold or gray divider, and reports a tapped item's company id and distance through
 * CarouselListener. setCompanies swaps in the caller's list and redraws every item.
 * onCreateViewHolder inflates one layout for all positions, and onBindViewHolder fills it from
 * companies at the same index with no header offset.
 */
package com.melvania.arba.services.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServiceCarouselAdapter extends RecyclerView.Adapter<ServiceCarouselAdapter.ViewHolder> {

    /**
     * Replaced, not copied, by setCompanies; it may become null, which getItemCount treats as zero
     * items.
     */
    private List<CompanyModel> companies = new ArrayList<>();
    private CarouselListener listener;
    private Context context = App.getComponent().getContext();
    /**
     * One started animation; each item binds its own started copy as the placeholder and as the
     * image for a missing avatar.
     */
    private AnimationDrawable loadingDrawable;

    public interface CarouselListener {
        void onItemSelected(int companyId, float distance);
    }

    public ServiceCarouselAdapter(CarouselListener listener) {
        this.listener = listener;
        loadingDrawable = (AnimationDrawable)App.getComponent().getContext().getDrawable(
                R.drawable.anim_square_loading);
        if (loadingDrawable != null) loadingDrawable.start();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The position is used as the list index directly, because the carousel has no header
        // rows.
        CompanyModel model = companies.get(position);

        RequestManager rm = Glide.with(context);
        AnimationDrawable itemLoading = ImageUtils.loadingAnimation(context);
        // A null avatar loads the loading animation itself as the image, so the item is never left
        // without a picture.
        final Object imageUrl = model.avatar == null ? itemLoading : model.avatar;
        RequestBuilder<Drawable> mgr = rm.load(imageUrl);
        mgr.placeholder(itemLoading);
        mgr.into(viewHolder.image);

        viewHolder.tvName.setText(model.name);

        // Null ratings and counts fall back to "0.0", a 0 rating and "(0)"; 7 reviews show "(7)".
        viewHolder.tvRatingValue.setText(model.stars_float == null ? "0.0" : model.stars_float.toString());
        viewHolder.ratingBar.setRating((model.stars == null ? 0 : model.stars));
        int votesCount = model.reviews_count == null ? 0 : model.reviews_count;
        viewHolder.tvVotesCount.setText(String.format(Locale.getDefault(), "(%s)",
                String.valueOf(
                        votesCount)));

        viewHolder.tvDistance.setText(TextUtils.formatDistance(model.distance));

        // Partners now and premium companies get the gold divider; both views are set each time
        // because recycled items keep their old visibility.
        if (model.isPartnerNow() || model.isPremium()) {
            viewHolder.grayLine.setVisibility(View.GONE);
            viewHolder.goldLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.grayLine.setVisibility(View.VISIBLE);
            viewHolder.goldLine.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_carousel,
                parent, false);
        return new ViewHolder(view);
    }

    public void setCompanies(List<CompanyModel> allCompanies) {
        // Keeps the caller's list, so later changes the caller makes show up on the next bind but
        // are not reported to the RecyclerView.
        companies = allCompanies;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return companies == null ? 0 : companies.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivServiceCarouselItemImage)
        SelectableRoundedImageView image;
        @BindView(R.id.tvServiceCarouselName)
        TextView tvName;
        @BindView(R.id.tvServiceCarouselRatingValue)
        TextView tvRatingValue;
        @BindView(R.id.ratingBarServiceCarousel)
        RatingBar ratingBar;
        @BindView(R.id.tvServiceCarouselVotesCount)
        TextView tvVotesCount;
        @BindView(R.id.tvServiceCarouselDistance)
        TextView tvDistance;
        @BindView(R.id.redSelectionLine)
        View redLine;
        @BindView(R.id.grayDividerServiceCarouselItem)
        View grayLine;
        @BindView(R.id.goldDividerServiceCarouselItem)
        View goldLine;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Reads the company at the holder's position at click time, so the tap reports
            // whatever company now sits in that item.
            listener.onItemSelected(companies.get(getAdapterPosition()).id, companies.get(getAdapterPosition()).distance);
        }
    }

}
