/*
 * Connects ServiceListFragment's layout to its fields and click methods. The constructor looks up
 * each required id in the source view and stores the typed view on the fragment. It attaches
 * debounced listeners to five views, which call onFilterButClicked, onMakerClick, onMotoClick,
 * onLocationClick and onServiceListClick. All binding happens during construction.
 */
package com.melvania.arba.services.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ServiceListFragment_ViewBinding implements Unbinder {
    /**
     * These hold the views that received click listeners, one per click method.
     */
    private View ivFilterView;
    private View makersView;
    private View motoView;
    private View locationView;
    private View serviceView;

    /**
     * A required id missing from source throws IllegalStateException naming the field or method in
     * its quoted text. A view of the wrong class also fails, so the layout must contain every id
     * used here.
     */
    public ServiceListFragment_ViewBinding(ServiceListFragment fragment, View source) {
        fragment.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_filter, "field 'filterRecyclerView'", RecyclerView.class);
        fragment.blockFilters = Utils.findRequiredViewAsType(source, R.id.block_search_filters, "field 'blockFilters'", LinearLayout.class);
        fragment.blockFilterData = Utils.findRequiredViewAsType(source, R.id.block_search_filter_data, "field 'blockFilterData'", LinearLayout.class);
        fragment.serviceListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_posts, "field 'serviceListRecyclerView'", RecyclerView.class);
        fragment.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        fragment.tvToolbarNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
        fragment.tvToolbarPrev = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'tvToolbarPrev'", TextView.class);
        fragment.etSearch = Utils.findRequiredViewAsType(source, R.id.et_lifetime_search, "field 'etSearch'", EditText.class);
        // iv_filter is both a field and a click target. It is found once, cast for the field, and
        // then given the listener, and the description names both uses.
        View view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onFilterButClicked'");
        fragment.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
        this.ivFilterView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
        // one has been handled. A quick double tap therefore toggles the filters once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                fragment.onFilterButClicked();
            }
        });

        // The maker block has no field and only forwards clicks. A tap starts the maker picker
        // with request code 484.
        view = Utils.findRequiredView(source, R.id.block_filter_makers, "method 'onMakerClick'");
        this.makersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                fragment.onMakerClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.block_filter_moto, "method 'onMotoClick'");
        this.motoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                fragment.onMotoClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.block_filter_location, "method 'onLocationClick'");
        this.locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                fragment.onLocationClick();
            }
        });

        // The service block forwards to onServiceListClick, which starts the service picker with
        // request code 486.
        view = Utils.findRequiredView(source, R.id.block_filter_service, "method 'onServiceListClick'");
        this.serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                fragment.onServiceListClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
