/*
 * Finds the header row's country container, country label, filter button and tag picker by id and
 * stores them in the header holder. A lookup throws with the quoted field name when a view is
 * missing or has another type. The holder's constructor uses all four fields right after binding.
 */
package com.melvania.arba.home.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.widgets.tag.TagsSelectionView;

public class HomePostAdapter$HomeHeaderViewHolder_ViewBinding implements Unbinder {
  public HomePostAdapter$HomeHeaderViewHolder_ViewBinding(HomePostAdapter.HomeHeaderViewHolder target, View source) {
    target.countryContainer = Utils.findRequiredViewAsType(source, R.id.countryContainer, "field 'countryContainer'", ConstraintLayout.class);
    target.tvHomeCountry = Utils.findRequiredViewAsType(source, R.id.tvHomeCountry, "field 'tvHomeCountry'", TextView.class);
    target.filterCollapseButton = Utils.findRequiredViewAsType(source, R.id.filter_collapse_button, "field 'filterCollapseButton'", ImageView.class);
    target.tagsSelectionView = Utils.findRequiredViewAsType(source, R.id.tagsSelectionView, "field 'tagsSelectionView'", TagsSelectionView.class);
  }

    /**
     * No listeners are set here, since the holder attaches its own click handlers, so there is
     * nothing to detach.
     */
    @Override
    public void unbind() {
    }
}
