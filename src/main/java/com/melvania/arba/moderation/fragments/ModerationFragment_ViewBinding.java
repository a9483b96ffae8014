/*
 * Fills the fragment's five @BindView fields from the inflated layout by id; each lookup throws if
 * the view is missing or of another type, and names the field in the message.
 */
package com.melvania.arba.moderation.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ModerationFragment_ViewBinding implements Unbinder {
  public ModerationFragment_ViewBinding(ModerationFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_moderation_complaints, "field 'recyclerView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_moderation_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

    /**
     * Clears nothing, so the fragment's view fields keep their references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
