/*
 * Abstract data binding holder for a policy and terms layout, exposing the policy link text, the
 * terms-of-use text and one plain View as public final fields set once by the subclass
 * constructor.
 */
package com.melvania.arba.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PolicyTermsBinding extends ViewDataBinding {
  @NonNull
  public final TextView policyLink;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final View view18;

  protected PolicyTermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView policyLink, TextView termsOfUse, View view18) {
    super(_bindingComponent, _root, _localFieldCount);
    this.policyLink = policyLink;
    this.termsOfUse = termsOfUse;
    this.view18 = view18;
  }
}
