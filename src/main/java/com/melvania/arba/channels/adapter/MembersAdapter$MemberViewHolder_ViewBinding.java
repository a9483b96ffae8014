/*
 * Fills the MembersAdapter.MemberViewHolder fields from a row view. Each view is found by its
 * resource id and cast to the stated type with ButterKnife's Utils.findRequiredViewAsType, which
 * raises an error naming the quoted field if the view is absent or of another type. The row view
 * must contain all eleven ids, including the request block and its accept and delete buttons,
 * whichever of the two member row layouts it comes from. unbind does nothing.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.utils.RatingView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MembersAdapter$MemberViewHolder_ViewBinding implements Unbinder {

    public MembersAdapter$MemberViewHolder_ViewBinding(MembersAdapter.MemberViewHolder target, View source) {
        target.image = Utils.findRequiredViewAsType(source,
                R.id.iv_item_member_image,
                "field 'image'",
                ImageView.class);
        target.tvMemeberName = Utils.findRequiredViewAsType(source,
                R.id.tv_item_member_name,
                "field 'tvMemeberName'",
                TextView.class);
        target.tvCarModel = Utils.findRequiredViewAsType(source,
                R.id.tv_item_member_car_model,
                "field 'tvCarModel'",
                TextView.class);
        // The avatar is a CircleImageView; the holder attaches its avatar click handler to this
        // view.
        target.ivMemeberAvatar = Utils.findRequiredViewAsType(source,
                R.id.iv_memeber_avatar,
                "field 'ivMemeberAvatar'",
                CircleImageView.class);
        target.ivVerification = Utils.findRequiredViewAsType(source,
                R.id.iv_verification,
                "field 'ivVerification'",
                ImageView.class);
        // Looked up as a plain ImageView, matching the holder's detailsButton field type.
        target.detailsButton = Utils.findRequiredViewAsType(source,
                R.id.detailsButton,
                "field 'detailsButton'",
                ImageView.class);
        // RatingView is the app's own widget, so the view with this id must be that class or a
        // subclass for the cast to succeed.
        target.ratingViewAdmin = Utils.findRequiredViewAsType(source,
                R.id.rating_view_admin,
                "field 'ratingViewAdmin'",
                RatingView.class);
        target.rankTV = Utils.findRequiredViewAsType(source,
                R.id.rankTV,
                "field 'rankTV'",
                TextView.class);
        // The container of the accept and delete buttons; MembersAdapter shows it only when it is
        // not in member mode.
        target.blockRequest = Utils.findRequiredViewAsType(source,
                R.id.block_request_acceptor,
                "field 'blockRequest'",
                LinearLayout.class);
        target.butAccept = Utils.findRequiredViewAsType(source,
                R.id.but_item_member_accept,
                "field 'butAccept'",Button.class);
        target.butDelete = Utils.findRequiredViewAsType(source,
                R.id.but_item_member_delete,
                "field 'butDelete'",Button.class);
    }

    @Override
    public void unbind() {
    }
}
