/*
 * Connects the bottom sheet's recycler view field to its inflated layout by id, and clears the
 * field and the sheet reference on unbind.
 */
package com.melvania.arba.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class SelectionBottomSheet_ViewBinding implements Unbinder {
    private SelectionBottomSheet target;

    public SelectionBottomSheet_ViewBinding(SelectionBottomSheet selectionBottomSheet, View view) {
        this.target = selectionBottomSheet;
        // Throws if the layout has no RecyclerView with that id, naming the field in the error.
        selectionBottomSheet.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_item_group_selection, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        target.recyclerView = null;
        target = null;
    }
}
