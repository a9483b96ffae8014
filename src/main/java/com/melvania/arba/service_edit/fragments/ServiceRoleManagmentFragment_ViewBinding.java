/*
 * Binds ServiceRoleManagmentFragment's six @BindView fields to views under the given root, by id
 * and type. There are no click handlers. Any missing or mistyped view makes the constructor throw
 * with a message naming the field.
 */
package com.melvania.arba.service_edit.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ServiceRoleManagmentFragment_ViewBinding implements Unbinder {
    /**
     * This constructor must finish before initViews runs, because setupToolbar and both list
     * setups dereference these fields without null checks.
     */
    public ServiceRoleManagmentFragment_ViewBinding(ServiceRoleManagmentFragment fragment, View view) {
        fragment.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        fragment.prevBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        fragment.nextBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        fragment.rvCompanyRepresentatives = Utils.findRequiredViewAsType(view, R.id.rv_company_representatives, "field 'rvCompanyRepresentatives'", RecyclerView.class);
        fragment.rvSearchCompanyRepresentatives = Utils.findRequiredViewAsType(view, R.id.rv_search_company_representatives, "field 'rvSearchCompanyRepresentatives'", RecyclerView.class);
        fragment.etSearchByUserName = Utils.findRequiredViewAsType(view, R.id.et_search_by_username, "field 'etSearchByUserName'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
