/*
 * Binds the fragment's five view fields by looking up each id in the given root view and casting
 * it to the field's type. ButterKnife's required lookup throws if a view is missing or has another
 * type, naming the field in the message. unbind is empty, so this class never clears the bound
 * fields.
 */
package com.melvania.arba.vehicle_dsb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class CarJournalFragment_ViewBinding implements Unbinder {
  public CarJournalFragment_ViewBinding(CarJournalFragment target, View source) {
    super ();
     target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev,"field 'prevBut'",TextView.class);target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title,"field 'tvToolbarTitle'",TextView.class);target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_journal_posts,"field 'recyclerView'",RecyclerView.class);target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_journal,"field 'refreshLayout'",SwipeRefreshLayout.class);target.butMore = Utils.findRequiredViewAsType(source, R.id.but_more,"field 'butMore'",ImageView.class);}
  @Override
  public void unbind() {}
}
