/*
 * Fills a ModerationViewHolder's seven view fields from its inflated row by id. It uses
 * ButterKnife's required lookup, so a missing id or a wrong view type fails when the holder is
 * built.
 */
package com.melvania.arba.moderation.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ModerationListAdapter$ModerationViewHolder_ViewBinding implements Unbinder
{
	public ModerationListAdapter$ModerationViewHolder_ViewBinding(ModerationListAdapter.ModerationViewHolder holder, View view)
	{

		holder.tvComplaintTypeName = Utils.findRequiredViewAsType(view, R.id.tv_complaint_type_name, "field 'tvComplaintTypeName'", TextView.class);

		holder.tvReason = Utils.findRequiredViewAsType(view, R.id.tv_reason, "field 'tvReason'", TextView.class);

		// Typed as CircleImageView because the adapter sets a border width on both avatar views.
		holder.ivTargetAvatar = Utils.findRequiredViewAsType(view, R.id.iv_target_avatar, "field 'ivTargetAvatar'", CircleImageView.class);

		holder.tvUsernameTarget = Utils.findRequiredViewAsType(view, R.id.tv_username_target, "field 'tvUsernameTarget'", TextView.class);

		holder.ivAvatarUserComplain = Utils.findRequiredViewAsType(view, R.id.iv_complain_avatar, "field 'ivAvatarUserComplain'", CircleImageView.class);

		holder.tvUserNameComplain = Utils.findRequiredViewAsType(view, R.id.tv_username_complain, "field 'tvUserNameComplain'", TextView.class);

		// The arrow takes part in the selected state that the adapter toggles from the complaint's
		// looked flag.
		holder.arrowRight = Utils.findRequiredViewAsType(view, R.id.arrow_right, "field 'arrowRight'", ImageView.class);
	}

    @Override
    public void unbind() {
    }
}
