/*
 * Looks up the icon, time, title and status views by id inside source and stores them in a
 * LocationSharingListAdapter$LocationSharingHolder, each cast to its field type.
 * Utils.findRequiredViewAsType throws, naming the quoted field, when the row lacks an id or the
 * view has another type. unbind does nothing, so the holder keeps these references.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LocationSharingListAdapter$LocationSharingHolder_ViewBinding implements Unbinder {
  public LocationSharingListAdapter$LocationSharingHolder_ViewBinding(LocationSharingListAdapter$LocationSharingHolder target,
      View source) {
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_location_sharing_icon, "field 'icon'", CircleImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_location_sharing_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_location_sharing_title, "field 'tvTitle'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_location_sharing_status, "field 'ivStatus'", ImageView.class);
  }

    @Override
    public void unbind() {
    }
}
