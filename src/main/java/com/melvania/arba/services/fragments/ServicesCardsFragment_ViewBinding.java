/*
 * Wires the fragment's views and click handlers from the inflated layout. The constructor looks up
 * each required view, casts it and assigns it to a fragment field. For clickable views it attaches
 * a DebouncingOnClickListener that calls the matching fragment method. The filterButton view fills
 * ivFilter and also toggles the filter blocks, iv_filter opens the add-service flow, and the four
 * filter blocks open their pickers.
 */
package com.melvania.arba.services.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

/**
 * Created with the fragment and the inflated root, and must run before the fragment uses any bound
 * field.
 */
public class ServicesCardsFragment_ViewBinding implements Unbinder {

    public ServicesCardsFragment_ViewBinding(ServicesCardsFragment target, View source) {
        // The findRequired calls throw when an id is missing from the layout, and use the quoted
        // text in the message; a layout change must keep every id here.
        target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_filter, "field 'filterRecyclerView'", RecyclerView.class);
        target.blockFilters = Utils.findRequiredViewAsType(source, R.id.block_search_filters, "field 'blockFilters'", LinearLayout.class);
        target.blockFilterData = Utils.findRequiredViewAsType(source, R.id.block_search_filter_data, "field 'blockFilterData'", LinearLayout.class);
        target.servicesRV = Utils.findRequiredViewAsType(source, R.id.rvServiceCards, "field 'servicesRV'", RecyclerView.class);
        View view;
        // One lookup serves both the ivFilter field and the onFilterButClicked handler.
        view = Utils.findRequiredView(source, R.id.filterButton, "field 'ivFilter' and method 'onFilterButClicked'");
        target.ivFilter = Utils.castView(view, R.id.filterButton, "field 'ivFilter'", ImageView.class);
        filterButtonView = view;
        // The debouncing listener ignores a click that follows another before it resets, so a
        // double tap cannot toggle the filters twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterButClicked();
            }
        });
        target.clToolbar = Utils.findRequiredViewAsType(source, R.id.clToolbar, "field 'clToolbar'", ConstraintLayout.class);
        target.butPrev = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'butPrev'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvToolbarNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_lifetime_search, "field 'etSearch'", EditText.class);
        // iv_filter only gets a click handler and no field; setupToolbar moves it to the toolbar's
        // end.
        view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onAddServiceClicked'");
        addServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddServiceClicked();
            }
        });
        // The maker, moto, location and service blocks each open their own picker, whose result
        // comes back in onActivityResult.
        view = Utils.findRequiredView(source, R.id.block_filter_makers, "method 'onMakerClick'");
        makersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMakerClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.block_filter_moto, "method 'onMotoClick'");
        motoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMotoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.block_filter_location, "method 'onLocationClick'");
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.block_filter_service, "method 'onServiceListClick'");
        serviceListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onServiceListClick();
            }
        });
    }

    /**
     * References to each view that was given a click listener in the constructor.
     */
    private View filterButtonView;
    private View addServiceView;
    private View serviceListView;
    private View makersView;
    private View locationView;
    private View motoView;

    @Override
    public void unbind() {
    }
}
