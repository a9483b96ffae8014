/*
 * Shows FilterItem chips coloured by type and forwards taps to a FilterSelectedListener. carList
 * and motorcycleList get the green shape, location gets the orange one, and a null type gets
 * defaultBgRes. Rows get a click handler only when clickable is false, and in that case the first
 * row is drawn gray instead. Type and remove icons stay hidden and titles stay white.
 */
package com.melvania.arba.search.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.carcreation.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapterNew extends RecyclerView.Adapter<FilterAdapterNew.FilterViewHolder> {

    private static final String LOG_TAG = "FilterAdapterNew";
    private final Context context;
    private List<FilterItem> filters = new ArrayList<>();
    private FilterSelectedListener listener;
    /**
     * Used only for items with a null type. The constructor keeps this green default when it is
     * given 0.
     */
    private int defaultBgRes = R.drawable.shape_filter_green_new;
    private boolean clickable;

    public FilterAdapterNew(Context context,
                            FilterSelectedListener listener,
                            boolean clickable,
                            int defaultBgRes) {
        this.listener = listener;
        this.context = context;
        this.clickable = clickable;
        if (defaultBgRes != 0) {
            this.defaultBgRes = defaultBgRes;
        }
    }

    /**
     * position is the one captured at bind time. If the list has shrunk since then, get throws and
     * the tap is dropped after the trace is printed. Items whose name equals the all-models or the
     * all-locations string are never reported.
     */
    private void onFilterItemClicked(int position, View view) {
        try {
            FilterItem item = filters.get(position);
            if (!item.name.equals(context.getString(R.string.channels_all_models)) && !item.name.equals(context.getString(R.string.channels_all_locations)))
                this.listener.onFilterSelected(filters.get(position));
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        Log.d(LOG_TAG, "onBindViewHolder: " + filters.get(position).type);
        if (!clickable) {
            // The listener captures this bind's position rather than reading it at click time.
            holder.itemView.setOnClickListener(view -> onFilterItemClicked(position, view));
        }
        int pos = holder.getAdapterPosition();
        holder.title.setText(filters.get(pos).getName());
        if (filters.get(pos).type != null) {
            if (filters.get(pos).type.equals("carList") ||
                    filters.get(pos).type.equals("motorcycleList")) {
                holder.filterBg.setBackgroundResource(R.drawable.shape_filter_green_new);
            } else if (filters.get(pos).type.equals("location")) {
                holder.filterBg.setBackgroundResource(R.drawable.shape_filter_orange_new);
            }
        } else {
            holder.filterBg.setBackgroundResource(defaultBgRes);
        }

        // Applied last so it overrides the type colour. With clickable false, a carList item at
        // position 0 still shows gray.
        if (pos == 0 && !clickable) {
            holder.filterBg.setBackgroundResource(R.drawable.shape_filter_gray_new);
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(view);
    }

    /**
     * Keeps the given list by reference and redraws all rows.
     */
    public void setFilters(List<FilterItem> filterItems) {
        this.filters = filterItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public interface FilterSelectedListener {
        void onFilterSelected(FilterItem filterItem);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.filter_item_title)
        TextView title;

        @BindView(R.id.filter_item_icon)
        ImageView removeIcon;

        @BindView(R.id.filter_item_bg)
        LinearLayout filterBg;

        @BindView(R.id.filter_item_type_icon)
        ImageView typeIcon;


        /**
         * The icons and text colour are fixed here once per holder, since onBindViewHolder never
         * changes them.
         */
        public FilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            typeIcon.setVisibility(View.GONE);
            removeIcon.setVisibility(View.GONE);
            title.setTextColor(App.getComponent().provideContext().getResources().getColor(android.R.color.white));
        }

    }
}
