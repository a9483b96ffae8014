/*
 * Connects EmailRegisterFragment to its inflated layout. The constructor finds the email field,
 * the Next button and the socials text by id and assigns them to the fragment. It also attaches
 * debounced click listeners that call nextScreen, onUserAgreementClick and userAgreement. unbind
 * clears those fields and listeners so the fragment no longer holds its views.
 */
package com.melvania.arba.auth.screens.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.multiclickabletextview.MultiClickableTextView;

public class EmailRegisterFragment_ViewBinding implements Unbinder {
  private EmailRegisterFragment target;

  /**
   * These three views are kept only so that unbind can remove their listeners.
   */
  private View butNextView;

  private View userAgreementView;

  private View termsView;

  public EmailRegisterFragment_ViewBinding(final EmailRegisterFragment target, View source) {
    this.target = target;
    // Each required lookup throws an exception naming the field or method when its id is absent
    // from the layout.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'etEmail'", EditText.class);
    View view;
    // The Next button view is both the butNext field and the click target for nextScreen.
    view = Utils.findRequiredView(source, R.id.but_register_next, "field 'butNext' and method 'nextScreen'");
    target.butNext = Utils.castView(view, R.id.but_register_next, "field 'butNext'", Button.class);
    butNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextScreen();
      }
    });
    target.tvSocials = Utils.findRequiredViewAsType(source, R.id.tv_register_socials, "field 'tvSocials'", MultiClickableTextView.class);
    view = Utils.findRequiredView(source, R.id.but_user_agreement, "method 'onUserAgreementClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAgreementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'userAgreement'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAgreement();
      }
    });
  }

  @Override
  public void unbind() {
    EmailRegisterFragment target = this.target;
    // A second unbind returns here because target was already cleared.
    if (target == null) return;
    this.target = null;

    target.etEmail = null;
    target.butNext = null;
    target.tvSocials = null;

    butNextView.setOnClickListener(null);
    butNextView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    termsView.setOnClickListener(null);
    termsView = null;
  }
}
