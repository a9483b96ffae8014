/*
 * Holds the single text view of a system message row, with no avatar, time or divider.
 */
package com.melvania.arba.chat.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ExpandableTextView;

class SystemMessageViewHolder extends RecyclerView.ViewHolder {

	ExpandableTextView messageText;

	SystemMessageViewHolder(View view) {
		super(view);
		messageText = view.findViewById(R.id.tvChatSystemMsgText);
	}
}
