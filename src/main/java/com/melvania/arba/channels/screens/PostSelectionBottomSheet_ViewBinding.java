/*
 * Looks up the bottom sheet's post-type RecyclerView by id and assigns it to the sheet's field; a
 * missing view makes the lookup throw, and unbind releases nothing.
 */
package com.melvania.arba.channels.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class PostSelectionBottomSheet_ViewBinding implements Unbinder {
	public PostSelectionBottomSheet_ViewBinding(PostSelectionBottomSheet postSelectionBottomSheet, View view) {
		postSelectionBottomSheet.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_post_type, "field 'recyclerView'", RecyclerView.class);
	}

    @Override
    public void unbind() {
    }
}
