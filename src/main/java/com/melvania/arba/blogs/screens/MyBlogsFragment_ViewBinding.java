/*
 * Binds MyBlogsFragment's three toolbar text views and its card list from the inflated layout.
 * Each view comes through a required typed lookup that throws if the id is missing or the view has
 * the wrong class. No click listeners are attached here, since the fragment sets its own in
 * setupToolbar, and unbind does nothing.
 */
package com.melvania.arba.blogs.screens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class MyBlogsFragment_ViewBinding implements Unbinder {
  public MyBlogsFragment_ViewBinding(final MyBlogsFragment target, View source) {
    target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.nextBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
    target.rvCards = Utils.findRequiredViewAsType(source, R.id.rvMyBlogsVerCards, "field 'rvCards'", RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
