/*
 * Fills the sheet's RecyclerView field by looking up rv_car_selection in the given view;
 * findRequiredViewAsType throws if that view is missing or is not a RecyclerView.
 */
package com.melvania.arba.channels.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class CarOrCompanySelectionBottomSheet_ViewBinding implements Unbinder {
    public CarOrCompanySelectionBottomSheet_ViewBinding(CarOrCompanySelectionBottomSheet target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_car_selection, "field 'recyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
