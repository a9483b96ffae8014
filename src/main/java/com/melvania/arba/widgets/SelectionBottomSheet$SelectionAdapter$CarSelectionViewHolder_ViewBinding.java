/*
 * Connects a view holder's title field to its view: the constructor looks up the required text
 * view by id and stores it on the holder, and unbind clears both that field and the holder
 * reference.
 */
package com.melvania.arba.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class SelectionBottomSheet$SelectionAdapter$CarSelectionViewHolder_ViewBinding implements Unbinder {
    private SelectionBottomSheet.SelectionAdapter.CarSelectionViewHolder target;

    public SelectionBottomSheet$SelectionAdapter$CarSelectionViewHolder_ViewBinding(SelectionBottomSheet.SelectionAdapter.CarSelectionViewHolder carSelectionViewHolder, View view) {
        this.target = carSelectionViewHolder;
        // Throws if the view has no child with that id or if it is not a TextView; the quoted
        // field name appears in that error.
        carSelectionViewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvSelectionGroupItem, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        target.tvTitle = null;
        target = null;
    }
}
