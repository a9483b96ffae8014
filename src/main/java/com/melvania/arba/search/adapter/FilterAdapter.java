/*
 * Shows a list of FilterItem chips and reports taps to a FilterListener. Position 0 always gets
 * the dark background with white text and no remove or type icon. Every other position gets back
 * the look its holder had right after inflation, plus an icon chosen by type. setFilters keeps the
 * caller's list by reference, so the owner can change that list and call setFilters again to
 * redraw.
 */
package com.melvania.arba.search.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private List<FilterItem> filters = new ArrayList<>();

    private final Context context;

    private FilterListener listener;

    public FilterAdapter(Context context, FilterListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        Log.d("FilterAdapter", "onBindViewHolder: "+filters.get(position).type);
        // Holders are recycled, so the else branch must restore the defaults captured in the
        // holder's constructor. Without it, a holder once shown at position 0 would keep the dark
        // look at other positions.
        if (position == 0) {
            holder.filterBg.setBackgroundResource(R.drawable.shape_filter_dark);
            holder.removeIcon.setVisibility(View.GONE);
            // The white colour is read through the app component's context, not the holder's.
            holder.title.setTextColor(App.getComponent().provideContext().getResources().getColor(android.R.color.white));
            holder.typeIcon.setVisibility(View.GONE);
        } else {
            holder.filterBg.setBackground(holder.defaultBg);
            holder.removeIcon.setVisibility(holder.defaultRemoveVisibility);
            holder.title.setTextColor(holder.defaultTitleColors);
            holder.typeIcon.setVisibility(View.VISIBLE);
        }
        holder.title.setText(filters.get(position).getName());
        // carList shows the car icon and motorcycleList the bike icon. Any other type, null
        // included, hides the icon.
        if (filters.get(position).type != null && filters.get(position).type.equals("carList")) {
            RequestBuilder<Drawable> builder = Glide.with(this.context)
                    .load(R.drawable.ic_filters_car);
            builder.transition(new DrawableTransitionOptions().crossFade())
                    .into(holder.typeIcon);
        }
        else if (filters.get(position).type != null && filters.get(position).type.equals("motorcycleList")) {
            RequestBuilder<Drawable> builder = Glide.with(this.context)
                    .load(R.drawable.ic_filters_byke);
            builder.transition(new DrawableTransitionOptions().crossFade())
                    .into(holder.typeIcon);
        }
        else {
            holder.typeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(view);
    }

    public void setFilters(List<FilterItem> filterItems) {
        this.filters = filterItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * Receives the tapped item, including the one at position 0.
     */
    public interface FilterListener {
        void onFilterClicked(FilterItem filterItem);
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
         * Read in the constructor right after binding, before any bind call changes the views, so
         * these hold the layout's own look.
         */
        final Drawable defaultBg;

        final ColorStateList defaultTitleColors;

        final int defaultRemoveVisibility;


        public FilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultBg = filterBg.getBackground();
            defaultTitleColors = title.getTextColors();
            defaultRemoveVisibility = removeIcon.getVisibility();
            itemView.setOnClickListener(this::onItemClicked);
        }

        /**
         * The length check guards taps that arrive after the owner shrank the shared list but
         * before the views were redrawn.
         */
        private void onItemClicked(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && position < filters.size()) {
                listener.onFilterClicked(filters.get(position));
            }
        }
    }
}
