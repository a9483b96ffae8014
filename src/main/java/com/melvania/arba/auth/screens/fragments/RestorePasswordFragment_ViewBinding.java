/*
 * Binds RestorePasswordFragment's email field, Restore button and back TextView, and sends
 * debounced Restore clicks to restorePassword. unbind clears these once; later calls return early
 * because target has already been set to null.
 */
package com.melvania.arba.auth.screens.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class RestorePasswordFragment_ViewBinding implements Unbinder {
  private RestorePasswordFragment target;

  private View viewRestorePassword;

  public RestorePasswordFragment_ViewBinding(final RestorePasswordFragment target, View source) {
    this.target = target;

    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_restore_email, "field 'etEmail'", EditText.class);
    View view;
    // Only the Restore button gets a listener here. The back TextView's listener is set in the
    // fragment's initViews, so unbind does not touch it.
    view = Utils.findRequiredView(source, R.id.but_restore_password, "field 'butRestore' and method 'restorePassword'");
    target.butRestore = Utils.castView(view, R.id.but_restore_password, "field 'butRestore'", Button.class);
    viewRestorePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restorePassword();
      }
    });
    target.butPrev = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'butPrev'", TextView.class);
  }

  @Override
  public void unbind() {
    RestorePasswordFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.etEmail = null;
    target.butRestore = null;
    target.butPrev = null;

    // Detaching the listener ends its hold on the captured fragment.
    viewRestorePassword.setOnClickListener(null);
    viewRestorePassword = null;
  }
}
