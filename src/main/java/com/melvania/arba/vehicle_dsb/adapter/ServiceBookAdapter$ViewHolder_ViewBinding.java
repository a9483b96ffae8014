/*
 * Finds the sixteen views of one company row by id and assigns them to the fields of a
 * ServiceBookAdapter.ViewHolder, which the adapter then fills with the company's image, partner
 * marks, rating, distance and member count.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

public class ServiceBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ServiceBookAdapter$ViewHolder_ViewBinding(ServiceBookAdapter.ViewHolder target, View source) {
    // Each typed lookup stops with an error naming the field when the id is absent from source or
    // the view found is not of the given class; the image must be a SelectableRoundedImageView,
    // not just any ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.ivServiceBookItemImage, "field 'image'", SelectableRoundedImageView.class);
    // goldDivider and divider are kept as plain View; the adapter only toggles their visibility.
    target.goldDivider = Utils.findRequiredView(source, R.id.serviceDsbGoldDividerLine, "field 'goldDivider'");
    target.tvPartnerLabel = Utils.findRequiredViewAsType(source, R.id.tvDsbItemPartnerLabel, "field 'tvPartnerLabel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvServiceBookName, "field 'tvName'", TextView.class);
    target.tvRatingValue = Utils.findRequiredViewAsType(source, R.id.tvServiceBookRatingValue, "field 'tvRatingValue'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBarServiceBook, "field 'ratingBar'", RatingBar.class);
    target.tvVotesCount = Utils.findRequiredViewAsType(source, R.id.tvServiceBookVotesCount, "field 'tvVotesCount'", TextView.class);
    target.ivNavIcon = Utils.findRequiredViewAsType(source, R.id.ivServiceBookNavIcon, "field 'ivNavIcon'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvServiceBookDistance, "field 'tvDistance'", TextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivServiceDsbUserIcon, "field 'ivUserIcon'", ImageView.class);
    target.tvUsersCount = Utils.findRequiredViewAsType(source, R.id.tvServiceDsbUsersCount, "field 'tvUsersCount'", TextView.class);
    target.ivRadarBg = Utils.findRequiredViewAsType(source, R.id.ivServiceDsbRadarBg, "field 'ivRadarBg'", ImageView.class);
    target.tvDsbRadarKm = Utils.findRequiredViewAsType(source, R.id.tvServiceDsbRadarKm, "field 'tvDsbRadarKm'", TextView.class);
    target.tvBottomBtn = Utils.findRequiredViewAsType(source, R.id.tvDsbItemSampleLine, "field 'tvBottomBtn'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.vHorItemDivider, "field 'divider'");
    // cardItem must be a CardView, because the adapter reads its foreground drawable and attaches
    // the row click to it.
    target.cardItem = Utils.findRequiredViewAsType(source, R.id.cvDsbItem, "field 'cardItem'", CardView.class);
  }

    @Override
    public void unbind() {
    }
}
