/*
 * Binds the three view fields of SearchServicesFragment by resource id from the inflated view.
 * Each lookup is required, so a missing view or a view of the wrong type fails at bind time, and
 * the error names the field.
 */
package com.melvania.arba.search.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class SearchServicesFragment_ViewBinding implements Unbinder {
    public SearchServicesFragment_ViewBinding(SearchServicesFragment target, View source) {
        target.postRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_posts, "field 'postRecyclerView'",
                RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}
