/*
 * Locates the nine views of one service-history row by id and assigns them to a
 * ServiceHistoryAdapter.ServiceHistoryViewHolder, including the nested list that the adapter fills
 * for each receipt.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

public class ServiceHistoryAdapter$ServiceHistoryViewHolder_ViewBinding implements Unbinder {
  public ServiceHistoryAdapter$ServiceHistoryViewHolder_ViewBinding(
      ServiceHistoryAdapter.ServiceHistoryViewHolder target, View source) {
    // itemClickable is a plain View; the adapter only sets or clears its click listener.
    target.itemClickable = Utils.findRequiredView(source, R.id.serviceHistoryClickableItem, "field 'itemClickable'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvServiceHistoryItemDate, "field 'tvDate'", TextView.class);
    target.serviceImage = Utils.findRequiredViewAsType(source, R.id.ivServiceHistoryItemImage, "field 'serviceImage'", SelectableRoundedImageView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tvServiceHistoryItemMileage, "field 'tvMileage'", TextView.class);
    // rvItemsList must be a RecyclerView, since the adapter gives it a layout manager and a nested
    // adapter on every bind; a missing id or a different type stops with an error naming the
    // field.
    target.rvItemsList = Utils.findRequiredViewAsType(source, R.id.rvServiceHistorySubItem, "field 'rvItemsList'", RecyclerView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tvServiceHistoryItemName, "field 'tvServiceName'", TextView.class);
    target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.serviceLayout, "field 'serviceLayout'", LinearLayout.class);
    target.serviceIV = Utils.findRequiredViewAsType(source, R.id.serviceIV, "field 'serviceIV'", ImageView.class);
    target.serviceTV = Utils.findRequiredViewAsType(source, R.id.serviceTV, "field 'serviceTV'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
