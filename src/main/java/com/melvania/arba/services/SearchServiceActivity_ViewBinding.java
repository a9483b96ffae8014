/*
 * Looks up the five toolbar and list views of SearchServiceActivity in a root view and stores them
 * in its fields, doing the work its @BindView annotations describe for ButterKnife.
 */
package com.melvania.arba.services;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class SearchServiceActivity_ViewBinding implements Unbinder {

    /**
     * Each lookup checks both presence and type and throws if the view is absent, so the activity
     * layout must contain all five ids.
     */
    public SearchServiceActivity_ViewBinding(SearchServiceActivity target, View source) {
        target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.nextBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_selector, "field 'recyclerView'", RecyclerView.class);
        target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rv_search_filter, "field 'rvFilters'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
