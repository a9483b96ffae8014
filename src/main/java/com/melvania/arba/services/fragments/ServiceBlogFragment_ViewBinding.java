package com.melvania.arba.services.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.collect.d;

import com.melvania.arba.R;

public class ServiceBlogFragment_ViewBinding implements Unbinder {
    public ServiceBlogFragment_ViewBinding(ServiceBlogFragment target, View source) {
        target.toolbarTitle = d.d(source,
                R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.prevBut = d.d(source,
                R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.nextBut = d.d(source,
                R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        target.rvServicePost = d.d(source,
                R.id.rv_service_post, "field 'rvServicePost'", RecyclerView.class);
    }

}
