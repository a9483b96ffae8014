/*
 * Lists companies as cards that show the avatar, name, rating, review count, distance and member
 * count, and marks partner and premium companies with a gold divider and a card that is not
 * dimmed. setCompanies replaces the whole company list and triggers a full refresh. Clicking a
 * card passes the company id, its distance, whether it is a partner now and its position to the
 * listener, with the from-fab flag always false.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServiceBookAdapter extends RecyclerView.Adapter<ServiceBookAdapter.ViewHolder> {

    private OnCompanyClickListener listener;
    /**
     * Starts empty so that binding works before setCompanies is called; setCompanies can still set
     * it to null, which getItemCount treats as no rows.
     */
    private List<CompanyModel> companies = new ArrayList<>();
    private Context context;
    /**
     * One animated drawable, started once in the constructor; each row binds its own started copy
     * as placeholder and as fallback image.
     */
    private AnimationDrawable loadingDrawable;

    public ServiceBookAdapter(OnCompanyClickListener listener) {
        this.listener = listener;
        // This is the application context from the app component, so Glide requests made with it
        // follow the application lifecycle rather than a screen's.
        context = App.getComponent().getContext();
        loadingDrawable = (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingDrawable != null) loadingDrawable.start();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_book_rv, parent, false);

        return new ViewHolder(view);
    }

    private void onItemClick(CompanyModel item, boolean isPartnerNow, int position, View view) {
        // false is the isFromFabButton argument, so a click on a card is never reported as coming
        // from the floating button.
        listener.onCompanyClick(item.id, item.distance, false, isPartnerNow, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The horizontal divider is hidden on every row.
        holder.divider.setVisibility(View.GONE);
        final CompanyModel item = companies.get(position);
        // A partner-now company takes the first branch even if it is also premium, so only
        // partners get the label. A foreground alpha of 0 hides the card's overlay, and 255 shows
        // it in full for ordinary companies.
        boolean isPartnerNow = item.isPartnerNow();
        if (isPartnerNow) {
            AppUtils.setVisibilityAll(true, holder.goldDivider, holder.tvPartnerLabel);
            holder.cardItem.getForeground().setAlpha(0);
        } else if (item.isPremium()) {
            AppUtils.setVisibilityAll(true,holder.goldDivider);
            AppUtils.setVisibilityAll(false,holder.tvPartnerLabel);
            holder.cardItem.getForeground().setAlpha(0);
        } else {
            AppUtils.setVisibilityAll(false, holder.goldDivider, holder.tvPartnerLabel);
            holder.cardItem.getForeground().setAlpha(255);
        }
        // item, isPartnerNow and position are captured at bind time and passed on unchanged when
        // the card is clicked.
        holder.cardItem.setOnClickListener(view -> onItemClick(item, isPartnerNow, position, view));
        AnimationDrawable rowLoading = ImageUtils.loadingAnimation(context);
        // Without an avatar, the row's loading animation is loaded as the image itself, so the
        // spinner stays in place instead of a blank view; with an avatar, the same animation
        // serves as the placeholder until the image arrives.
        RequestBuilder<Drawable> imageRequest = Glide.with(context).load(item.avatar == null ? rowLoading : item.avatar);
        imageRequest.placeholder(rowLoading);
        imageRequest.into(holder.image);
        holder.tvName.setText(item.name);
        // A null rating shows as "0.0" text and an empty bar; a value such as 4.5 is shown through
        // toString as "4.5".
        holder.tvRatingValue.setText(item.stars_float == null ? "0.0" : item.stars_float.toString());
        holder.ratingBar.setRating(item.stars == null ? 0f : item.stars);
        int votesCount = item.reviews_count == null ? 0 : item.reviews_count;
        // A null review count shows as "(0)", and 12 shows as "(12)".
        holder.tvVotesCount.setText(String.format(Locale.getDefault(), "(%s)", String.valueOf(votesCount)));
        holder.tvDistance.setText(TextUtils.formatDistance(item.distance));
        holder.tvUsersCount.setText(String.valueOf(item.members_count));
    }

    public void setCompanies(List<CompanyModel> companies) {
        this.companies = companies;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (companies == null) return 0;
        return companies.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cvDsbItem) CardView cardItem;
        @BindView(R.id.vHorItemDivider) View divider;
        @BindView(R.id.ivServiceBookItemImage) SelectableRoundedImageView image;
        @BindView(R.id.serviceDsbGoldDividerLine) View goldDivider;
        @BindView(R.id.tvServiceBookName) TextView tvName;
        @BindView(R.id.tvServiceBookRatingValue) TextView tvRatingValue;
        @BindView(R.id.ratingBarServiceBook) RatingBar ratingBar;
        @BindView(R.id.tvServiceBookVotesCount) TextView tvVotesCount;
        @BindView(R.id.ivServiceBookNavIcon) ImageView ivNavIcon;
        @BindView(R.id.tvServiceBookDistance) TextView tvDistance;
        @BindView(R.id.tvServiceDsbRadarKm) TextView tvDsbRadarKm;
        @BindView(R.id.ivServiceDsbUserIcon) ImageView ivUserIcon;
        @BindView(R.id.ivServiceDsbRadarBg)
        ImageView ivRadarBg;
        @BindView(R.id.tvServiceDsbUsersCount)
        TextView tvUsersCount;
        @BindView(R.id.tvDsbItemSampleLine) TextView tvBottomBtn;
        @BindView(R.id.tvDsbItemPartnerLabel) TextView tvPartnerLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCompanyClickListener {
        void onCompanyClick(int id, float averageDistance, boolean isFromFabButton, boolean isPartner, int position);
    }
}
