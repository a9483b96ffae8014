/*
 * Fills the view fields of a ServicePostAdapter.HeaderServiceHolder from its inflated company-card
 * layout. ButterKnife.bind, called in the holder's constructor, finds this class by the holder's
 * class name with _ViewBinding appended and runs this constructor. The constructor looks up each
 * view by id and assigns it to the matching field.
 */
package com.melvania.arba.services.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

public class ServicePostAdapter$HeaderServiceHolder_ViewBinding implements Unbinder {
  public ServicePostAdapter$HeaderServiceHolder_ViewBinding(
      ServicePostAdapter.HeaderServiceHolder target, View source) {
    // Each lookup throws if source lacks the id or the view is not of the given class, and the
    // quoted string names the field in that error.
    target.cardPartnerArea = Utils.findRequiredViewAsType(source, R.id.llServiceCardPartnerArea, "field 'cardPartnerArea'", LinearLayout.class);
    target.partnerTV = Utils.findRequiredViewAsType(source, R.id.partnerTV, "field 'partnerTV'", TextView.class);
    target.tvArbaRateText = Utils.findRequiredViewAsType(source, R.id.tvArbaRateText, "field 'tvArbaRateText'", TextView.class);
    target.tvCardServiceArbaRating = Utils.findRequiredViewAsType(source, R.id.tvServiceCardRating, "field 'tvCardServiceArbaRating'", TextView.class);
    target.ivCardImage = Utils.findRequiredViewAsType(source, R.id.ivServiceCardImage, "field 'ivCardImage'", SelectableRoundedImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvServiceCardName, "field 'tvCardName'", TextView.class);
    target.tvCardOpenClosed = Utils.findRequiredViewAsType(source, R.id.tvServiceCardOpenClosed, "field 'tvCardOpenClosed'", TextView.class);
    target.tvCardTimeLeft = Utils.findRequiredViewAsType(source, R.id.tvServiceCardTimeLeft, "field 'tvCardTimeLeft'", TextView.class);
    target.tvRatingValue = Utils.findRequiredViewAsType(source, R.id.tvServiceCardRatingValue, "field 'tvRatingValue'", TextView.class);
    target.ratingBarServiceCard = Utils.findRequiredViewAsType(source, R.id.ratingBarServiceCard, "field 'ratingBarServiceCard'", RatingBar.class);
    target.tvCardServiceDistance = Utils.findRequiredViewAsType(source, R.id.tvServiceCardDistance, "field 'tvCardServiceDistance'", TextView.class);
    target.btnConnectToService = Utils.findRequiredViewAsType(source, R.id.btnConnectToServiceNewPost, "field 'btnConnectToService'", TextView.class);
  }

  /**
   * Does nothing, so the holder's fields keep pointing at their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
