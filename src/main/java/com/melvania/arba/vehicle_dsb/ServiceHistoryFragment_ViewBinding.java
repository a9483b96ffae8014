/*
 * Links each annotated field of the fragment to its view in the inflated layout and sends taps on
 * the make-record control to onMakeRecordClick. The constructor needs the layout already inflated,
 * since every lookup is required: ButterKnife's Utils fails with an error naming the field when an
 * id is missing or the view has another type. unbind only detaches that click listener and drops
 * the stored view.
 */
package com.melvania.arba.vehicle_dsb;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Holds the make-record view, the one reference it must release on unbind.
 */
public class ServiceHistoryFragment_ViewBinding implements Unbinder {

    public ServiceHistoryFragment_ViewBinding(ServiceHistoryFragment target,
                                              View source) {

        // The quoted description is the text ButterKnife puts in its error when this view cannot
        // be found or cast.
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar_service_history, "field 'toolbar'");
        target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.nextBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvServiceHistory, "field 'rvHistory'", RecyclerView.class);
        target.serviceHistoryChart = Utils.findRequiredViewAsType(source, R.id.serviceHistoryChart, "field 'serviceHistoryChart'", BarChart.class);
        target.serviceHistoryR0 = Utils.findRequiredViewAsType(source, R.id.serviceHistoryR0, "field 'serviceHistoryR0'", RadioButton.class);
        target.serviceHistoryR1 = Utils.findRequiredViewAsType(source, R.id.serviceHistoryR1, "field 'serviceHistoryR1'", RadioButton.class);
        target.serviceHistoryR2 = Utils.findRequiredViewAsType(source, R.id.serviceHistoryR2, "field 'serviceHistoryR2'", RadioButton.class);
        target.periodBeginTV = Utils.findRequiredViewAsType(source, R.id.periodBeginTV, "field 'periodBeginTV'", TextView.class);
        target.periodEndTV = Utils.findRequiredViewAsType(source, R.id.periodEndTV, "field 'periodEndTV'", TextView.class);
        target.totalTV = Utils.findRequiredViewAsType(source, R.id.totalTV, "field 'totalTV'", TextView.class);
        target.percentTV = Utils.findRequiredViewAsType(source, R.id.percentTV, "field 'percentTV'", TextView.class);
        target.arrowTV = Utils.findRequiredViewAsType(source, R.id.arrowTV, "field 'arrowTV'", TextView.class);
        target.legendRV = Utils.findRequiredViewAsType(source, R.id.legendRV, "field 'legendRV'", RecyclerView.class);
        target.last12MonthTV = Utils.findRequiredViewAsType(source, R.id.last12MonthTV, "field 'last12MonthTV'", TextView.class);
        target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chartMainLayout, "field 'chartLayout'", LinearLayout.class);
        target.exportLayout = Utils.findRequiredViewAsType(source, R.id.exportLayout, "field 'exportLayout'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);

        View view;
        // The make-record control's id is given here rather than in the fragment's OnClick
        // annotation.
        view = Utils.findRequiredView(source, R.id.tvServiceServiceHistoryMakeRecord, "method 'onMakeRecordClick'");
        makeRecordView = view;
        // DebouncingOnClickListener ignores taps that come right after an accepted one, so a fast
        // double tap opens the add screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMakeRecordClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the listener is removed; fields already set on the target stay as they are.
        makeRecordView.setOnClickListener(null);
        makeRecordView = null;
    }

    /**
     * Kept so unbind can reach the button after construction, and null once unbind has run.
     */
    private View makeRecordView;
}
