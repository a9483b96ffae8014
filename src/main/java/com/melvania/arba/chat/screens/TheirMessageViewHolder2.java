/*
 * Holds the views of a text row from another user, which ChatAdapter fills for view type 1, and
 * adds a reply action to the message text. Views are looked up once in the constructor.
 * Long-pressing the message text opens a context menu with a reply item labelled
 * ChatAdapter.replyLabel, which passes the row's current adapter position to the static
 * ChatAdapter.callback.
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

class TheirMessageViewHolder2 extends RecyclerView.ViewHolder {

        RatingView ratingView;
        TextView nameText;
        TextView dateText;
        public CircleImageView avatarView;

        LinearLayout quoteLayout;
        TextView quotedAuthorText;
        TextView dateDividerText;

        ExpandableTextView messageText;
        ExpandableTextView quotedMessageText;

        TheirMessageViewHolder2(View v) {
            super(v);
            ratingView = v.findViewById(R.id.chatRating);
            ratingView.setIsIndicator(true);
            messageText = v.findViewById(R.id.tvChatTheirMessage);
            nameText = v.findViewById(R.id.tvChatTheirName);
            avatarView = v.findViewById(R.id.ivChatTheirAvatar);
            dateText = v.findViewById(R.id.tvChatTheirDate);

            quoteLayout = v.findViewById(R.id.llChatTheirMessageWQuote);
            quotedAuthorText = v.findViewById(R.id.tvChatTheirQuotedAuthor);
            quotedMessageText = v.findViewById(R.id.tvChatTheirQuotedMessage);
            dateDividerText = v.findViewById(R.id.tvChatDateDivider);

            // Only the main message text gets the menu; the quoted text has none.
            messageText.setOnCreateContextMenuListener((menu, menuView, menuInfo) -> addReplyMenu(menu, menuView, menuInfo));
        }

        private boolean onReplyClick(MenuItem item) {
            // The position is read at click time, so it matches the row's place after any inserts
            // or removals since binding; setChatCallback must already have set the static
            // callback.
            ChatAdapter.callback.onReply(getAdapterPosition());
            return true;
        }

        private void addReplyMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // A new item and click listener are added each time the menu is built.
            menu.add(ChatAdapter.replyLabel).setOnMenuItemClickListener(menuItem -> onReplyClick(menuItem));
        }
    }
