/*
 * Fills the six view fields of one HeatUpUserHolder row from its item view, so the adapter can set
 * text, images and the follow button without further lookups. Each lookup is required: a missing
 * id or a view of the wrong type throws when the row is created, naming the field.
 */
package com.melvania.arba.post_heatups.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HeatUpListAdapter$HeatUpUserHolder_ViewBinding implements Unbinder {
  /**
   * Runs from ButterKnife.bind in the holder constructor, so every holder built by
   * onCreateViewHolder has its fields set before any bind.
   */
  public HeatUpListAdapter$HeatUpUserHolder_ViewBinding(HeatUpListAdapter.HeatUpUserHolder target, View source) {
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_lifetime_item_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_lifetime_item_name, "field 'tvName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_lifetime_item_username, "field 'tvUserName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_lifetime_item_description, "field 'tvDescription'", TextView.class);
    target.butUnFollow = Utils.findRequiredViewAsType(source, R.id.but_lifetime_item_un_follow, "field 'butUnFollow'", AppCompatButton.class);
    target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
  }

    @Override
    public void unbind() {
    }
}
