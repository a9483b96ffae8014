/*
 * ButterKnife binding that fills the chat fragment's seven view fields, including the message
 * input and list, from the inflated layout.
 */
package com.melvania.arba.chat.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class DirectMsgFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup fails with the quoted field description when its id is absent or the view has
   * another type, so a layout edit that drops or retypes one of these views breaks binding
   * immediately.
   */
  public DirectMsgFragment_ViewBinding(DirectMsgFragment target, View source) {
    target.ivChatAttach = Utils.findRequiredViewAsType(source, R.id.ivChatAttach, "field 'ivChatAttach'", ImageView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etChatNewMessage, "field 'etMessage'", MultiAutoCompleteTextView.class);
    target.ivSendBtn = Utils.findRequiredViewAsType(source, R.id.ivDirectMsgSendBtn, "field 'ivSendBtn'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
    target.tvToolbarNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rvMessages, "field 'rvChat'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
