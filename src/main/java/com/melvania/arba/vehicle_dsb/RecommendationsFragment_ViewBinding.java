/*
 * Binds RecommendationsFragment's toolbar, its two to-do lists, the total-cost block and the done
 * label by id when it is constructed. Each lookup is required, so a missing id or a view of
 * another type makes the constructor throw with the field named.
 */
package com.melvania.arba.vehicle_dsb;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class RecommendationsFragment_ViewBinding implements Unbinder {
    public RecommendationsFragment_ViewBinding(RecommendationsFragment target, View source) {
        target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        // Bound even though the fragment shown sets no text or listener on it.
        target.nextBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.rvRecommendationsUndone = Utils.findRequiredViewAsType(source, R.id.rvRecommendationsUndone, "field 'rvRecommendationsUndone'", RecyclerView.class);
        target.rvRecommendationsDone = Utils.findRequiredViewAsType(source, R.id.rvRecommendationsDone, "field 'rvRecommendationsDone'", RecyclerView.class);
        target.clTotalCostBlock = Utils.findRequiredViewAsType(source, R.id.clRecommendedTotalCost, "field 'clTotalCostBlock'", ConstraintLayout.class);
        target.tvTotalCostValue = Utils.findRequiredViewAsType(source, R.id.tvServiceBookRecommendedTotalCostValue, "field 'tvTotalCostValue'", TextView.class);
        target.tvDoneLabel = Utils.findRequiredViewAsType(source, R.id.tvTodoDoneLabel, "field 'tvDoneLabel'", TextView.class);
    }

    /**
     * Empty: nothing is cleared, so the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
