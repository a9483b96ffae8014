/*
 * Connects each view field of a LifetimeAdapter row holder to its widget in the row layout.
 * ButterKnife.bind, called from the holder's constructor, finds this class by the holder's binary
 * name plus the _ViewBinding suffix and runs its constructor once per holder.
 */
package com.melvania.arba.lifetime.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LifetimeAdapter$LifetimeViewHolder_ViewBinding implements Unbinder {
  /**
   * Each id is looked up under source and cast to the field's type. findRequiredViewAsType throws
   * with the quoted field name when an id is missing or has another view type, so the row layout
   * must contain all nine ids.
   */
  public LifetimeAdapter$LifetimeViewHolder_ViewBinding(LifetimeAdapter.LifetimeViewHolder target,
      View source) {
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_lifetime_item_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_lifetime_item_name, "field 'tvName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_lifetime_item_username, "field 'tvUserName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_lifetime_item_description, "field 'tvDescription'", TextView.class);
    target.butConfirm = Utils.findRequiredViewAsType(source, R.id.but_lifetime_item_confirm, "field 'butConfirm'", Button.class);
    target.butDelete = Utils.findRequiredViewAsType(source, R.id.but_lifetime_item_delete, "field 'butDelete'", Button.class);
    target.butUnFollow = Utils.findRequiredViewAsType(source, R.id.but_lifetime_item_un_follow, "field 'butUnFollow'", AppCompatButton.class);
    target.blockApproval = Utils.findRequiredViewAsType(source, R.id.block_approval, "field 'blockApproval'", LinearLayout.class);
    target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
  }

  /**
   * Does nothing, so the holder's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
