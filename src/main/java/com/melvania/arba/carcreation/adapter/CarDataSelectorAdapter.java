/*
 * Shows a searchable list of FilterItem rows, each with an optional checkbox and an arrow, and
 * reports row taps and check changes to one listener. setItems loads or extends two lists:
 * allItems, the full list, and items, the visible rows, with checkedStates as a parallel list of
 * check marks. filter narrows items to matching names and carries check marks across by id, so a
 * hidden item keeps its mark. Holders write check changes into checkedStates by position, so items
 * and checkedStates must keep the same length and order.
 */
package com.melvania.arba.carcreation.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.R;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.utils.CarIdUtils;
import com.melvania.arba.utils.adapter.AdapterConfig;
import com.melvania.arba.utils.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class CarDataSelectorAdapter extends BaseRecyclerAdapter<CarDataSelectorAdapter.SelectorItemViewHolder> {

    /**
     * Visible rows; index i matches checkedStates index i.
     */
    private List<FilterItem> items = new ArrayList<>();
    /**
     * Every loaded item, unfiltered; filter rebuilds items from it.
     */
    private List<FilterItem> allItems = new ArrayList<>();
    private List<Boolean> checkedStates = new ArrayList<>();
    // Ids checked when the last filter ran, kept for items that the filter hides.
    private final java.util.Set<Integer> filteredCheckedIds = new java.util.HashSet<>();

    private boolean arrowVisible = true;

    @Override
    protected int getDataCount() {
        Log.e("TAGA", "Size: " + items.size());
        return items.size();
    }

    /**
     * Holders call the listener with no null check, so setListener must run before users tap or
     * check rows.
     */
    public interface CarDataSelectorListener {
        void onItemClick(FilterItem item);

        void onItemChecked(FilterItem item, boolean isChecked);
    }

    private CarDataSelectorListener listener;
    private final boolean selectable;

    public CarDataSelectorAdapter(boolean selectable, AdapterConfig config) {
        super(config);
        this.selectable = selectable;
    }

    @Override
    public SelectorItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectorItemViewHolder holder = new SelectorItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_checked_search, parent, false));

        Glide.with(holder.itemView.getContext())
                .load(R.drawable.ic_arrow_right)
                .into(holder.ivArrow);

        return holder;
    }

    @Override
    public void onBindViewHolder(SelectorItemViewHolder holder, int position) {
        // Detaching first stops setChecked on a recycled row from firing onCheckChanged. That call
        // would rewrite checkedStates and notify the listener of a change nobody made.
        holder.chbSelected.setOnCheckedChangeListener(null);
        holder.chbSelected.setChecked(checkedStates.get(position));
        holder.chbSelected.setOnCheckedChangeListener(holder::onCheckChanged);
        holder.name.setText(items.get(position).getName());
        holder.ivArrow.setVisibility(arrowVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void uncheckItem(FilterItem item) {
        // Only visible rows are searched. The id is also dropped from the remembered set, so a
        // hidden item is not re-checked by the next filter.
        int index = CarIdUtils.indexOfId(items, item.getId());
        if (index != -1) {
            checkedStates.set(index, false);
            notifyItemChanged(index, item);
        }
        filteredCheckedIds.remove(item.getId());
    }

    /**
     * Null-safe linear search over visible rows by name; returns -1 if none matches.
     */
    public int indexOfName(String name) {
        for (int i = 0; i < items.size(); i++) {
            if (Objects.equals(items.get(i).name, name)) {
                return i;
            }
        }
        return -1;
    }

    public void clearSelection() {
        // Also clears the remembered ids, so rows hidden by the current filter come back
        // unchecked.
        Collections.fill(this.checkedStates, false);
        filteredCheckedIds.clear();
        notifyDataSetChanged();
    }

    public void filter(String query) {
        List<FilterItem> oldItems = this.items;
        List<Boolean> oldStates = this.checkedStates;
        this.items = new ArrayList<>();
        this.checkedStates = new ArrayList<>();
        // The set is first synced with the rows visible before this call: checked ids are added
        // and unchecked ones removed.
        for (int i = 0; i < oldItems.size(); i++) {
            if (oldStates.get(i)) filteredCheckedIds.add(oldItems.get(i).getId());
            else filteredCheckedIds.remove(oldItems.get(i).getId());
        }
        // Case-insensitive substring match. Example: A(1), Bus(2), Cab(3) visible with Bus checked
        // gives the set {2}. Query "ab" then shows Cab unchecked, and a later "b" shows Bus and
        // Cab, with Bus checked again.
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).name.toLowerCase().contains(query.toLowerCase())) {
                items.add(allItems.get(i));
                checkedStates.add(filteredCheckedIds.contains(allItems.get(i).getId()));
            }
        }

        notifyDataSetChanged();
    }

    class SelectorItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chb_item_search)
        CheckBox chbSelected;
        @BindView(R.id.tv_item_search_name)
        TextView name;
        @BindView(R.id.ivCheckedItemArrowRight)
        ImageView ivArrow;

        public SelectorItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            if (!selectable)
                chbSelected.setVisibility(View.GONE);

            chbSelected.setOnCheckedChangeListener(this::onCheckChanged);

            view.setOnClickListener(this::onRowClick);
        }

        private void onRowClick(View view) {
            int adapterPosition = getAdapterPosition();

            if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < items.size()) {
                listener.onItemClick(items.get(adapterPosition));
            }
        }

        private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
            // A holder with no valid position ignores the change; otherwise the mark is stored at
            // the item's index before the listener hears of it.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            checkedStates.set(getAdapterPosition(), isChecked);
            listener.onItemChecked(items.get(getAdapterPosition()), isChecked);
        }
    }

    // clear replaces the current items; otherwise the new items are appended
    public void setItems(List<FilterItem> items, int[] checkedIds, boolean clear) {
        // Appending adds one false state per new item. The loop runs items.size() times because
        // this.items only grows at addAll below.
        if (!clear) {
            for (int i = this.items.size(); i < this.items.size() + items.size(); i++) {
                this.checkedStates.add(false);
            }

            this.items.addAll(items);
        } else {
            // Replacing drops remembered marks. The given list itself becomes items, while
            // allItems gets a copy.
            checkedStates = new ArrayList<>(items.size());
            filteredCheckedIds.clear();
            for (int i = 0; i < items.size(); i++) {
                checkedStates.add(false);
            }

            this.items = items;
        }

        // Marks every row, old or new, whose id is in checkedIds. Example: ids [5] over rows 3, 5,
        // 7 give false, true, false.
        if (checkedIds.length > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                for (int j = 0; j < checkedIds.length; j++) {
                    if (this.items.get(i).getId() == (checkedIds[j])) {
                        checkedStates.set(i, true);
                    }
                }
            }
        }

        if (clear) {
            this.allItems = new ArrayList<>(items);
        } else {
            this.allItems.addAll(items);
        }

        notifyDataSetChanged();
    }

    public void setListener(CarDataSelectorListener listener) {
        this.listener = listener;
    }

    /**
     * No bounds check here: position must be within the visible rows.
     */
    public void onItemClicked(int position) {
        listener.onItemClick(items.get(position));
    }

    /**
     * No notify follows, so rows already bound keep their arrow until rebound.
     */
    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
    }
}
