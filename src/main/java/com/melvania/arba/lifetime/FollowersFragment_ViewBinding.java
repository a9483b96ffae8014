/*
 * Finds each annotated view of a FollowersFragment in the given root view and assigns it to the
 * matching field, and routes clicks on the follow request container to
 * onFollowRequestContainerClick. Each lookup stops with its field description if the id is missing
 * or has another type, so the layout must hold all six views.
 */
package com.melvania.arba.lifetime;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class FollowersFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can detach the listener set below.
     */
    private View followRequestView;

    public FollowersFragment_ViewBinding(FollowersFragment target, View source) {
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_lifetime_search, "field 'etSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_lifetime, "field 'recyclerView'", RecyclerView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);

        // One lookup serves both the field and the click target, which is why the description
        // names both.
        View view = Utils.findRequiredView(source, R.id.follow_request_container, "field 'followRequestContainer' and method 'onFollowRequestContainerClick'");

        target.followRequestContainer = Utils.castView(view, R.id.follow_request_container, "field 'followRequestContainer'", RelativeLayout.class);

        followRequestView = view;

        // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
        // double tap opens LifeTimeFragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {target.onFollowRequestContainerClick();}
        });

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Only the click listener is cleared. The fragment's view fields keep their references.
        if (followRequestView != null) {
            followRequestView.setOnClickListener(null);
        }
    }
}
