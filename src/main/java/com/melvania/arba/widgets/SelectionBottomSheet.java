/*
 * A bottom sheet that lists the strings passed in under "args_items" and reports which one the
 * user taps. onAttach picks the receiver, preferring a parent fragment over the activity;
 * onCreateView binds the views and fills the list. Each row tap goes from the adapter to this
 * fragment's onFilterChanged, which passes the chosen string to that receiver. The sheet itself
 * does not close when a row is tapped.
 */
package com.melvania.arba.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.R;
import com.melvania.arba.garage.adapter.FilterListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SelectionBottomSheet extends BottomSheetDialogFragment implements FilterListener {
    @BindView(R.id.rv_item_group_selection)
    RecyclerView recyclerView;

    /**
     * Stays null when neither the parent fragment nor the activity implements FilterListener; taps
     * are then ignored.
     */
    private FilterListener listener;

    private void populateList(String[] items) {
        // The adapter reports taps back to this fragment, which then forwards them to the host.
        SelectionAdapter adapter = new SelectionAdapter(this);
        adapter.setItems(items);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The orientation value 1 is DividerItemDecoration.VERTICAL, so a divider is drawn between
        // rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so a sheet opened from a fragment that implements
        // FilterListener reports there even if the activity implements it as well.
        if (getParentFragment() instanceof FilterListener) {
            listener = (FilterListener) getParentFragment();
        } else if (context instanceof FilterListener) {
            listener = (FilterListener) context;
        }
    }

    @Override
    public void onFilterChanged(String filter) {
        // listener is the host fragment or activity, when it implements FilterListener.
        if (listener != null) {
            listener.onFilterChanged(filter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_item_selection_pretty, container, false);
        // Binding has to happen before populateList, because that method uses recyclerView.
        ButterKnife.bind(this, rootView);

        // The sheet has to be created with arguments holding a string array under "args_items"; a
        // missing bundle fails with a NullPointerException here.
        populateList(getArguments().getStringArray("args_items"));
        return rootView;
    }

    /**
     * Shows one text row per string and passes the tapped string to the listener given to its
     * constructor.
     */
    public static class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.CarSelectionViewHolder> {
        private String[] items;
        private FilterListener listener;

        public SelectionAdapter(FilterListener listener) {
            this.listener = listener;
        }

        @Override
        public CarSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_group_selection, parent, false);
            return new CarSelectionViewHolder(v);
        }

        public void setItems(String[] items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Expects setItems to have been called first, because a null array fails here.
            return items.length;
        }

        private void onItemClick(int position, View v) {
            // Sends the string itself, not its index, so callers get back the exact text that was
            // shown.
            listener.onFilterChanged(items[position]);
        }

        @Override
        public void onBindViewHolder(CarSelectionViewHolder holder, int position) {
            // The lambda keeps the position from bind time; setItems calls notifyDataSetChanged,
            // so rows are bound again and get new positions whenever the list is replaced.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
            holder.tvTitle.setText(items[position]);
        }


        public class CarSelectionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvSelectionGroupItem)
            TextView tvTitle;

            public CarSelectionViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
