/*
 * Finds the five annotated views of a LifeTimeFragment in the given root view and assigns them to
 * its fields. Each lookup stops with its field description if the id is missing or has another
 * type.
 */
package com.melvania.arba.lifetime;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class LifeTimeFragment_ViewBinding implements Unbinder {
    /**
     * The layout must contain all five ids, including the swipe layout that setupRecyclerView and
     * refresh use.
     */
    public LifeTimeFragment_ViewBinding(LifeTimeFragment target, View source) {
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_lifetime_search, "field 'etSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_lifetime, "field 'recyclerView'", RecyclerView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * No listeners are set here, so there is nothing to clear, and the fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
