/*
 * Binds PrivacyFragment's WebView field from the inflated view.
 */
package com.melvania.arba.auth;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class PrivacyFragment_ViewBinding implements Unbinder {
  public PrivacyFragment_ViewBinding(PrivacyFragment target, View source) {
    // findRequiredViewAsType throws if the id is missing from the layout or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source,
        R.id.web_view_privacy, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
