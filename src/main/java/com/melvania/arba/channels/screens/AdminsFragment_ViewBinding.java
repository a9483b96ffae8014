/*
 * Fills the four view fields of AdminsFragment by looking each one up by id in the inflated
 * layout. findRequiredViewAsType throws an exception that names the field if a view is missing or
 * has another type.
 */
package com.melvania.arba.channels.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class AdminsFragment_ViewBinding implements Unbinder {
    public AdminsFragment_ViewBinding(AdminsFragment target, View source) {
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_admins_search, "field 'etSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_admins, "field 'recyclerView'",
                RecyclerView.class);
        target.butPrev = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'butPrev'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
