/*
 * ButterKnife binding that fills the search fragment's five view fields from the inflated layout
 * and clears them again on unbind.
 */
package com.melvania.arba.chat.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class DirectDialogSearchFragment_ViewBinding implements Unbinder {
  private DirectDialogSearchFragment target;

  /**
   * Each lookup fails with the quoted field description if the id is missing or the view has
   * another type, so a layout change surfaces at binding time.
   */
  public DirectDialogSearchFragment_ViewBinding(DirectDialogSearchFragment target, View source) {
    this.target = target;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_dialogs_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dialogs_search, "field 'recyclerView'", RecyclerView.class);
    target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
    target.nextBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    DirectDialogSearchFragment target = this.target;
    // The target is cleared first, so a second unbind returns here and does nothing.
    if (target == null) return;
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;
    target.prevBut = null;
    target.nextBut = null;
    target.title = null;
  }
}
