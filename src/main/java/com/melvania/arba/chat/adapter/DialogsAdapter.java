/*
 * Shows direct-message conversations, one row per DirectMsgData, with avatar, sender name,
 * location, an unread badge and a time-ago line, plus swipe buttons for mute, unmute and delete.
 * Taps and mute changes go out through DialogsListener with data from the row's current adapter
 * position. The list passed in is the same object the adapter reads and updateDialogs mutates, so
 * the caller and the adapter share it.
 */
package com.melvania.arba.chat.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.direct_msg_models.DirectMsgData;
import com.melvania.arba.api.models.direct_msg_models.UserInfo;
import com.melvania.arba.utils.DateTimeUtils;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class DialogsAdapter extends RecyclerView.Adapter<DialogsAdapter.DialogsViewHolder> {
	private DialogsListener listener;
	private List<DirectMsgData> dialogs;
	private Context context;
	private String currentUserId;
	private AnimationDrawable loadingDrawable;


	/**
	 * dialogs must be non-null and mutable, since getItemCount and updateDialogs use it without a
	 * check.
	 */
	public DialogsAdapter(DialogsListener listener, List<DirectMsgData> dialogs, String currentUserId) {
		this.listener = listener;
		this.dialogs = dialogs;
		this.currentUserId = currentUserId;

		this.context = App.getComponent().getContext();
		this.loadingDrawable = (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);

		if (loadingDrawable !=null) loadingDrawable.start();
	}


	@Override
	public void onBindViewHolder(final DialogsViewHolder holder, int position) {
		// The row reads the holder's adapter position, not the position argument; a null list or
		// null entry leaves the row's views as they were.
		if (dialogs == null || dialogs.get(holder.getAdapterPosition()) == null) return;
		DirectMsgData dialog = dialogs.get(holder.getAdapterPosition());

		// A null or empty avatar URL loads the default avatar drawable instead, and the same
		// drawable is the placeholder while a URL loads.
		Glide.with(context)
				.load(dialog.datakey.avatar != null && !dialog.datakey.avatar.isEmpty()
						? dialog.datakey.avatar : Integer.valueOf(R.drawable.ic_avatar_normal))
				.apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_avatar_normal))
				.into(holder.avatar);

		holder.tvFriendName.setText(dialog.datakey.senderName);
		holder.tvLocation.setText(dialog.datakey.location);

		if (dialog.unread.count > 0) {
			// The badge caps at 9: a count of 4 shows "4", while 9 or 12 both clamp to 9 and show
			// "9+".
			int count = Math.min(dialog.unread.count, 9);
			holder.tvMsgCount.setVisibility(View.VISIBLE);
			holder.tvMsgCount.setText(count != 9 ? String.valueOf(count) : String.format("%s+", String.valueOf(9)));
		} else {
			if (holder.tvMsgCount.getVisibility() == View.VISIBLE)
				holder.tvMsgCount.setVisibility(View.GONE);
		}

		String formatString = DateTimeUtils.formatTimeAgo(DateTimeUtils.parseUtcDate(dialog.unread.date, null));

		// If the date cannot be formatted, tvInfo is cleared.
		if (formatString == null) {
			holder.tvInfo.setText("");
			return;
		}

		// If the current user sent the last message the row reads as active-ago, otherwise as
		// sent-you-a-message, with the formatted time filled into the string's placeholder.
		if (dialog.unread.lastSenderId.equals(currentUserId)) {
			holder.tvInfo.setText(String.format(context.getString(R.string.active_ago), formatString));
		} else {
			holder.tvInfo.setText(String.format(context.getString(R.string.sent_you_a_message), formatString));
		}
	}

	@Override
	public DialogsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_dialog_list, parent, false);

		return new DialogsViewHolder(v);
	}

	/**
	 * Clears and refills the same list instance, so the caller's list changes too; if the caller
	 * passes that very list, clear empties it before addAll and the adapter ends up empty.
	 */
	public void updateDialogs(List<DirectMsgData> dialogs) {
		this.dialogs.clear();
		this.dialogs.addAll(dialogs);
		notifyDataSetChanged();
	}

	/**
	 * Listeners are attached once, at creation. Each handler looks up its entry with getAdapterPosition() at click
	 * time, not at bind time.
	 */
	class DialogsViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.cl_dialog_item_container)
		ConstraintLayout itemContainer;
		@BindView(R.id.srl_dialog_swipe_layout)
		SwipeRevealLayout swipeLayout;
		@BindView(R.id.civ_dialog_avatar)
		CircleImageView avatar;
		@BindView(R.id.tv_dialog_friend_name)
		TextView tvFriendName;
		@BindView(R.id.tv_dialog_friend_location)
		TextView tvLocation;
		@BindView(R.id.tv_dialog_status_info)
		TextView tvInfo;
		@BindView(R.id.tv_dialog_msg_count)
		TextView tvMsgCount;
		@BindView(R.id.tv_dialog_swipe_mute)
		TextView butMute;
		@BindView(R.id.tv_dialog_swipe_unmute)
		TextView butUnmute;
		@BindView(R.id.tv_dialog_swipe_delete)
		TextView butDelete;


		/**
		 * The mute and unmute clicks are attached by the ViewBinding during ButterKnife.bind, not
		 * here.
		 */
		DialogsViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

			avatar.setOnClickListener(this::onAvatarClick);
			itemContainer.setOnClickListener(this::onItemClick);
			butDelete.setOnClickListener(this::onDeleteClick);
		}

		private void onAvatarClick(View view) {
			// NO_POSITION means the row is being removed or not yet laid out, so the click is
			// ignored.
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			listener.onAvatarClicked(dialogs.get(getAdapterPosition()).datakey.senderId);
		}

		private void onItemClick(View view) {
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			listener.onDialogClicked(dialogs.get(getAdapterPosition()).datakey);
		}

		private void onDeleteClick(View view) {
			// The panel closes even when the click is then ignored for having no position.
			swipeLayout.close(true);
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			listener.onDeleteDialog(dialogs.get(getAdapterPosition()).datakey.senderId,
					dialogs.get(getAdapterPosition()).datakey.senderName);
		}

		@OnClick
		void onMuteUnmuteClick() {
			swipeLayout.close(true);

			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			// The visible button is the state: tapping mute reports isMuted true and swaps to
			// unmute, and the reverse for unmute; if neither is visible nothing is reported.
			if (butMute.getVisibility() == View.VISIBLE) {
				butMute.setVisibility(View.GONE);
				listener.onMuteChanged(dialogs.get(getAdapterPosition()).datakey.senderId, true);
				butUnmute.setVisibility(View.VISIBLE);
			} else if (butUnmute.getVisibility() == View.VISIBLE) {
				butUnmute.setVisibility(View.GONE);
				listener.onMuteChanged(dialogs.get(getAdapterPosition()).datakey.senderId, false);
				butMute.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return dialogs.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public interface DialogsListener {
		void onAvatarClicked(String senderId);

		void onMuteChanged(String senderId, boolean isMuted);

		void onDeleteDialog(String id, String senderName);

		void onDialogClicked(UserInfo sender);
	}
}
