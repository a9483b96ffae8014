/*
 * Shows a bottom sheet listing the post types from the post_type string array and reports the
 * tapped position to the listener found when the sheet attached. The sheet is itself the adapter's
 * PostTypeListener and forwards each selection, so the adapter never holds the outer listener
 * directly.
 */
package com.melvania.arba.channels.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.R;
import com.melvania.arba.channels.adapter.PostSelectionAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Arrays;

public class PostSelectionBottomSheet extends BottomSheetDialogFragment implements PostSelectionAdapter.PostTypeListener {
	private PostSelectionAdapter.PostTypeListener listener;
	@BindView(R.id.rv_post_type)
	RecyclerView recyclerView;

	private void setupRecyclerView() {
		// Rows come from the string array in resource order, so a reported position is an index
		// into R.array.post_type.
		PostSelectionAdapter adapter = new PostSelectionAdapter(this, Arrays.asList(getResources().getStringArray(R.array.post_type)));
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Orientation 1 is DividerItemDecoration.VERTICAL, matching the vertical
		// LinearLayoutManager.
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A parent fragment that implements the listener wins over the host activity; if neither
		// does, listener stays null and selections are dropped.
		if (getParentFragment() instanceof PostSelectionAdapter.PostTypeListener) {
			listener = (PostSelectionAdapter.PostTypeListener) getParentFragment();
		} else if (context instanceof PostSelectionAdapter.PostTypeListener) {
			listener = (PostSelectionAdapter.PostTypeListener) context;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.bottom_sheet_post_type_selection, container, false);
		// Binding has to come first, because setupRecyclerView dereferences recyclerView.
		ButterKnife.bind(this, v);
		setupRecyclerView();
		return v;
	}

	@Override
	public void onPostTypeSelected(int position) {
		if (listener != null) {
			listener.onPostTypeSelected(position);
		}
	}
}
