/*
 * Assigns WebViewFragment's five view fields from the inflated layout by id. No click listeners
 * are set here, because the fragment wires its back button itself. unbind sets the five fields of
 * the stored target back to null.
 */
package com.melvania.arba.auth.screens.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  /**
   * A missing id or a wrong view type makes construction throw, and the message names the field.
   */
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.web_toolbar, "field 'toolbar'", Toolbar.class);
    target.butPrev = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'butPrev'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'title'", TextView.class);
    target.butNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'butNext'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    target.webView = null;
    target.toolbar = null;
    target.butPrev = null;
    target.title = null;
    target.butNext = null;
  }
}
