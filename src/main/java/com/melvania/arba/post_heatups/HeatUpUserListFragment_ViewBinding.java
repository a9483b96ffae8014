/*
 * Connects HeatUpUserListFragment's four view fields to views in its inflated layout by id. Each
 * lookup is required, so a missing id or a wrong view type throws at bind time, with the quoted
 * field name in the message.
 */
package com.melvania.arba.post_heatups;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class HeatUpUserListFragment_ViewBinding implements Unbinder {
  public HeatUpUserListFragment_ViewBinding(HeatUpUserListFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_lifetime, "field 'recyclerView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

    /**
     * Leaves the fields set; nothing is released here.
     */
    @Override
    public void unbind() {
    }
}
