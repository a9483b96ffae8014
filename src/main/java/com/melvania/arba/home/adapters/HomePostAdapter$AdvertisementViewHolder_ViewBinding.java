/*
 * Looks up each native-ad view of an advertisement row by id and stores it in the matching field
 * of HomePostAdapter.AdvertisementViewHolder, so that the holder can register those views with its
 * NativeAdView. Every lookup goes through ButterKnife's Utils.findRequiredViewAsType, which throws
 * with the quoted field name when the id is missing or the view has another type.
 */
package com.melvania.arba.home.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class HomePostAdapter$AdvertisementViewHolder_ViewBinding implements Unbinder {
  /**
   * Runs inside the holder's ButterKnife.bind call, so all ten lookups must succeed before the
   * holder's constructor goes on to use the fields.
   */
  public HomePostAdapter$AdvertisementViewHolder_ViewBinding(HomePostAdapter.AdvertisementViewHolder target,
                                                             View source) {
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", NativeAdView.class);
    target.adMediaView = Utils.findRequiredViewAsType(source, R.id.ad_media, "field 'adMediaView'", MediaView.class);
    target.adHeadlineView = Utils.findRequiredViewAsType(source, R.id.ad_headline, "field 'adHeadlineView'", TextView.class);
    target.adBodyView = Utils.findRequiredViewAsType(source, R.id.ad_body, "field 'adBodyView'", TextView.class);
    target.adCallToActionView = Utils.findRequiredViewAsType(source, R.id.ad_call_to_action, "field 'adCallToActionView'", TextView.class);
    target.adIconImageView = Utils.findRequiredViewAsType(source, R.id.ad_icon, "field 'adIconImageView'", ImageView.class);
    target.adPriceView = Utils.findRequiredViewAsType(source, R.id.ad_price, "field 'adPriceView'", TextView.class);
    target.adStoreView = Utils.findRequiredViewAsType(source, R.id.ad_store, "field 'adStoreView'", TextView.class);
    target.adAdvertiserView = Utils.findRequiredViewAsType(source, R.id.ad_advertiser, "field 'adAdvertiserView'", TextView.class);
    target.adStarsView = Utils.findRequiredViewAsType(source, R.id.ad_stars, "field 'adStarsView'", RatingBar.class);
  }

    /**
     * There is nothing to undo here: the constructor attaches no listeners, and the bound fields
     * stay set on the holder.
     */
    @Override
    public void unbind() {
    }
}
