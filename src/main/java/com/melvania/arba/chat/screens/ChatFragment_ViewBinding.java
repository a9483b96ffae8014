/*
 * Binds ChatFragment's view fields to views in its inflated layout and clears them again. The
 * constructor looks up each id in the source view and assigns it to the matching field of the
 * target, and unbind later sets those same fields back to null. Binding must happen after the
 * layout is inflated and before the fragment touches any of these fields.
 */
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

/**
 * The set of fields assigned in the constructor and cleared in unbind must stay the same, or a
 * view outlives unbind.
 */
public class ChatFragment_ViewBinding implements Unbinder {
    private ChatFragment target;

    /**
     * Each lookup fails with an exception naming the field if its id is missing from the source
     * view or the view has another type, so every id must exist in the layout.
     */
    public ChatFragment_ViewBinding(ChatFragment target, View source) {
        this.target = target;
        target.llChatRoot = Utils.findRequiredViewAsType(source, R.id.llChatRoot, "field 'llChatRoot'", LinearLayout.class);
        target.clChatRoot = Utils.findRequiredViewAsType(source, R.id.clChatSubRoot, "field 'clChatRoot'", ConstraintLayout.class);
        target.ivChatAttach = Utils.findRequiredViewAsType(source, R.id.ivChatAttach, "field 'ivChatAttach'", ImageView.class);
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.etChatNewMessage, "field 'etMessage'", ListenableMultiTextView.class);
        target.ivSendBtn = Utils.findRequiredViewAsType(source, R.id.ivChatSendBtn, "field 'ivSendBtn'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.chatToolbar, "field 'toolbar'", Toolbar.class);
        target.tvChatWelcomeText = Utils.findRequiredViewAsType(source, R.id.tvChatWelcomeText, "field 'tvChatWelcomeText'", TextView.class);
        target.tvChatName = Utils.findRequiredViewAsType(source, R.id.tvChatName, "field 'tvChatName'", TextView.class);
        target.ivBackArrow = Utils.findRequiredViewAsType(source, R.id.ivBackArrow, "field 'ivBackArrow'", ImageView.class);
        target.chatQuoteFooter = Utils.findRequiredViewAsType(source, R.id.chatQuoteFooter, "field 'chatQuoteFooter'", ConstraintLayout.class);
        target.tvChatFooterQuotedAuthor = Utils.findRequiredViewAsType(source, R.id.tvChatFooterQuotedAuthor, "field 'tvChatFooterQuotedAuthor'", TextView.class);
        target.tvChatFooterQuotedMessage = Utils.findRequiredViewAsType(source, R.id.tvChatFooterQuotedMessage, "field 'tvChatFooterQuotedMessage'", TextView.class);
        target.ivChatDeleteQuoteBtn = Utils.findRequiredViewAsType(source, R.id.ivChatDeleteQuoteBtn, "field 'ivChatDeleteQuoteBtn'", ImageView.class);
        target.rvChat = Utils.findRequiredViewAsType(source, R.id.rvMessages, "field 'rvChat'", RecyclerView.class);
        target.llChatBottomContainer = Utils.findRequiredViewAsType(source, R.id.llChatBottomFooter, "field 'llChatBottomContainer'", LinearLayout.class);
    }

    /**
     * Clears the bound fields so they no longer reference the views after unbind.
     */
    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first makes a second unbind call
        // return early instead of clearing twice.
        ChatFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.llChatRoot = null;
        target.clChatRoot = null;
        target.ivChatAttach = null;
        target.etMessage = null;
        target.ivSendBtn = null;
        target.toolbar = null;
        target.tvChatWelcomeText = null;
        target.tvChatName = null;
        target.ivBackArrow = null;
        target.chatQuoteFooter = null;
        target.tvChatFooterQuotedAuthor = null;
        target.tvChatFooterQuotedMessage = null;
        target.ivChatDeleteQuoteBtn = null;
        target.rvChat = null;
        target.llChatBottomContainer = null;
    }
}
