/*
 * Looks up the five views of one recommended-service row by id and stores each in the matching
 * field of a RecommendedAdapter.RecommendedViewHolder, so the adapter can fill them when it binds
 * a row.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

public class RecommendedAdapter$RecommendedViewHolder_ViewBinding implements Unbinder {
  public RecommendedAdapter$RecommendedViewHolder_ViewBinding(RecommendedAdapter.RecommendedViewHolder target,
      View source) {
    // Each lookup stops with an error naming the field if the id is missing from source or the
    // view has a different type, rather than leaving the field null.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.srlTodoItem, "field 'swipeLayout'", SwipeRevealLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvServiceBookRecommendedName, "field 'tvName'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvServiceBookRecommendedCost, "field 'tvCost'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvServiceBookRecommendedDescription, "field 'tvDescription'", TextView.class);
    target.tvDoneUndoneBtn = Utils.findRequiredViewAsType(source, R.id.tvServiceBookDoneUndoneBtn, "field 'tvDoneUndoneBtn'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
