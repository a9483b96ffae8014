/*
 * Shows selectable items with a title and description and turns each row tap into
 * ToggleListener.onToggled(id, on). Items that are CarModel instances send false, and any other
 * SelectionItem sends true. The whole list is replaced through setItems.
 */
package com.melvania.arba.channels.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.channels.presenters.ToggleListener;

import java.util.ArrayList;

public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.CarSelectionViewHolder> {
    /**
     * Starts empty, so the count is 0 before setItems, which swaps in the caller's own list
     * object.
     */
    private ArrayList<SelectionItem> items = new ArrayList<>();

    private ToggleListener listener;

    public SelectionAdapter(ToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public CarSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_car_selection, parent, false);
        return new CarSelectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarSelectionViewHolder holder, int position) {
        final SelectionItem item = items.get(position);

        // The click listener is set again on every bind because the direction depends on the item.
        // For example, a CarModel with id 7 reports onToggled(7, false).
        if (item instanceof CarModel) {
            holder.itemView.setOnClickListener(v -> onItemToggledOff(item, v));
        } else {
            holder.itemView.setOnClickListener(v -> onItemToggledOn(item, v));
        }

        if (item == null) {
            return;
        }

        holder.tvTitle.setText(item.getTitle());
        holder.tvInfo.setText(item.getDescription());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(final ArrayList<SelectionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private void onItemToggledOff(SelectionItem model, View view) {
        listener.onToggled(model.getId(), false);
    }

    private void onItemToggledOn(SelectionItem model, View view) {
        listener.onToggled(model.getId(), true);
    }

    public class CarSelectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_car_selection_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_car_selection_info)
        TextView tvInfo;

        /**
         * Only binds the views; the row click is attached in onBindViewHolder because it depends
         * on each item.
         */
        public CarSelectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The row contract: getId is what a toggle reports, while getTitle and getDescription fill the
     * two text views.
     */
    public interface SelectionItem {
        int getId();
        String getTitle();
        String getDescription();
    }
}
