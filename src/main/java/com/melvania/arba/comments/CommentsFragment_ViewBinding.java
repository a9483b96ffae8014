/*
 * Finds the fragment's views by id, assigns them to its bound fields, and wires the send button
 * and the reply label to sendComment and onReplyingBlockClick. References to those two views are
 * kept so unbind can remove their click listeners later.
 */
package com.melvania.arba.comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class CommentsFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can detach this view's click listener.
     */
    private View blockReplyingComment;
    private View sendButton;

    public CommentsFragment_ViewBinding(CommentsFragment target, View source) {
        target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", MultiAutoCompleteTextView.class);
        // A required lookup fails when the layout has no view with this id.
        View view = Utils.findRequiredView(source, R.id.iv_comments_send, "field 'ivSend' and method 'sendComment'");
        target.ivSend = Utils.castView(view, R.id.iv_comments_send, "field 'ivSend'", ImageView.class);
        sendButton = view;
        // Butterknife's debouncing listener ignores a second tap that arrives right after the
        // first, so a double tap does not send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.sendComment();
                                    }
                                });
        target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'commentsRecyclerView'", RecyclerView.class);
        // The same local variable is reused for the second clickable view.
        view = Utils.findRequiredView(source, R.id.tv_comment_respond, "field 'blockReplyingComment' and method 'onReplyingBlockClick'");
        target.blockReplyingComment = Utils.castView(view, R.id.tv_comment_respond, "field 'blockReplyingComment'", TextView.class);
        blockReplyingComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.onReplyingBlockClick();
                                    }
                                }
        );
    }

    @Override
    public void unbind() {
        // Each field is cleared after its listener is removed, so calling unbind a second time
        // does nothing.
        if (sendButton != null) {
            sendButton.setOnClickListener(null);
            sendButton = null;
        }
        if (blockReplyingComment != null) {
            blockReplyingComment.setOnClickListener(null);
            blockReplyingComment = null;
        }
    }
}
