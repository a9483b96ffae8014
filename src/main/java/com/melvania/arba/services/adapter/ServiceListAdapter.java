/*
 * Binds company records to rows that show name, description, location, rating, review count,
 * closing time, distance and image. It forwards taps on the call button, route button or whole row
 * to CompanyListener with the company at that row. setCompanies swaps in the caller's list, and
 * setLocation stores the user's coordinates and rebinds every row so bindDistance can measure from
 * them. Until a location arrives, each row shows a placeholder string instead of a distance.
 * DateTimeUtils.updateWorkStatus runs last in each bind and gets the same closing-time view that
 * was just filled.
 */
package com.melvania.arba.services.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.utils.recycler.AdapterConfig;
import com.melvania.arba.utils.recycler.BaseRecyclerAdapter;
import com.melvania.arba.widgets.ExpandableTextView;

import com.bumptech.glide.request.RequestOptions;
import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends BaseRecyclerAdapter<ServiceListAdapter.CompanyViewHolder> {
    private List<CompanyModel> companies = new ArrayList<>();
    private CompanyListener listener;
    private Context context;

    /**
     * Both stay null until setLocation; bindDistance checks only latitude, since setLocation
     * always sets the pair together.
     */
    private Double latitude;
    private Double longitude;

    public interface CompanyListener {
        void onCallCompany(CompanyModel entity);
        void onRouteCompany(CompanyModel entity);
        void onCompanySelected(CompanyModel companyModel);
    }

    public ServiceListAdapter(Context context, CompanyListener listener, AdapterConfig config) {
        super(config);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getDataCount() {
        return companies.size();
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, int position) {
        CompanyModel model = companies.get(position);
        holder.companyName.setText(model.getName());
        // A null description, or a missing location or location name, shows text_no_data instead.
        holder.tvCompanyDescription.setText(model.getDescription() == null ? context.getString(R.string.text_no_data) : model.getDescription());
        holder.companyLocation.setText(model.getLocation() != null && model.location.location != null ? model.location.location.getName() : context.getString(R.string.text_no_data));
        holder.reviewNum.setText(model.stars_float == null ? "0.0" : model.stars_float.toString());
        holder.rating.setRating((model.stars == null ? 0 : model.stars));
        int reviewsCount = model.reviews_count == null ? 0 : model.reviews_count;
        // getQuantityString chooses the plural form from reviewsCount and also formats it into the
        // text, so the count is passed twice.
        holder.reviewCount.setText(context.getResources().getQuantityString(R.plurals.text_d_reviews, reviewsCount, reviewsCount));

        holder.tvTimeBeforeClose.setText(model.getWorkTimeTo());
        bindDistance(holder.tvDistanceToService, model);

        loadImage(holder.companyImage, model.getAvatar());
        DateTimeUtils.updateWorkStatus(context, holder.tvTimeBeforeClose, holder.tvOpenState, model);
    }

    /**
     * Location.distanceBetween writes meters into results[0], and dividing by 1000 gives
     * kilometers, so 2500 m becomes 2.5. The value is also saved on the model's
     * calculatedDistance, so every bind with a location changes the model.
     */
    private void bindDistance(TextView tvDistanceToService, CompanyModel model) {
        if (latitude == null) {
            tvDistanceToService.setText(context.getString(R.string.text_defis));
        } else {
            // One slot would be enough for the distance; distanceBetween also fills the bearings
            // into slots 1 and 2 when the array has room.
            float[] results = new float[5];
            Location.distanceBetween(
                    latitude, longitude, Double.valueOf(model.lat), Double.valueOf(model.lng), results);
            model.calculatedDistance = results[0] / 1000;
            tvDistanceToService.setText(TextUtils.formatDistance(model.calculatedDistance));
        }
    }

    /**
     * Loads through Glide with the adapter's context and center-crops the image to fill the view.
     */
    private void loadImage(ImageView imageView, String imageUrl) {
        Glide.with(context).load(imageUrl).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_company, parent, false);
        return new CompanyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    /**
     * Keeps the caller's list, which must not be null, because getItemCount and getDataCount call
     * size() on it.
     */
    public void setCompanies(List<CompanyModel> companies) {
        this.companies = companies;
        notifyDataSetChanged();
    }

    /**
     * location must not be null; the full refresh makes every visible row recompute its distance
     * from the new point.
     */
    public void setLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        notifyDataSetChanged();
    }

    public class CompanyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.but_phone)
        TextView butPhone;
        @BindView(R.id.but_route)
        TextView butRoute;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.rating_bar)
        RatingBar rating;
        @BindView(R.id.review_count)
        TextView reviewCount;
        @BindView(R.id.company_location)
        TextView companyLocation;
        @BindView(R.id.review_num)
        TextView reviewNum;

        @BindView(R.id.tv_time_before_close)
        TextView tvTimeBeforeClose;
        @BindView(R.id.tv_company_description)
        ExpandableTextView tvCompanyDescription;
        @BindView(R.id.company_image)
        ImageView companyImage;

        @BindView(R.id.container_before_closing_time)
        RelativeLayout containerBeforeClosingTime;

        @BindView(R.id.tv_distance_to_service)
        TextView tvDistanceToService;

        @BindView(R.id.tv_open_state)
        TextView tvOpenState;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            butPhone.setOnClickListener(this::onPhoneClick);
            butRoute.setOnClickListener(this::onRouteClick);
            itemView.setOnClickListener(this::onCardClick);
        }

        private void onPhoneClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // No header offset here: the adapter position is the companies index directly.
            listener.onCallCompany(companies.get(position));
        }

        private void onRouteClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            listener.onRouteCompany(companies.get(position));
        }

        private void onCardClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // Passes the model currently at this row, looked up when the tap happens.
            listener.onCompanySelected(companies.get(position));
        }
    }
}
