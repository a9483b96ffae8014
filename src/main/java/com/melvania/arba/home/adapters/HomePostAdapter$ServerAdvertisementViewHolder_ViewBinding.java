/*
 * Binds the server-banner row's views into its holder and sends taps on the body text, the banner
 * image and the call-to-action to the holder's onItemClick. The three clickable views are kept in
 * fields of this binding so that unbind can clear their listeners. The icon, headline, advertiser
 * and media views are only looked up. A lookup throws with its quoted description when the id is
 * missing, and castView throws when the view has the wrong type.
 */
package com.melvania.arba.home.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.google.android.gms.ads.nativead.MediaView;

public class HomePostAdapter$ServerAdvertisementViewHolder_ViewBinding implements Unbinder {
  /**
   * These references are kept only for unbind; they point to the same view objects that are stored
   * on the target.
   */
  private View adBodyClickView;

  private View adImageClickView;

  private View adCallToActionClickView;

  public HomePostAdapter$ServerAdvertisementViewHolder_ViewBinding(
      final HomePostAdapter.ServerAdvertisementViewHolder target, View source) {
    View view;
    target.adIconImageView = Utils.findRequiredViewAsType(source, R.id.ad_icon, "field 'adIconImageView'", ImageView.class);
    target.adHeadlineView = Utils.findRequiredViewAsType(source, R.id.ad_headline, "field 'adHeadlineView'", TextView.class);
    target.adAdvertiserView = Utils.findRequiredViewAsType(source, R.id.ad_advertiser, "field 'adAdvertiserView'", TextView.class);
    // Each clickable view is first found untyped and then cast for the field, so one lookup serves
    // both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.ad_body, "field 'adBodyView' and method 'onItemClick'");
    target.adBodyView = Utils.castView(view, R.id.ad_body, "field 'adBodyView'", TextView.class);
    adBodyClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable it
    // posts, and that flag is shared by every such listener. A quick double tap, even across these
    // three views, therefore reaches onItemClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    target.adMediaView = Utils.findRequiredViewAsType(source, R.id.ad_media, "field 'adMediaView'", MediaView.class);
    view = Utils.findRequiredView(source, R.id.ad_image, "field 'adImage' and method 'onItemClick'");
    target.adImage = Utils.castView(view, R.id.ad_image, "field 'adImage'", ImageView.class);
    adImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_call_to_action, "field 'adCallToActionView' and method 'onItemClick'");
    target.adCallToActionView = Utils.castView(view, R.id.ad_call_to_action, "field 'adCallToActionView'", TextView.class);
    adCallToActionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

    /**
     * Clearing the three listeners drops their references to the target holder.
     */
    @Override
    public void unbind() {
        if (adBodyClickView != null) {
            adBodyClickView.setOnClickListener(null);
        }
        if (adImageClickView != null) {
            adImageClickView.setOnClickListener(null);
        }
        if (adCallToActionClickView != null) {
            adCallToActionClickView.setOnClickListener(null);
        }
    }
}
