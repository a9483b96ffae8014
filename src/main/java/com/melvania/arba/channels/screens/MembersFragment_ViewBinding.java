/*
 * Fills MembersFragment's view fields from an inflated layout with seven lookups by resource id:
 * six cast to their declared widget types, and the divider kept as a plain View.
 */
package com.melvania.arba.channels.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class MembersFragment_ViewBinding implements Unbinder {
    public MembersFragment_ViewBinding(MembersFragment membersFragment, View view) {
        // Each findRequired call throws IllegalStateException when the id is missing from the
        // view, and the quoted text names the field in that message, so a layout lacking any of
        // these ids fails at bind time.
        membersFragment.etSearch = Utils.findRequiredViewAsType(view, R.id.et_member_search, "field 'etSearch'", EditText.class);
        membersFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_members, "field 'recyclerView'", RecyclerView.class);
        membersFragment.prevBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        membersFragment.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        membersFragment.ivToolbarLogo = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_logo, "field 'ivToolbarLogo'", ImageView.class);
        membersFragment.addMembersButton = Utils.findRequiredViewAsType(view, R.id.addMembersButton, "field 'addMembersButton'", AppCompatButton.class);
        membersFragment.addButtonDivider = Utils.findRequiredView(view, R.id.addButtonDivider, "field 'addButtonDivider'");
    }

    @Override
    public void unbind() {
    }
}
