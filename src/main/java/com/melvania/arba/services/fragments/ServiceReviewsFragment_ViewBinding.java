/*
 * Connects the fragment's layout to its fields by id, and wires the route and phone buttons to
 * onRouteClick and onPhoneClick through debouncing listeners, so rapid repeated taps are ignored.
 * The required-view lookups fail when an id is missing from the inflated layout. The two button
 * views are kept in fields after the listeners are set.
 */
package com.melvania.arba.services.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ServiceReviewsFragment_ViewBinding implements Unbinder {
  private View routeView;

  private View phoneView;

  public ServiceReviewsFragment_ViewBinding(final ServiceReviewsFragment target,
      View source) {
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
    target.nextBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
    target.rvServiceReview = Utils.findRequiredViewAsType(source, R.id.rv_service_review, "field 'rvServiceReview'", RecyclerView.class);
    // The description string names the target method and is used in the error raised when the view
    // is missing.
    routeView = Utils.findRequiredView(source, R.id.but_route, "method 'onRouteClick'");
    routeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRouteClick();
      }
    });
    phoneView = Utils.findRequiredView(source, R.id.but_phone, "method 'onPhoneClick'");
    phoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneClick();
      }
    });
  }

    @Override
    public void unbind() {
    }
}
