/*
 * ButterKnife binding that fills the conversation list fragment's four view fields from the
 * inflated layout.
 */
package com.melvania.arba.chat.screens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class DirectDialogsFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup fails with the quoted field description when its view is absent or of another
   * type.
   */
  public DirectDialogsFragment_ViewBinding(DirectDialogsFragment target, View source) {
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
    target.nextBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
    target.rvDialogs = Utils.findRequiredViewAsType(source, R.id.rv_dialogs, "field 'rvDialogs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
