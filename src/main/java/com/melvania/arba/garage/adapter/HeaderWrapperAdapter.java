/*
 * Wraps another RecyclerView adapter and puts one garage profile header above its items, with no
 * footer. setGarage stores the profile, works out whether it counts as private for this viewer,
 * and rebinds the header. bindHeader then fills the avatar, username, name, location, badge and
 * bio from that profile. Until setGarage is called, the header binds with nothing filled in.
 */
package com.melvania.arba.garage.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class HeaderWrapperAdapter
        extends com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter<HeaderWrapperAdapter.CarHeaderViewHolder, HeaderWrapperAdapter.CarHeaderViewHolder> {

    private GarageResponse garage;
    private boolean isPrivateProfile;
    /**
     * When true, a private profile's bio stays hidden even if it has text.
     */
    private boolean hideBioIfPrivate;
    private AnimationDrawable loadingDrawable;

    public HeaderWrapperAdapter(RecyclerView.Adapter observer, boolean hideBioIfPrivate) {
        this.hideBioIfPrivate = hideBioIfPrivate;

        // A null adapter is accepted; then no inner adapter is set here.
        if (observer != null)
            setAdapter(observer);

        loadingDrawable = (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingDrawable != null)
            loadingDrawable.start();
    }

    /**
     * A null value counts as not following here, so a private profile with no follow value is
     * treated as private.
     */
    private boolean isFollowing() {
        String follow = garage.follow;
        if (follow == null)
            return false;

        return follow.equals("follow");
    }

    @Override
    public void onBindHeaderItemViewHolder(CarHeaderViewHolder viewHolder, int position) {
        timber.log.Timber.d("onBindHeaderItemViewHolder: HeaderAdapter:");

        if (garage != null)
            bindHeader(viewHolder);
    }

    @Override
    public CarHeaderViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.header_garage, parent, false);
        return new CarHeaderViewHolder(view);
    }

    @Override
    public void onBindFooterItemViewHolder(CarHeaderViewHolder holder, int position) {

    }

    @Override
    public CarHeaderViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public class CarHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_garage_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_garage_username)
        TextView tvUsername;
        @BindView(R.id.tv_garage_about)
        TextView tvBio;
        @BindView(R.id.tv_garage_name)
        TextView tvName;
        @BindView(R.id.tv_garage_location)
        TextView tvLocation;
        @BindView(R.id.police_badge)
        ImageView policeBadge;

        public CarHeaderViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getFooterItemCount() {
        return 0;
    }

    @Override
    public int getHeaderItemCount() {
        // There is always exactly one header row, at position 0, which is the row setGarage
        // refreshes.
        return 1;
    }

    public void setListener(HeaderCallback listener) {

    }

    public interface HeaderCallback {

    }

    public void setGarage(GarageResponse garage) {
        this.garage = garage;
        // Needs a non-null garage, because isFollowing reads its follow field.
        isPrivateProfile = garage.isUserPrivate && !isFollowing();
        notifyItemChanged(0);
    }

    public void bindHeader(HeaderWrapperAdapter.CarHeaderViewHolder header) {
        if (isPrivateProfile && hideBioIfPrivate) {
            header.tvBio.setVisibility(View.GONE);
        }

        AppUtils.setVisibleOrGone(header.policeBadge, garage.police);
        // The avatar loads as a bitmap, and the started loading animation shows meanwhile. If
        // loading fails, the default avatar icon shows instead.
        com.bumptech.glide.Glide.with(App.getComponent().getContext())
                .asBitmap()
                .load(garage.avatar)
                .apply(com.bumptech.glide.request.RequestOptions
                        .placeholderOf(loadingDrawable))
                .apply(com.bumptech.glide.request.RequestOptions
                        .errorOf(R.drawable.ic_avatar_normal))
                .into(header.ivAvatar);

        header.tvUsername.setText(App.getComponent().getContext().getString(R.string.at_username, garage.username));

        CarCountryItem location = garage.location;
        // The location line appears only when both the location and its country are known,
        // formatted as the location name, a comma, then the country name.
        if (location != null && location.country != null) {
            header.tvLocation.setText(String.format(
                    "%s, %s",
                    location.getName(),
                    garage.location.country.countryName));
            header.tvLocation.setVisibility(View.VISIBLE);
        } else {
            header.tvLocation.setVisibility(View.GONE);
        }

        // An empty or null bio hides the field, whatever the privacy settings.
        if (!TextUtils.isEmpty(garage.bio)) {
            header.tvBio.setText(garage.bio);
            // Even with text present, the bio stays hidden for a private profile when
            // hideBioIfPrivate is set, matching the earlier hide at the top of this method.
            header.tvBio.setVisibility(isPrivateProfile && hideBioIfPrivate ? View.GONE : View.VISIBLE);
        } else {
            header.tvBio.setVisibility(View.GONE);
        }

        header.tvName.setText(garage.name);
    }
}
