package com.melvania.arba.chat.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ListenableMultiTextView;

public class ChatFragment_ViewBinding implements Unbinder {
    public ChatFragment_ViewBinding(ChatFragment target, View source) {
        target.llChatRoot = Utils.d(source, R.id.llChatRoot, "field 'llChatRoot'", LinearLayout.class);
        target.clChatRoot = Utils.d(source, R.id.clChatSubRoot, "field 'clChatRoot'", ConstraintLayout.class);
        target.ivChatAttach = Utils.d(source, R.id.ivChatAttach, "field 'ivChatAttach'", ImageView.class);
        target.etMessage = Utils.d(source, R.id.etChatNewMessage, "field 'etMessage'", ListenableMultiTextView.class);
        target.ivSendBtn = Utils.d(source, R.id.ivChatSendBtn, "field 'ivSendBtn'", ImageView.class);
        target.toolbar = Utils.d(source, R.id.chatToolbar, "field 'toolbar'", Toolbar.class);
        target.tvChatWelcomeText = Utils.d(source, R.id.tvChatWelcomeText, "field 'tvChatWelcomeText'", TextView.class);
        target.tvChatName = Utils.d(source, R.id.tvChatName, "field 'tvChatName'", TextView.class);
        target.ivBackArrow = Utils.d(source, R.id.ivBackArrow, "field 'ivBackArrow'", ImageView.class);
        target.chatQuoteFooter = Utils.d(source, R.id.chatQuoteFooter, "field 'chatQuoteFooter'", ConstraintLayout.class);
        target.tvChatFooterQuotedAuthor = Utils.d(source, R.id.tvChatFooterQuotedAuthor, "field 'tvChatFooterQuotedAuthor'", TextView.class);
        target.tvChatFooterQuotedMessage = Utils.d(source, R.id.tvChatFooterQuotedMessage, "field 'tvChatFooterQuotedMessage'", TextView.class);
        target.ivChatDeleteQuoteBtn = Utils.d(source, R.id.ivChatDeleteQuoteBtn, "field 'ivChatDeleteQuoteBtn'", ImageView.class);
        target.rvChat = Utils.d(source, R.id.rvMessages, "field 'rvChat'", RecyclerView.class);
        target.llChatBottomContainer = Utils.d(source, R.id.llChatBottomFooter, "field 'llChatBottomContainer'", LinearLayout.class);
    }

    /**
     * Empty body, so the bound fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
