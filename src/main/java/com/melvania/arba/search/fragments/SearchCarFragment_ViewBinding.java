/*
 * Binds the fragment's postRecyclerView to the rv_search_posts view, throwing at bind time if that
 * id is missing or not a RecyclerView; unbind clears nothing.
 */
package com.melvania.arba.search.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class SearchCarFragment_ViewBinding implements Unbinder {
  public SearchCarFragment_ViewBinding(SearchCarFragment fragment, View view) {
    fragment.postRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_search_posts, "field \'postRecyclerView\'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
