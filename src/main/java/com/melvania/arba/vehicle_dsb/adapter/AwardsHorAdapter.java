/*
 * Shows a list of awards as rows, each with an icon loaded by Glide, a formatted date and edge
 * dividers. setAwards supplies the list and triggers a full redraw; until then the adapter reports
 * no items. Each bind reads the award at that position and picks either its image URL or a default
 * drawable. A row-specific loading animation shows while the image loads.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import com.melvania.arba.api.models.Award;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ImageUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import java.util.List;

public class AwardsHorAdapter extends RecyclerView.Adapter<AwardsHorAdapter.BlogsHorizontalViewHolder> {

    /**
     * Null until setAwards is called; the caller's list is kept by reference, not copied.
     */
    private List<Award> awards;
    /**
     * Application context taken from the app component, used for drawables and for Glide requests
     * instead of a view's context.
     */
    private Context context = App.getComponent().getContext();
    private AnimationDrawable loadingAnimation;

    public AwardsHorAdapter() {
        // The cast requires anim_square_loading to be an animation-list drawable. Each row binds
        // its own started copy as the loading placeholder.
        loadingAnimation =  (AnimationDrawable) context.getDrawable(R.drawable.anim_square_loading);
        if(loadingAnimation != null) loadingAnimation.start();
    }

    class BlogsHorizontalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivAwardsIcon)
        ImageView ivAwardsIcon;

        @BindView(R.id.tvAwardText)
        TextView tvAwardText;

        @BindView(R.id.awardsItemDivider)
        View divider;
        @BindView(R.id.awardsItemDivider1)
        View divider1;

        BlogsHorizontalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public AwardsHorAdapter.BlogsHorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_award_hor, parent, false);
        return new AwardsHorAdapter.BlogsHorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlogsHorizontalViewHolder holder, int position) {
        // Stays null when the award has no type, which selects the default icon below.
        String imgUrl = null;
        if (awards.get(position).type != null) {
            imgUrl = awards.get(position).type.image;
        }
        AnimationDrawable rowLoading = ImageUtils.loadingAnimation(context);
        // Falls back to the default award icon when the award type has no image
        Glide.with(context)
                .asBitmap()
                .load(imgUrl == null || imgUrl.isEmpty() ? R.drawable.ic_award_car_of_the_day : imgUrl)
                .apply(RequestOptions.placeholderOf(rowLoading))
                .transition(new BitmapTransitionOptions().crossFade())
                .into(holder.ivAwardsIcon);
        String createdAt = awards.get(position).createdAt;
        // Only dates longer than 10 characters are reformatted to dd.MM.yyyy. For shorter or
        // missing dates the text is cleared.
        if (createdAt != null && !createdAt.isEmpty() && createdAt.length() > 10)
            holder.tvAwardText.setText(AppUtils.convertDateFormat(createdAt, "dd.MM.yyyy"));
        else
            holder.tvAwardText.setText("");

        // Only the first row shows the top divider and only the last row shows the bottom one.
        // With three awards, row 0 shows divider, row 2 shows divider1 and row 1 shows neither; a
        // single award shows both.
        holder.divider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.divider1.setVisibility(position == awards.size() - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the view because
     * getItemCount treats null as zero.
     */
    public void setAwards(List<Award> awards) {
        this.awards = awards;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return awards == null ? 0 : awards.size();
    }

}
