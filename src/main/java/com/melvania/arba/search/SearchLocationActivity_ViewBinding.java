/*
 * Finds each of the activity's six bound views by id inside the given root view and stores it in
 * the matching package-private field of SearchLocationActivity. Utils.findRequiredViewAsType
 * throws when an id is absent or the view has another type, and names the field in its message.
 */
package com.melvania.arba.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class SearchLocationActivity_ViewBinding implements Unbinder {

    /**
     * source must already hold the activity layout, because every id here is required. All six
     * fields are set once this returns.
     */
    public SearchLocationActivity_ViewBinding(SearchLocationActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_selector, "field 'recyclerView'", RecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.et_search_location, "field 'searchView'", EditText.class);
        target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rv_search_filter, "field 'rvFilters'", RecyclerView.class);
        target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.nextBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
    }

    @Override
    public void unbind() {
        // Views are not released here
    }

}
