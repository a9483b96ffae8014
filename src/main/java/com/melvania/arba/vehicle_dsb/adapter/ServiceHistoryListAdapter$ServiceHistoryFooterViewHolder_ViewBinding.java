/*
 * Binds the footer view holder's totalLabel and totalValue fields to their TextViews in the footer
 * row.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ServiceHistoryListAdapter$ServiceHistoryFooterViewHolder_ViewBinding implements Unbinder {

  public ServiceHistoryListAdapter$ServiceHistoryFooterViewHolder_ViewBinding(
      ServiceHistoryListAdapter.ServiceHistoryFooterViewHolder serviceHistoryFooterViewHolder, View view) {
    // findRequiredViewAsType throws if the id is absent or isn't a TextView, so the footer layout
    // must contain both ids.
    serviceHistoryFooterViewHolder.totalLabel = Utils.findRequiredViewAsType(view, R.id.tvServiceHistoryInnerTotalLabel,
        "field 'totalLabel'", TextView.class);
    serviceHistoryFooterViewHolder.totalValue = Utils.findRequiredViewAsType(view, R.id.tvServiceHistoryInnerTotalValue,
        "field 'totalValue'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
