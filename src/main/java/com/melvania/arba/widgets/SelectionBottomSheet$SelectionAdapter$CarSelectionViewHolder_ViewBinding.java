package com.melvania.arba.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.collect.d;

import com.melvania.arba.R;

/**
 * Fills tvTitle with the view R.id.tvSelectionGroupItem found in the item view.
 */
public class SelectionBottomSheet$SelectionAdapter$CarSelectionViewHolder_ViewBinding implements Unbinder {
    public SelectionBottomSheet$SelectionAdapter$CarSelectionViewHolder_ViewBinding(SelectionBottomSheet.SelectionAdapter.CarSelectionViewHolder carSelectionViewHolder, View view) {
        carSelectionViewHolder.tvTitle = d.d(view, R.id.tvSelectionGroupItem, "field 'tvTitle'", TextView.class);
    }
}
