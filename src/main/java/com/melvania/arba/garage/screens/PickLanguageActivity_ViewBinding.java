/*
 * Looks up the three views of PickLanguageActivity by id inside the given root view and assigns
 * them to the activity's @BindView fields. unbind is empty, so the fields stay set once the
 * constructor has run.
 */
package com.melvania.arba.garage.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class PickLanguageActivity_ViewBinding implements Unbinder {
	public PickLanguageActivity_ViewBinding(PickLanguageActivity target, View source) {
		// The quoted field name is used only to describe the field if the view is missing or has
		// the wrong type.
		target.butPrev = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'butPrev'", TextView.class);
		target.edtLangFilter = Utils.findRequiredViewAsType(source, R.id.edt_language_filter, "field 'edtLangFilter'", EditText.class);
		target.rvLanguages = Utils.findRequiredViewAsType(source, R.id.rv_selector, "field 'rvLanguages'", RecyclerView.class);
	}

    @Override
    public void unbind() {
    }
}
