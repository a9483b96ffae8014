package com.melvania.arba.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.collect.d;

import com.melvania.arba.R;

/**
 * Fills recyclerView with the view R.id.rv_item_group_selection found in the sheet's root view.
 */
public class SelectionBottomSheet_ViewBinding implements Unbinder {
    public SelectionBottomSheet_ViewBinding(SelectionBottomSheet selectionBottomSheet, View view) {
        selectionBottomSheet.recyclerView = d.d(view, R.id.rv_item_group_selection, "field 'recyclerView'", RecyclerView.class);
    }
}
