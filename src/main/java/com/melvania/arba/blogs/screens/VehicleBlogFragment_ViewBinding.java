package com.melvania.arba.blogs.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

/**
 * Binds rvPosts from the layout. unbind is empty, so the field is not cleared.
 */
public class VehicleBlogFragment_ViewBinding implements Unbinder {
    public VehicleBlogFragment_ViewBinding(VehicleBlogFragment target, View source) {
        target.rvPosts = Utils.findRequiredViewAsType(source, R.id.rvVehicleBlogPosts, "field 'rvPosts'", RecyclerView.class);
    }

    public void unbind() {}
}
