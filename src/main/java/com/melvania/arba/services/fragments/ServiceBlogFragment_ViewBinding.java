/*
 * Fills ServiceBlogFragment's bound toolbar and recycler fields by id through
 * Utils.findRequiredViewAsType. That lookup fails with the quoted field name when a view is
 * missing or has the wrong type. unbind does nothing, so the references remain.
 */
package com.melvania.arba.services.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ServiceBlogFragment_ViewBinding implements Unbinder {
    public ServiceBlogFragment_ViewBinding(ServiceBlogFragment target, View source) {
        target.toolbarTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.prevBut = Utils.findRequiredViewAsType(source,
                R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.nextBut = Utils.findRequiredViewAsType(source,
                R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        // rv_service_post must be a RecyclerView, because setupRecycler sets its adapter and
        // layout manager.
        target.rvServicePost = Utils.findRequiredViewAsType(source,
                R.id.rv_service_post, "field 'rvServicePost'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
