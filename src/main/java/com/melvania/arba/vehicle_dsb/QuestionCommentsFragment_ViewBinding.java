/*
 * Looks up the fragment's views by id, puts them into its fields, and wires the send, attach and
 * attachment-close buttons to the fragment's click methods. Every lookup is required, so a layout
 * that lacks any of these ids fails when the binding is built rather than later at first use.
 */
package com.melvania.arba.vehicle_dsb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ListenableMultiTextView;

/**
 * Keeps the three views that were given click listeners.
 */
public class QuestionCommentsFragment_ViewBinding implements Unbinder {
  private View sendButtonView;

  private View attachButtonView;

  private View attachmentCloseButtonView;

  public QuestionCommentsFragment_ViewBinding(final QuestionCommentsFragment target, View source) {
    View view;
    target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etNewMessage, "field 'etComment'", ListenableMultiTextView.class);
    // ivSendBtn is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.ivSendBtn, "field 'ivSend' and method 'sendComment'");
    target.ivSend = Utils.castView(view, R.id.ivSendBtn, "field 'ivSend'", ImageView.class);
    sendButtonView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls sendComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
    target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'commentsRecyclerView'", RecyclerView.class);
    target.attachmentBlock = Utils.findRequiredViewAsType(source, R.id.clAttachmentBlock, "field 'attachmentBlock'", ConstraintLayout.class);
    target.ivAttachmentPreview = Utils.findRequiredViewAsType(source, R.id.ivAttachmentPreview, "field 'ivAttachmentPreview'", ImageView.class);
    target.tvAttachmentDuration = Utils.findRequiredViewAsType(source, R.id.tvAttachmentDuration, "field 'tvAttachmentDuration'", TextView.class);
    // ivAttach and ivAttachmentCloseBtn have no fields; only their click listeners are set.
    view = Utils.findRequiredView(source, R.id.ivAttach, "method 'onAttachClick'");
    attachButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAttachmentCloseBtn, "method 'onAttachmentCloseClick'");
    attachmentCloseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachmentCloseClick();
      }
    });
  }

  /**
   * Neither clears the target's fields nor removes the listeners set above.
   */
  @Override
  public void unbind() {
  }
}
