/*
 * Looks up the six garage header views by id in the header layout and stores each one, cast to its
 * field's type, on the header holder. Every lookup is required, so a missing id or a mismatched
 * view type throws with the quoted field name. unbind leaves the fields in place.
 */
package com.melvania.arba.garage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HeaderWrapperAdapter$CarHeaderViewHolder_ViewBinding implements Unbinder {
    public HeaderWrapperAdapter$CarHeaderViewHolder_ViewBinding(
            HeaderWrapperAdapter.CarHeaderViewHolder target,
            View source) {
        target.ivAvatar = Utils
                .findRequiredViewAsType(source, R.id.iv_garage_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvUsername = Utils
                .findRequiredViewAsType(source, R.id.tv_garage_username, "field 'tvUsername'", TextView.class);
        target.tvBio = Utils.findRequiredViewAsType(source, R.id.tv_garage_about, "field 'tvBio'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_garage_name, "field 'tvName'", TextView.class);
        target.tvLocation = Utils
                .findRequiredViewAsType(source, R.id.tv_garage_location, "field 'tvLocation'", TextView.class);
        target.policeBadge = Utils.findRequiredViewAsType(source, R.id.police_badge, "field 'policeBadge'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
