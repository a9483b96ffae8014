/*
 * Feeds a RecyclerView with an optional banner header followed by one card per company, and
 * reports card and add-icon taps to ServiceCardListener and banner page changes to the banner
 * callback. setBanners and setCompanies replace the data and redraw everything. headerCount
 * decides whether row 0 is the banner pager, and getItemViewType, onBindViewHolder and each click
 * handler use it to shift adapter positions back to company indexes. showAddress is fixed when a
 * card holder is built and picks between an address layout and a rating layout, while
 * showAddButton and the partners list decide the add icon on every bind.
 */
package com.melvania.arba.services.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.BannerModel;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.new_pack.partners.CompanyLookup;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.melvania.arba.utils.recycler.AdapterConfig;
import com.melvania.arba.utils.recycler.BaseRecyclerAdapter;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServiceCardAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private List<BannerModel> banners;
    private List<CompanyModel> companies = new ArrayList<CompanyModel>(){

    };
    private ServiceCardListener listener;
    private BannerPagerAdapter.CardClickCallback bannerListener;
    private boolean showAddress;
    /**
     * One animation, started once in the constructor. Each card binds its own started copy, both
     * as the placeholder and as the image for a missing avatar.
     */
    private AnimationDrawable loadingDrawable;
    /**
     * Taken from App's component when the adapter is built, not from the RecyclerView's parent,
     * and used for every Glide load and loading animation.
     */
    private Context context = App.getComponent().getContext();
    /**
     * Read on each bind by CompanyLookup.containsCompany to choose the add icon, and handed as-is
     * to addToPartners; this class never reassigns or edits it.
     */
    private ArrayList<CompanyModel> partners = null;
    private boolean showAddButton;

    public interface ServiceCardListener {
        void addToPartners(ArrayList<CompanyModel> partners, CompanyModel company, int position);

        void onPartnerAdd(int companyId, String companyName);

        void onCompanySelected(CompanyModel company);
    }

    /**
     * Watch the names: cardListener is stored as listener, and the parameter called listener
     * becomes bannerListener.
     */
    public ServiceCardAdapter(boolean showAddButton, ArrayList<CompanyModel> partners, boolean showAddress, ServiceCardListener cardListener,
            BannerPagerAdapter.CardClickCallback listener, AdapterConfig config) {
        super(config);
        this.showAddress = showAddress;
        this.listener = cardListener;
        this.bannerListener = listener;
        loadingDrawable = (AnimationDrawable)App.getComponent().getContext().getDrawable(
                R.drawable.anim_square_loading);
        if (loadingDrawable != null) loadingDrawable.start();
        this.partners = partners;
        this.showAddButton = showAddButton;
    }

    /**
     * Sends the holder's current adapter position, which still counts the banner row, so with a
     * header the first card reports 1; during removal it can be RecyclerView.NO_POSITION (-1).
     */
    private void addCompanyToPartners(CompanyModel companyModel, ServiceCardViewHolder holder, View v) {
        listener.addToPartners(partners, companyModel, holder.getAdapterPosition());
    }

    @Override
    protected int getDataCount() {
        // Counts companies only; getItemCount adds the header row on top.
        return companies.size();
    }

    @Override
    public int getItemCount() {
        // Example: three companies and a non-empty banner list give 4 rows, with the header at 0
        // and cards at 1 to 3.
        return companies.size() + headerCount();
    }

    /**
     * With banners, position 0 reports type 0, the banner header; every other position reports
     * type 1, which onCreateViewHolder maps to a service card.
     */
    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? 0 : 1;
    }

    /**
     * The header exists only while banners is non-null and non-empty, so setBanners(null) or an
     * empty list removes it and moves every card up by one position.
     */
    private int headerCount() {
        return banners != null && !banners.isEmpty() ? 1 : 0;
    }

    /**
     * Keeps the caller's list, not a copy; a full refresh is needed because the header can appear
     * or vanish and shift every card.
     */
    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    /**
     * Copies the items into the adapter's own list, so later edits to allCompanies are not seen
     * until the next call; the list is cleared before addAll runs, and addAll(null) throws.
     */
    public void setCompanies(List<CompanyModel> allCompanies) {
        companies.clear();
        companies.addAll(allCompanies);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ServiceCardViewHolder) {
            ServiceCardViewHolder holder = (ServiceCardViewHolder)viewHolder;
            // Removes the header offset: with banners, position 1 maps to companies[0]; without
            // them, position 0 does.
            CompanyModel cardModel = companies.get(position - headerCount());

            // Without showAddress the address view was hidden in the holder constructor, so its
            // text is left alone.
            if (showAddress) {
                holder.tvAddress.setText(cardModel.address != null ? cardModel.address : "");
            }

            RequestManager rm = Glide.with(context);
            AnimationDrawable cardLoading = ImageUtils.loadingAnimation(context);
            // A null avatar makes Glide load the animation itself, so the card shows the loading
            // animation as its image; otherwise the avatar value is loaded.
            final Object imageUrl = cardModel.avatar == null ? cardLoading : cardModel.avatar;
            RequestBuilder<Drawable> mgr = rm.load(imageUrl);
            mgr.placeholder(cardLoading);
            mgr.into(holder.image);

            holder.tvName.setText(cardModel.name);

            // Null values fall back to "0.0", a 0 rating and "(0)"; for example, reviews_count 12
            // shows "(12)".
            holder.tvRatingValue.setText(cardModel.stars_float == null ? "0.0" : cardModel.stars_float.toString());
            holder.ratingBar.setRating((cardModel.stars == null ? 0 : cardModel.stars));
            int votesCount = cardModel.reviews_count == null ? 0 : cardModel.reviews_count;
            holder.tvVotesCount.setText(String.format(Locale.getDefault(), "(%s)", String.valueOf(votesCount)));

            holder.tvDistance.setText(TextUtils.formatDistance(cardModel.distance));

            // Both views are set in each branch because a recycled holder still carries the
            // previous card's visibility.
            if (cardModel.isPartnerNow() || cardModel.isPremium()) {
                holder.grayLine.setVisibility(View.GONE);
                holder.goldLine.setVisibility(View.VISIBLE);
            } else {
                holder.grayLine.setVisibility(View.VISIBLE);
                holder.goldLine.setVisibility(View.GONE);
            }

            // With showAddButton off, the icon keeps the visibility and listener set in the holder
            // constructor.
            if (showAddButton) {
                holder.ivAdd.setVisibility(View.VISIBLE);
                // A company already in partners gets the partner icon and a click that does
                // nothing, which replaces an add listener left from an earlier bind of this
                // recycled holder.
                if (CompanyLookup.containsCompany(partners, cardModel.id)) {
                    holder.ivAdd.setImageResource(R.drawable.ic_partner_now);
                    holder.ivAdd.setOnClickListener(v -> {});
                } else {
                    holder.ivAdd.setImageResource(R.drawable.ic_partner_add);
                    // The lambda keeps this bind's cardModel, but the position is read from the
                    // holder only at click time.
                    holder.ivAdd.setOnClickListener(v -> addCompanyToPartners(cardModel, holder, v));
                }
            }
        } else {
            // Any other holder is the header, since onCreateViewHolder builds only these two
            // kinds.
            ServicesHeaderViewHolder headerHolder = (ServicesHeaderViewHolder)viewHolder;
            if (banners != null && !banners.isEmpty()) {
                headerHolder.vpBanners.setVisibility(View.VISIBLE);
                // Passes the current banner list to the pager's own adapter on every bind of the
                // header.
                headerHolder.bannerAdapter.setBanners(banners);
            } else {
                headerHolder.vpBanners.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 from getItemViewType means the banner header; any other value inflates a service
        // card.
        if (viewType == 0) {
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_pager,
                    parent, false);
            return new ServicesHeaderViewHolder(view);
        } else {
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_card,
                    parent, false);
            return new ServiceCardViewHolder(view);
        }
    }

    /**
     * Field initializers run after super(itemView) and before ButterKnife.bind, so bannerAdapter
     * is created with the bannerListener the adapter constructor already stored.
     */
    class ServicesHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vpBanners)
        ViewPager vpBanners;

        BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(bannerListener);

        ServicesHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Keeps three pages on each side of the current one alive and lets neighbouring
            // banners show in the padding; if dpToPx(9.0F) returned 27, padding would be 27 px
            // left and 54 px right, with a 6 px gap between pages after integer division.
            vpBanners.setOffscreenPageLimit(3);
            vpBanners.setClipToPadding(false);
            int padding = AppUtils.dpToPx(9.0F);
            vpBanners.setPadding(padding, 0, padding * 2, 0);
            vpBanners.setPageMargin(padding / 4);

            vpBanners.setAdapter(bannerAdapter);
            vpBanners.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageScrollStateChanged(int state) {}

                @Override
                public void onPageSelected(int position) {
                    // Reports a banner id only for a position inside the current banners list, so
                    // an index past its end, or -1, is ignored.
                    if (banners != null && position != -1 && position < banners.size()) {
                        bannerListener.onBannerSelected(banners.get(position).getId());
                    }
                }
            });
        }
    }

    class ServiceCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivServiceCardItemImage)
        SelectableRoundedImageView image;
        @BindView(R.id.tvServiceCardName)
        TextView tvName;
        @BindView(R.id.tvServiceCardCompanyAddress)
        TextView tvAddress;
        @BindView(R.id.ivServiceCardAddIcon)
        ImageView ivAdd;
        @BindView(R.id.tvServiceCardRatingValue)
        TextView tvRatingValue;
        @BindView(R.id.ratingBarServiceCard)
        RatingBar ratingBar;
        @BindView(R.id.tvServiceCardVotesCount)
        TextView tvVotesCount;
        @BindView(R.id.tvServiceCardDistance)
        TextView tvDistance;
        @BindView(R.id.tvServiceCardPartnerLine)
        TextView tvPartnerLine;
        @BindView(R.id.grayLineServiceCard)
        View grayLine;
        @BindView(R.id.goldLineServiceCard)
        View goldLine;
        @BindView(R.id.tvServiceCardGaragesLabel)
        TextView tvGaragesLabel;

        ServiceCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // setOnClickListener keeps only the latest listener, so onCardClick, set at the end of
            // this constructor, is the one that runs; both send the same company.
            itemView.setOnClickListener(this::onItemClick);

            // showAddress fixes the card's layout for the holder's lifetime: either address and
            // add icon with the rating views hidden, or the reverse.
            if (showAddress) {
                tvAddress.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.VISIBLE);

                // When showAddButton is also on, onBindViewHolder replaces this listener on every
                // bind, so onAddClick runs only for cards with showAddButton off.
                ivAdd.setOnClickListener(this::onAddClick);
                tvRatingValue.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
                tvVotesCount.setVisibility(View.GONE);
            } else {
                tvAddress.setVisibility(View.GONE);
                ivAdd.setVisibility(View.GONE);

                tvRatingValue.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
                tvVotesCount.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(this::onCardClick);
        }

        private void onItemClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION (-1) means the row has no current place in the adapter; otherwise
            // subtracting headerCount turns the adapter position into a companies index.
            if (position == RecyclerView.NO_POSITION) return;
            listener.onCompanySelected(companies.get(position - headerCount()));
        }

        private void onAddClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // Sends only the company's id and name, both read at the same index.
            listener.onPartnerAdd(companies.get(position - headerCount()).id, companies.get(position - headerCount()).name);
        }

        private void onCardClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // Gives the listener the model currently at this row, not the one it was last bound
            // with.
            listener.onCompanySelected(companies.get(position - headerCount()));
        }
    }

}
