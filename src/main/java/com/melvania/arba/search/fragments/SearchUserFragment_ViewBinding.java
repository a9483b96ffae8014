/*
 * Binds SearchUserFragment's single RecyclerView field by the rv_lifetime id. A missing view or a
 * view of the wrong type fails at bind time, and unbind leaves the field set.
 */
package com.melvania.arba.search.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class SearchUserFragment_ViewBinding implements Unbinder {
    public SearchUserFragment_ViewBinding(SearchUserFragment target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_lifetime, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
