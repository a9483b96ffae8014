/*
 * Connects HomeFragment's view fields to the views of its layout and routes clicks on the grid and
 * list checkboxes to changeToGridView and changeToListView. The constructor looks up each view by
 * id and checks its type; unbind removes the two click listeners and sets every field back to
 * null, after which the fragment must not touch those views.
 */
package com.melvania.arba.home.screens;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.google.android.material.appbar.AppBarLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View gridView;
    private View listView;
    private HomeFragment target;

    /**
     * Each findRequired call fails when the id is absent from source, naming the field in its
     * message, and castView fails when the view is not of the expected class.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;
        target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_service_post, "field 'homeRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.chb_home_grid, "field 'ivGrid' and method 'changeToGridView'");
        target.ivGrid = Utils.castView(view, R.id.chb_home_grid, "field 'ivGrid'", CheckBox.class);
        gridView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap triggers the
        // toggle once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeToGridView();
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.chb_home_list, "field 'ivList' and method 'changeToListView'");
        target.ivList = Utils.castView(view2, R.id.chb_home_list, "field 'ivList'", CheckBox.class);
        listView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeToListView();
            }
        });

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.homeAppBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.butPrev = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'butPrev'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'title'", TextView.class);
        target.butNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'butNext'", TextView.class);
        target.clButtonsContainer = Utils.findRequiredViewAsType(source, R.id.clHomeButtonsContainer, "field 'clButtonsContainer'", ConstraintLayout.class);
        target.btnAddVehicle = Utils.findRequiredViewAsType(source, R.id.btnHomeAddVehicle, "field 'btnAddVehicle'", Button.class);
        target.btnNewPost = Utils.findRequiredViewAsType(source, R.id.btnHomeNewPost, "field 'btnNewPost'", Button.class);
        target.btnRecordTrail = Utils.findRequiredViewAsType(source, R.id.btnHomeRecordTrail, "field 'btnRecordTrail'", Button.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_home, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * A second call finds both views and target already null and changes nothing more.
     */
    @Override
    public void unbind() {
        if (gridView != null) {
            gridView.setOnClickListener(null);
        }
        if (listView != null) {
            listView.setOnClickListener(null);
        }
        gridView = null;
        listView = null;
        // Fields are nulled through a local copy, and target itself is cleared last.
        HomeFragment target = this.target;
        if (target != null) {
            target.homeRecyclerView = null;
            target.ivGrid = null;
            target.ivList = null;
            target.appBarLayout = null;
            target.toolbar = null;
            target.butPrev = null;
            target.title = null;
            target.butNext = null;
            target.clButtonsContainer = null;
            target.btnAddVehicle = null;
            target.btnNewPost = null;
            target.btnRecordTrail = null;
            target.refreshLayout = null;
            this.target = null;
        }
    }
}
