/*
 * Abstract data binding holder for a header layout that keeps the subtitle text view as a public
 * final field supplied by the subclass constructor.
 */
package com.melvania.arba.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerSubtitle;

  protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerSubtitle, TextView headerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerSubtitle = headerSubtitle;
  }
}
