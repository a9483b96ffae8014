/*
 * Assigns the ten view fields of a DialogsSearchViewHolder from an inflated row by resource id,
 * casting each to its declared type. Unlike the DialogsAdapter holder binding it attaches no click
 * listeners, so every handler on these rows comes from DialogsSearchAdapter's bind code.
 */
package com.melvania.arba.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class DialogsSearchAdapter$DialogsSearchViewHolder_ViewBinding implements Unbinder {
	public DialogsSearchAdapter$DialogsSearchViewHolder_ViewBinding(DialogsSearchAdapter.DialogsSearchViewHolder dialogsSearchViewHolder, View view) {
		// Every lookup is required: if the layout lacks one of these ids, the call throws
		// IllegalStateException naming the field from its quoted text, so the failure shows up
		// when the holder is created.
		dialogsSearchViewHolder.swipeLayout = Utils.findRequiredViewAsType(view, R.id.srl_dialog_swipe_layout, "field 'swipeLayout'", SwipeRevealLayout.class);
		dialogsSearchViewHolder.avatar = Utils.findRequiredViewAsType(view, R.id.civ_dialog_avatar, "field 'avatar'", CircleImageView.class);
		dialogsSearchViewHolder.tvFriendName = Utils.findRequiredViewAsType(view, R.id.tv_dialog_friend_name, "field 'tvFriendName'", TextView.class);
		dialogsSearchViewHolder.tvLocation = Utils.findRequiredViewAsType(view, R.id.tv_dialog_friend_location, "field 'tvLocation'", TextView.class);
		dialogsSearchViewHolder.tvInfo = Utils.findRequiredViewAsType(view, R.id.tv_dialog_status_info, "field 'tvInfo'", TextView.class);
		dialogsSearchViewHolder.tvMsgCount = Utils.findRequiredViewAsType(view, R.id.tv_dialog_msg_count, "field 'tvMsgCount'", TextView.class);
		dialogsSearchViewHolder.butMute = Utils.findRequiredViewAsType(view, R.id.tv_dialog_swipe_mute, "field 'butMute'", TextView.class);
		dialogsSearchViewHolder.butUnmute = Utils.findRequiredViewAsType(view, R.id.tv_dialog_swipe_unmute, "field 'butUnmute'", TextView.class);
		dialogsSearchViewHolder.butDelete = Utils.findRequiredViewAsType(view, R.id.tv_dialog_swipe_delete, "field 'butDelete'", TextView.class);
		dialogsSearchViewHolder.itemContainer = Utils.findRequiredViewAsType(view, R.id.cl_dialog_item_container, "field 'itemContainer'", ConstraintLayout.class);
	}

    /**
     * Empty because this binding keeps no listeners or view references of its own.
     */
    @Override
    public void unbind() {
    }
}
