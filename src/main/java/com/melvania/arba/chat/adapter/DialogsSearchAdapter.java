/*
 * Drives one RecyclerView that shows either conversation rows or user search results, switching on
 * searchMode. setDialogs and setUsers replace the backing list, flip the mode and call the base
 * adapter's resetConfig or applyConfig with the AdapterConfig given at construction. Both modes
 * bind the same row layout: onBindViewHolder fills avatar, name, location and the unread line,
 * then bindSwipe enables or locks the swipe panel. Avatar and row clicks are set afresh on every
 * bind and go out through SearchListener with ints for user ids. Mute state is tracked by user id
 * in mutedUserIds, which nothing here clears.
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

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.api.models.direct_msg_models.DirectMsgData;
import com.melvania.arba.api.models.direct_msg_models.UserInfo;
import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.adapter.AdapterConfig;
import com.melvania.arba.utils.adapter.BaseRecyclerAdapter;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DialogsSearchAdapter extends BaseRecyclerAdapter<DialogsSearchAdapter.DialogsSearchViewHolder> {
	/**
	 * True after setUsers and false after setDialogs; it starts false, so the empty dialogs list
	 * is what shows first.
	 */
	private boolean searchMode;
	private List<DirectMsgData> dialogs = new ArrayList<>();
	private List<UserModel> users = new ArrayList<>();
	private SearchListener listener;
	private Context context;
	private AnimationDrawable loadingDrawable;
	private AdapterConfig dataSource;
	/**
	 * The session's user id, read once at construction; bindUnread compares each dialog's last
	 * sender to it.
	 */
	private int currentUserId;
	/**
	 * Users muted through this list's mute button; bindSwipe shows each row's button from it.
	 */
	private Set<Integer> mutedUserIds = new HashSet<>();

	public DialogsSearchAdapter(SearchListener listener, AdapterConfig dataSource) {
		super(dataSource);
		this.listener = listener;
		this.dataSource = dataSource;
		this.context = App.getComponent().getContext();
		this.currentUserId = App.getComponent().getSession().getUserId();
		this.loadingDrawable = (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);

		if (loadingDrawable != null) loadingDrawable.start();
	}

    /**
     * Joins city and country with ", " only when both are non-empty: "Paris" and "France" give
     * "Paris, France", "Paris" alone gives "Paris", and neither gives an empty string. location
     * itself must be non-null, and callers check that first.
     */
    private String formatLocation (CarCountryItem location){
        String city = location.name != null ? location.name : "";
        String country = location.countryModel != null && location.countryModel.name != null
                ? location.countryModel.name
                : "";

        return String.format("%s%s%s", city, !city.isEmpty() && !country.isEmpty() ? ", " : "", country);
    }

    private void onUserAvatarClicked(int position, View view) {
        // position is the one captured when the row was bound; it is used both to read users and
        // to pass back to the listener.
        listener.openUserProfile(users.get(position).id, position);
    }

    private void onUserItemClicked(UserModel user, View view) {
        listener.onUserSelected(user, user.locationModel != null ? formatLocation(user.locationModel) : "");
    }

    private void onDialogAvatarClicked(DirectMsgData dialog, int position, View view) {
        listener.openUserProfile(Integer.parseInt(dialog.datakey.senderId), position);
    }

    private void onDialogItemClicked(DirectMsgData dialog, View view) {
        listener.onDialogSelected(dialog.datakey);
    }

    /**
     * Mute and unmute both route to toggleMute, which picks the direction from the visible button,
     * not from which handler ran.
     */
    private void onMuteClicked(DialogsSearchViewHolder holder, int userId, View view) {
	    toggleMute(holder, userId);
    }

    private void onUnmuteClicked(DialogsSearchViewHolder holder, int userId, View view) {
        toggleMute(holder, userId);
    }

    private void onDeleteClicked(DialogsSearchViewHolder holder, int userId, String userName, View view) {
        // The panel closes before the listener runs; the row and its dialog are not removed here.
        holder.swipeLayout.close(true);
        listener.deleteDialog(userId, userName);
    }

    private void bindUnread(DirectMsgData dialog, DialogsSearchViewHolder holder) {
        // Same cap as the badge elsewhere: 1 to 8 show the number, and 9 or more show "9+". Zero
        // or a negative count hides the badge every time, which also clears a badge left by a
        // recycled row.
        if (dialog.unread.count > 0) {
            int count = Math.min(dialog.unread.count, 9);
            holder.tvMsgCount.setVisibility(View.VISIBLE);
            holder.tvMsgCount.setText(count != 9 ? String.valueOf(count) : String.format("%s+", String.valueOf(9)));
        } else {
            holder.tvMsgCount.setVisibility(View.GONE);
        }

        // A null result from formatTimeAgo blanks tvInfo and skips the sender check.
        String formatString = DateTimeUtils.formatTimeAgo(DateTimeUtils.parseUtcDate(dialog.unread.date, null));

        if (formatString == null) {
            holder.tvInfo.setText("");
            return;
        }

        // Integer.valueOf returns an Integer that is unboxed for == against the int, so the ids
        // compare by value. A null lastSenderId counts as another sender, and a non-numeric one
        // throws NumberFormatException.
        if (dialog.unread.lastSenderId != null && Integer.valueOf(dialog.unread.lastSenderId) == currentUserId) {
            holder.tvInfo.setText(String.format(context.getString(R.string.active_ago), formatString));
        } else {
            holder.tvInfo.setText(String.format(context.getString(R.string.sent_you_a_message), formatString));
        }
    }

    /**
     * Search results (bindClicks false) get drag locked and no new swipe handlers. Dialog rows get
     * mute, unmute and delete handlers bound to this userId, attached again on every bind so a
     * recycled row acts on its current item, and show mute or unmute by this userId's state.
     */
    private void bindSwipe(DialogsSearchViewHolder holder, boolean bindClicks, int userId, String userName) {
        if (bindClicks) {
            holder.swipeLayout.setLockDrag(false);
            holder.butMute.setVisibility(mutedUserIds.contains(userId) ? View.GONE : View.VISIBLE);
            holder.butUnmute.setVisibility(mutedUserIds.contains(userId) ? View.VISIBLE : View.GONE);
            holder.butMute.setOnClickListener(view -> onMuteClicked(holder, userId, view));
            holder.butUnmute.setOnClickListener(view -> onUnmuteClicked(holder, userId, view));
            holder.butDelete.setOnClickListener(view -> onDeleteClicked(holder, userId, userName, view));
        } else {
            holder.swipeLayout.setLockDrag(true);
        }

        // Every bind closes the panel, so a recycled row never shows a previous item's revealed
        // buttons.
        holder.swipeLayout.close(true);
    }

    private void toggleMute(DialogsSearchViewHolder holder, int userId) {
        holder.swipeLayout.close(true);

        // Button visibility is the state being toggled: a visible mute button means not yet muted,
        // so the listener gets true and the id joins mutedUserIds; the reverse removes it. remove
        // gets the autoboxed Integer, so it removes by value.
        if (holder.butMute.getVisibility() == View.VISIBLE) {
            holder.butMute.setVisibility(View.GONE);
            listener.setDialogMuted(userId, true);
            mutedUserIds.add(userId);
            holder.butUnmute.setVisibility(View.VISIBLE);
        } else if (holder.butUnmute.getVisibility() == View.VISIBLE) {
            holder.butUnmute.setVisibility(View.GONE);
            listener.setDialogMuted(userId, false);
            mutedUserIds.remove(userId);
            holder.butMute.setVisibility(View.VISIBLE);
        }
    }

	@Override
	protected int getDataCount() {
		// Counts the list for the current mode; getItemCount returns the same figure.
		return searchMode ? users.size() : dialogs.size();
	}

	class DialogsSearchViewHolder extends RecyclerView.ViewHolder {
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
		@BindView(R.id.cl_dialog_item_container)
		ConstraintLayout itemContainer;


		DialogsSearchViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

		}
	}

	@Override
	public int getItemCount() {
		return searchMode ? users.size() : dialogs.size();
	}

	@Override
	public void onBindViewHolder(final DialogsSearchViewHolder holder, int position) {
		// Each bind makes a fresh loading animation and uses it as the Glide placeholder for that
		// row's avatar.
		AnimationDrawable placeholder = ImageUtils.loadingAnimation(context);
		if (searchMode) {
			final UserModel userModel = users.get(position);

            Glide.with(context)
                    .asBitmap()
                    .load(userModel.avatarUrl != null ? userModel.avatarUrl : Integer.valueOf(R.drawable.ic_avatar_normal))
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(placeholder))
                    .transition(new BitmapTransitionOptions().crossFade())
                    .into(holder.avatar);

			holder.tvFriendName.setText(context.getString(R.string.at_username, userModel.username));

			// When locationModel is null, tvLocation is cleared.
			if (userModel.locationModel != null) {
				holder.tvLocation.setText(formatLocation(userModel.locationModel));
			} else {
				holder.tvLocation.setText("");
			}

			// Users with no conversation yet get no badge, and a fixed string resource in tvInfo
			// instead of a time line.
			if (userModel.msgData != null) {
                bindUnread(userModel.msgData, holder);
			} else {
                holder.tvMsgCount.setVisibility(View.GONE);
                holder.tvInfo.setText(R.string.create_post_company);
			}

            // Locking the drag keeps the swipe buttons out of reach for search results; the id and
            // name are not used in that branch.
            bindSwipe(holder, false, userModel.id, userModel.username);

            holder.avatar.setOnClickListener(v -> onUserAvatarClicked(position, v));
            holder.itemContainer.setOnClickListener(v -> onUserItemClicked(userModel, v));
		} else {
            final DirectMsgData dialog = dialogs.get(position);

            Glide.with(context)
                    .asBitmap()
                    .load(dialog.datakey.avatar != null && !dialog.datakey.avatar.isEmpty()
                            ? dialog.datakey.avatar : Integer.valueOf(R.drawable.ic_avatar_normal))
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(placeholder))
                    .transition(new BitmapTransitionOptions().crossFade())
                    .into(holder.avatar);

            holder.tvFriendName.setText(dialog.datakey.senderName);
            holder.tvLocation.setText(dialog.datakey.location);

            bindUnread(dialog, holder);
            // senderId must be a decimal integer string, here and in onDialogAvatarClicked;
            // Integer.parseInt throws NumberFormatException otherwise.
            bindSwipe(holder, true, Integer.parseInt(dialog.datakey.senderId), dialog.datakey.senderName);

            holder.avatar.setOnClickListener(v -> onDialogAvatarClicked(dialog, position, v));
            holder.itemContainer.setOnClickListener(v -> onDialogItemClicked(dialog, v));
		}
	}

	@Override
	public DialogsSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_dialog_list, parent, false);

		return new DialogsSearchViewHolder(v);
	}

	/**
	 * users is kept by reference. The config is applied before the mode flips, and
	 * notifyDataSetChanged then rebinds every row in the new mode.
	 */
	public void setUsers(List<UserModel> users) {
		this.users = users;
		applyConfig(dataSource);
		searchMode = true;
		notifyDataSetChanged();
	}

	/**
	 * Reverse of setUsers: resetConfig on the base adapter, then dialog mode.
	 */
	public void setDialogs(List<DirectMsgData> dialogs) {
		this.dialogs = dialogs;
		resetConfig();
		searchMode = false;
		notifyDataSetChanged();
	}

    @Override
    public long getItemId(int position) {
	    // Ids are positions, so a row's id describes its place, not the user or dialog in it.
	    return position;
    }

    public interface SearchListener {
        void deleteDialog(int userId, String userName);

        void onDialogSelected(UserInfo user);

        void onUserSelected(final UserModel userModel, String location);

        void openUserProfile(int userId, int position);

		void setDialogMuted(int userId, boolean isMuted);
    }
}
