/*
 * Finds the required RecyclerView rvVehicleBlogPosts in the source view and assigns it to the
 * fragment's rvPosts field.
 */
package com.melvania.arba.blogs.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

/**
 * Binds rvPosts from the layout. unbind clears the field.
 */
public class VehicleBlogFragment_ViewBinding implements Unbinder {
    private VehicleBlogFragment target;

    public VehicleBlogFragment_ViewBinding(VehicleBlogFragment target, View source) {
        this.target = target;
        // ButterKnife's required lookup throws if the id is absent or the view is not a
        // RecyclerView.
        target.rvPosts = Utils.findRequiredViewAsType(source, R.id.rvVehicleBlogPosts, "field 'rvPosts'", RecyclerView.class);
    }

    public void unbind() {
        VehicleBlogFragment target = this.target;
        // Clearing target first makes a second unbind call a no-op.
        if (target == null) return;
        this.target = null;
        target.rvPosts = null;
    }
}
