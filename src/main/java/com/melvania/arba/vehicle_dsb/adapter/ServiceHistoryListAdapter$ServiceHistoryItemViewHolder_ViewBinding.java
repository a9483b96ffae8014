/*
 * Fills the service-history item holder's five view fields, four TextViews and one CardView, from
 * the row view by id.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ServiceHistoryListAdapter$ServiceHistoryItemViewHolder_ViewBinding implements
    Unbinder {

  public ServiceHistoryListAdapter$ServiceHistoryItemViewHolder_ViewBinding(
      ServiceHistoryListAdapter.ServiceHistoryItemViewHolder serviceHistoryItemViewHolder, View view) {
    // Each lookup throws when its id is missing or has the wrong type. The row layout must
    // therefore hold all five ids, with a CardView for categoryCardView and TextViews for the
    // rest.
    serviceHistoryItemViewHolder.name = Utils.findRequiredViewAsType(view, R.id.tvServiceHistoryInnerName, "field 'name'",
        TextView.class);
    serviceHistoryItemViewHolder.quantity = Utils.findRequiredViewAsType(view, R.id.tvServiceHistoryInnerQty,
        "field 'quantity'", TextView.class);
    serviceHistoryItemViewHolder.total = Utils.findRequiredViewAsType(view, R.id.tvServiceHistoryInnerTotal, "field 'total'",
        TextView.class);
    serviceHistoryItemViewHolder.categoryCardView = Utils.findRequiredViewAsType(view, R.id.categoryCardView,
        "field 'categoryCardView'", CardView.class);
    serviceHistoryItemViewHolder.categoryTextView = Utils.findRequiredViewAsType(view, R.id.categoryTextView,
        "field 'categoryTextView'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
