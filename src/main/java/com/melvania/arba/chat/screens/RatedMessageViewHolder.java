/*
 * Holds views for a rated text message row, including a quoted-message block of author and text,
 * and attaches a long-press context menu to the message text. The menu's reply and delete items
 * pass getAdapterPosition to the static ChatAdapter.callback, so what they do for that row is
 * decided there.
 */
package com.melvania.arba.chat.screens;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.utils.RatingView;
import com.melvania.arba.widgets.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

class RatedMessageViewHolder extends RecyclerView.ViewHolder {

	RatingView ratingView;
	ExpandableTextView messageText;
	TextView nameText;
	public CircleImageView avatarView;
	TextView dateText;
	LinearLayout quoteLayout;
	TextView quotedAuthorText;
	ExpandableTextView quotedMessageText;
	TextView dateDividerText;

	RatedMessageViewHolder(View view) {
		super(view);
		ratingView = view.findViewById(R.id.chatRating);
		// Indicator mode keeps the rating display-only.
		ratingView.setIsIndicator(true);
		messageText = view.findViewById(R.id.tvChatMyMessage);
		nameText = view.findViewById(R.id.tvChatMyName);
		avatarView = view.findViewById(R.id.ivChatMyAvatar);
		dateText = view.findViewById(R.id.tvChatMyDate);
		quoteLayout = view.findViewById(R.id.llChatMyMessageWQuote);
		quotedAuthorText = view.findViewById(R.id.tvChatMyQuotedAuthor);
		quotedMessageText = view.findViewById(R.id.tvChatMyQuotedMessage);
		dateDividerText = view.findViewById(R.id.tvChatDateDivider);

		// The menu is registered only on the message text, so a long press elsewhere in the row
		// opens no menu.
		messageText.setOnCreateContextMenuListener((contextMenu, menuView, contextMenuInfo) ->
				onCreateContextMenu(contextMenu, menuView, contextMenuInfo));
	}

	/**
	 * Reply goes through the static ChatAdapter.callback, shared by every holder. Returning
	 * true marks the click as handled.
	 */
	private boolean onFirstMenuItemClicked(MenuItem item) {
		ChatAdapter.callback.onReply(getAdapterPosition());
		return true;
	}

	/**
	 * getAdapterPosition is NO_POSITION (-1) while the holder is unbound or its position is
	 * pending layout, and that value is passed to onDelete unchanged.
	 */
	private boolean onSecondMenuItemClicked(MenuItem item) {
		ChatAdapter.callback.onDelete(getAdapterPosition());
		return true;
	}

	/**
	 * Menu items are added in order, reply first and delete second. Their labels also come from
	 * ChatAdapter.
	 */
	private void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
		contextMenu.add(ChatAdapter.replyLabel).setOnMenuItemClickListener(item -> onFirstMenuItemClicked(item));
		contextMenu.add(ChatAdapter.deleteLabel).setOnMenuItemClickListener(item -> onSecondMenuItemClicked(item));
	}
}
