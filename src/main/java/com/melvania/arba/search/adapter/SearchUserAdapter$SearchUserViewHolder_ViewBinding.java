/*
 * Assigns each widget field of the search-user row holder from the inflated row view, looking each
 * one up by id and casting it to the field's declared type. The holder's constructor triggers this
 * through ButterKnife.bind, so the fields are filled before any bind call reads them.
 */
package com.melvania.arba.search.adapter;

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

public class SearchUserAdapter$SearchUserViewHolder_ViewBinding implements Unbinder {
  /**
   * Each lookup throws if its id is absent from the row layout or the view has another type, so a
   * layout mismatch surfaces when the first row is created.
   */
  public SearchUserAdapter$SearchUserViewHolder_ViewBinding(SearchUserAdapter.SearchUserViewHolder holder,
      View view) {
    holder.ivAvatar = Utils.findRequiredViewAsType(view, R.id.iv_lifetime_item_avatar, "field \'ivAvatar\'", CircleImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_lifetime_item_name, "field \'tvName\'", TextView.class);
    holder.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_lifetime_item_username, "field \'tvUserName\'", TextView.class);
    holder.tvDescription = Utils.findRequiredViewAsType(view, R.id.tv_lifetime_item_description, "field \'tvDescription\'", TextView.class);
    holder.butConfirm = Utils.findRequiredViewAsType(view, R.id.but_lifetime_item_confirm, "field \'butConfirm\'", Button.class);
    holder.butDelete = Utils.findRequiredViewAsType(view, R.id.but_lifetime_item_delete, "field \'butDelete\'", Button.class);
    holder.butUnFollow = Utils.findRequiredViewAsType(view, R.id.but_lifetime_item_un_follow, "field \'butUnFollow\'", AppCompatButton.class);
    holder.blockApproval = Utils.findRequiredViewAsType(view, R.id.block_approval, "field \'blockApproval\'", LinearLayout.class);
    holder.ivVerification = Utils.findRequiredViewAsType(view, R.id.iv_verification, "field \'ivVerification\'", ImageView.class);
  }

  /**
   * The body is empty, so the holder keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
