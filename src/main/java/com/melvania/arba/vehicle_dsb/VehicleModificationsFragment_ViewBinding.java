/*
 * Connects VehicleModificationsFragment's fields and click handlers to the inflated layout. The
 * constructor looks up each required view by id, casts it and assigns it to the matching fragment
 * field. It then attaches debounced click listeners that call deleteCompany, addImage and
 * focusClickedEditText on the fragment. Views that only carry a click handler are kept in this
 * object's own fields rather than on the fragment.
 */
package com.melvania.arba.vehicle_dsb;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class VehicleModificationsFragment_ViewBinding implements Unbinder {

    private View titleFocusView;
    private View descriptionFocusView;
    private View costFocusView;
    private View deleteCompanyIcon;
    private View addImageButton;

    /**
     * Every lookup is a required one: a missing id or a wrong view type throws, naming the field
     * or method in the message, so the layout must contain all of these ids.
     */
    public VehicleModificationsFragment_ViewBinding(VehicleModificationsFragment target, View source) {
        target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivModificationsPageImage, "field 'ivImage'", ImageView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etModificationsPageTitle, "field 'etTitle'", EditText.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.etModificationsPageDescription, "field 'etDescription'", EditText.class);

        // The delete icon is both a field and a click target. It is found once as a plain View,
        // cast for the field, and the same view gets the listener.
        View view = Utils.findRequiredView(source, R.id.ivModificationsPageDeleteIcon, "field 'ivCompanyDelete' and method 'deleteCompany'");
        target.ivCompanyDelete = Utils.castView(view, R.id.ivModificationsPageDeleteIcon, "field 'ivCompanyDelete'", ImageView.class);
        deleteCompanyIcon = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
        // processed, so a quick double tap calls the handler once.
        deleteCompanyIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteCompany();
            }
        });

        target.tvMadeByCompanyName = Utils.findRequiredViewAsType(source, R.id.tvModificationsPageMadeBy, "field 'tvMadeByCompanyName'", TextView.class);
        target.chbMadeByMyself = Utils.findRequiredViewAsType(source, R.id.cbModificationsPageMadeByMyself, "field 'chbMadeByMyself'", CheckBox.class);
        target.etCost = Utils.findRequiredViewAsType(source, R.id.etModificationsPageCost, "field 'etCost'", EditText.class);
        target.currencySelector = Utils.findRequiredViewAsType(source, R.id.spModificationsPageCurrency, "field 'currencySelector'", Spinner.class);
        target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnModificationsPageDone, "field 'btnDone'", Button.class);
        target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btnModificationsPageRemove, "field 'btnRemove'", TextView.class);

        // The add-photo button has no fragment field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.tvModificationsPageAddPhotoBtn, "method 'addImage'");
        addImageButton = view;
        addImageButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addImage();
            }
        });

        // The three label views share focusClickedEditText and pass the clicked view through,
        // because that method picks the field to focus by v.getId().
        view = Utils.findRequiredView(source, R.id.tvModsTitle, "method 'focusClickedEditText'");
        titleFocusView = view;
        titleFocusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.focusClickedEditText(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvModsDescription, "method 'focusClickedEditText'");
        descriptionFocusView = view;
        descriptionFocusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.focusClickedEditText(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvModsCost, "method 'focusClickedEditText'");
        costFocusView = view;
        costFocusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.focusClickedEditText(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
