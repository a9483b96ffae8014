/*
 * Binds LoginFragment's views from the inflated layout. Each required view is looked up by id and
 * stored in a field of the fragment, and five of those views get click listeners that call the
 * fragment's handler methods. All of this happens in the constructor, so the layout must contain
 * every id it asks for.
 */
package com.melvania.arba.auth.screens.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.multiclickabletextview.MultiClickableTextView;
import com.melvania.arba.widgets.clicableText.ClickableColorTextView;
import com.google.android.material.textfield.TextInputLayout;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Each of the five View fields holds a view that the constructor gave a click listener.
   */
  private View viewLoginRegister;

  private View viewForgotPass;

  private View viewGoogle;

  private View viewFacebook;

  private View viewLoginGuest;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // string names the field in that error message.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_login_email, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPassword'", EditText.class);
    target.butLogin = Utils.findRequiredViewAsType(source, R.id.but_login, "field 'butLogin'", Button.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'textInputLayout'", TextInputLayout.class);
    View view;
    // The view is looked up once and then used three ways: it is cast into the fragment field,
    // kept in viewLoginRegister, and given the listener. The field and the listener therefore
    // refer to the same widget.
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'tvLoginRegister' and method 'openRegisterScreen'");
    target.tvLoginRegister = Utils.castView(view, R.id.tv_login_register, "field 'tvLoginRegister'", ClickableColorTextView.class);
    viewLoginRegister = view;
    // ButterKnife's debouncing listener ignores further clicks until the re-enable it posts to the
    // main thread has run. A fast double tap therefore calls openRegisterScreen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openRegisterScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forgot_pass, "field 'clickableColorTextView' and method 'onForgotPassClick'");
    target.clickableColorTextView = Utils.castView(view, R.id.tv_login_forgot_pass, "field 'clickableColorTextView'", ClickableColorTextView.class);
    viewForgotPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPassClick();
      }
    });
    target.termsTV = Utils.findRequiredViewAsType(source, R.id.termsTV, "field 'termsTV'", MultiClickableTextView.class);
    view = Utils.findRequiredView(source, R.id.googleButton, "field 'googleButton' and method 'onGoogleLogin'");
    target.googleButton = Utils.castView(view, R.id.googleButton, "field 'googleButton'", ImageView.class);
    viewGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoogleLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebookButton, "field 'facebookButton' and method 'onFacebookClick'");
    target.facebookButton = Utils.castView(view, R.id.facebookButton, "field 'facebookButton'", ImageView.class);
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookClick();
      }
    });
    target.logoIV = Utils.findRequiredViewAsType(source, R.id.logoIV, "field 'logoIV'", ImageView.class);
    // The guest button only gets a listener and is stored in no field of the fragment, so the
    // lookup description names just the method.
    view = Utils.findRequiredView(source, R.id.but_login_guest, "method 'onLoginAsGuest'");
    viewLoginGuest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginAsGuest();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
