/*
 * Binds ServiceSendRoleFragment's fields to views by id and type. Clicks on but_send_request go to
 * onSendButClicked with the clicked view passed through. A missing or mistyped view makes the
 * constructor throw with the description string, and fields after the failing lookup stay unset.
 */
package com.melvania.arba.service_edit.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ServiceSendRoleFragment_ViewBinding implements Unbinder {
    private View butSendRequestView;

    public ServiceSendRoleFragment_ViewBinding(final ServiceSendRoleFragment fragment, View view) {
        fragment.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        fragment.prevBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        fragment.nextBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        View target = Utils.findRequiredView(view, R.id.but_send_request, "field 'butSendRequest' and method 'onSendButClicked'");
        fragment.butSendRequest = Utils.castView(target, R.id.but_send_request, "field 'butSendRequest'", Button.class);
        this.butSendRequestView = target;
        // The debouncing listener drops a second tap that arrives in the same main-thread pass, so
        // a quick double tap sends a single requestJoin call.
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onSendButClicked(view);
            }
        });
        // onSendButClicked reads etCompanyRole. A click can only arrive after this constructor
        // returns, so the field is bound by the time the handler runs.
        fragment.etCompanyRole = Utils.findRequiredViewAsType(view, R.id.et_company_role, "field 'etCompanyRole'", EditText.class);
        fragment.tvExplanationText = Utils.findRequiredViewAsType(view, R.id.tv_explantation_text, "field 'tvExplanationText'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
