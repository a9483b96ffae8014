/*
 * Looks up each of the nine views that AdminsAdapter.AdminViewHolder needs in one admin row and
 * stores them straight into the holder's fields. The holder's code can then use those fields as
 * soon as ButterKnife.bind returns. All the work happens in the constructor, and unbind clears
 * nothing.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.utils.RatingView;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdminsAdapter$AdminViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup searches source by resource id and casts the view to the given class.
     * ButterKnife throws an IllegalStateException naming the quoted field if the id is absent or
     * the view has another type. So a row layout missing any of these ids fails as soon as the
     * holder is built.
     */
    public AdminsAdapter$AdminViewHolder_ViewBinding(AdminsAdapter.AdminViewHolder target, View source) {
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_item_admin_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_admin_name, "field 'tvName'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_admin_info, "field 'tvInfo'", TextView.class);
        target.selectAdmin = Utils.findRequiredViewAsType(source, R.id.switch_item_admin, "field 'selectAdmin'", Switch.class);
        target.rating = Utils.findRequiredViewAsType(source, R.id.rating_view_admin, "field 'rating'", RatingView.class);
        target.rank = Utils.findRequiredViewAsType(source, R.id.tv_item_admin_rank, "field 'rank'", TextView.class);
        // The remove text and the swipe layout are found like the rest. The holder relies on both
        // for the swipe-to-remove action and for the open-and-close hint.
        target.tvRemoveFromChannel = Utils.findRequiredViewAsType(source, R.id.tvItemMemberSwipeRemove, "field 'tvRemoveFromChannel'", TextView.class);
        target.srlItem = Utils.findRequiredViewAsType(source, R.id.srl_admin_filter_item, "field 'srlItem'", SwipeRevealLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.flAdminMemberItemContainer, "field 'container'", RelativeLayout.class);
    }

    /**
     * Nothing is released, so the holder's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
