/*
 * Wires NameRegisterFragment's four view fields from the inflated layout and sends debounced
 * clicks on the Next button to nextScreen. unbind reverses this: it clears the fields and the
 * listener and forgets the target, so a second call returns at once.
 */
package com.melvania.arba.auth.screens.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.google.android.material.textfield.TextInputLayout;

public class NameRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until the first unbind; the early return in unbind depends on
   * this.
   */
  private NameRegisterFragment target;

  private View viewRegisterNext;

  public NameRegisterFragment_ViewBinding(final NameRegisterFragment target, View source) {
    this.target = target;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name_register, "field 'etName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password_register, "field 'etPassword'", EditText.class);
    View view;
    // One lookup serves both the butNext field and the click listener. The view is kept so that
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.but_register_next, "field 'butNext' and method 'nextScreen'");
    target.butNext = Utils.castView(view, R.id.but_register_next, "field 'butNext'", Button.class);
    viewRegisterNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextScreen();
      }
    });
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is set to null before clearing, so the
    // clearing runs only once.
    NameRegisterFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.etName = null;
    target.etPassword = null;
    target.butNext = null;
    target.textInputLayout = null;

    // Removing the listener drops the anonymous class's hold on the fragment it captured as
    // target.
    viewRegisterNext.setOnClickListener(null);
    viewRegisterNext = null;
  }
}
