/*
 * Wires a DialogsViewHolder to its inflated row: it assigns ten view fields by resource id and
 * sends clicks on both the mute and unmute buttons to the holder's single onMuteUnmuteClick, which
 * picks the direction from whichever button is visible. The two button views are kept in fields so
 * that unbind can detach those listeners later. ButterKnife.bind in the holder's constructor
 * reaches this class through the holder's binary class name plus "_ViewBinding".
 */
package com.melvania.arba.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class DialogsAdapter$DialogsViewHolder_ViewBinding implements Unbinder {
	private View muteView;
	private View unmuteView;

	/**
	 * Both listener classes call the same holder method. DebouncingOnClickListener ignores a
	 * further click that arrives before its posted re-enable step runs, so a quick double tap
	 * toggles mute only once.
	 */
	class MuteClickListener extends DebouncingOnClickListener {
		final DialogsAdapter.DialogsViewHolder holder;

		MuteClickListener(DialogsAdapter.DialogsViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void doClick(View view) {
			this.holder.onMuteUnmuteClick();
		}
	}

	class UnmuteClickListener extends DebouncingOnClickListener {
		final DialogsAdapter.DialogsViewHolder holder;

		UnmuteClickListener(DialogsAdapter.DialogsViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void doClick(View view) {
			this.holder.onMuteUnmuteClick();
		}
	}

	public DialogsAdapter$DialogsViewHolder_ViewBinding(DialogsAdapter.DialogsViewHolder dialogsViewHolder, View view) {
		dialogsViewHolder.swipeLayout = Utils.findRequiredViewAsType(view, R.id.srl_dialog_swipe_layout, "field 'swipeLayout'", SwipeRevealLayout.class);
		dialogsViewHolder.avatar = Utils.findRequiredViewAsType(view, R.id.civ_dialog_avatar, "field 'avatar'", CircleImageView.class);
		dialogsViewHolder.tvFriendName = Utils.findRequiredViewAsType(view, R.id.tv_dialog_friend_name, "field 'tvFriendName'", TextView.class);
		dialogsViewHolder.tvLocation = Utils.findRequiredViewAsType(view, R.id.tv_dialog_friend_location, "field 'tvLocation'", TextView.class);
		dialogsViewHolder.tvInfo = Utils.findRequiredViewAsType(view, R.id.tv_dialog_status_info, "field 'tvInfo'", TextView.class);
		dialogsViewHolder.tvMsgCount = Utils.findRequiredViewAsType(view, R.id.tv_dialog_msg_count, "field 'tvMsgCount'", TextView.class);
		// The description names the method as well, so a missing mute view reports both the field
		// and the click binding it would have carried.
		View muteButton = Utils.findRequiredView(view, R.id.tv_dialog_swipe_mute, "field 'butMute' and method 'onMuteUnmuteClick'");
		// castView throws if the found view is not a TextView.
		dialogsViewHolder.butMute = Utils.castView(muteButton, R.id.tv_dialog_swipe_mute, "field 'butMute'", TextView.class);
		this.muteView = muteButton;
		muteButton.setOnClickListener(new MuteClickListener(dialogsViewHolder));
		View unmuteButton = Utils.findRequiredView(view, R.id.tv_dialog_swipe_unmute, "field 'butUnmute' and method 'onMuteUnmuteClick'");
		dialogsViewHolder.butUnmute = Utils.castView(unmuteButton, R.id.tv_dialog_swipe_unmute, "field 'butUnmute'", TextView.class);
		this.unmuteView = unmuteButton;
		unmuteButton.setOnClickListener(new UnmuteClickListener(dialogsViewHolder));
		dialogsViewHolder.butDelete = Utils.findRequiredViewAsType(view, R.id.tv_dialog_swipe_delete, "field 'butDelete'", TextView.class);
		dialogsViewHolder.itemContainer = Utils.findRequiredViewAsType(view, R.id.cl_dialog_item_container, "field 'itemContainer'", ConstraintLayout.class);
	}

    @Override
    public void unbind() {
        // Only the click listeners are cleared; the holder's view fields and this object's view
        // references stay set.
        if (muteView != null) {
            muteView.setOnClickListener(null);
        }
        if (unmuteView != null) {
            unmuteView.setOnClickListener(null);
        }
    }
}
