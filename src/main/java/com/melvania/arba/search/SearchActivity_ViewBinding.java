/*
 * Fills SearchActivity's six bound view fields by finding each id in the given root view and
 * casting it to the field's type. Butter Knife's findRequiredViewAsType throws, naming the field,
 * when a view is missing or of another type.
 */
package com.melvania.arba.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity_ViewBinding(SearchActivity target, View view) {
        target.prevBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.toolbarTitle =
                Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.nextBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        target.etSearchLocation =
                Utils.findRequiredViewAsType(view, R.id.et_search_location, "field 'etSearchLocation'",
                        EditText.class);
        target.recyclerView =
                Utils.findRequiredViewAsType(view, R.id.rv_selector, "field 'recyclerView'",
                        RecyclerView.class);
        target.rvFilters =
                Utils.findRequiredViewAsType(view, R.id.rv_search_filter, "field 'rvFilters'",
                        RecyclerView.class);
    }

    /**
     * Does nothing, so the view fields stay assigned after unbinding.
     */
    @Override
    public void unbind() {
    }
}
