/*
 * RecyclerView adapter that shows FilterItem entries as chips and reports a tapped chip to a
 * FilterRemoveListener. Position 0 always gets a dark background, white text and no icons, while
 * other positions restore the look their holder had when inflated. A type icon is loaded with
 * Glide for "carList" and "motorcycleList" entries and hidden for any other type.
 */
package com.melvania.arba.services.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.carcreation.model.FilterItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import java.util.ArrayList;
import java.util.List;

public class FilterServicesAdapter extends RecyclerView.Adapter<FilterServicesAdapter.FilterViewHolder> {

    /**
     * setItems stores the caller's list itself, so later edits to that list show up after the next
     * notify.
     */
    private List<FilterItem> items = new ArrayList<>();
    private final Context context;
    private FilterRemoveListener listener;


    public FilterServicesAdapter(Context context, FilterRemoveListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        // Holders are recycled, so both branches set background, icon visibility and text colour.
        // Otherwise a holder first used at position 0 would keep the dark style elsewhere.
        if (position == 0) {
            holder.filterBg.setBackgroundResource(R.drawable.shape_filter_dark);
            holder.removeIcon.setVisibility(View.GONE);
            holder.title.setTextColor(App.getComponent().provideContext().getResources().getColor(android.R.color.white));
            holder.typeIcon.setVisibility(View.GONE);
        } else {
            holder.filterBg.setBackground(holder.defaultBg);
            holder.removeIcon.setVisibility(View.VISIBLE);
            holder.title.setTextColor(holder.defaultTitleColors);
            holder.typeIcon.setVisibility(View.VISIBLE);
        }
        // The icon branches run for position 0 too; an icon loaded there stays invisible because
        // it was hidden just above.
        if (items.get(position).type != null &&
                items.get(position).type.equals("carList")) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .load(R.drawable.ic_filters_car);
            DrawableTransitionOptions transformation = new DrawableTransitionOptions();
            //noinspection ResultOfMethodCallIgnored
            transformation.crossFade();
            requestBuilder.transition(transformation).into(holder.typeIcon);
        } else if (items.get(position).type != null &&
                items.get(position).type.equals("motorcycleList")) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .load(R.drawable.ic_filters_byke);
            DrawableTransitionOptions transformation = new DrawableTransitionOptions();
            //noinspection ResultOfMethodCallIgnored
            transformation.crossFade();
            requestBuilder.transition(transformation).into(holder.typeIcon);
        } else {
            // A null or unknown type hides the icon, including on chips after position 0 that were
            // made visible above.
            holder.typeIcon.setVisibility(View.GONE);
        }
        holder.title.setText(items.get(position).getName());
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
        // Every row is rebound; no item-level change is reported.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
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
         * Captured from the inflated layout before any binding alters them, so onBindViewHolder
         * can undo the position-0 style.
         */
        private final Drawable defaultBg;
        private final ColorStateList defaultTitleColors;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultBg = filterBg.getBackground();
            defaultTitleColors = title.getTextColors();
            itemView.setOnClickListener(this::onItemClicked);
        }

        ///=====================================================
        // Listeners
        //======================================================

        private void onItemClicked(View view) {
            // NO_POSITION comes back for a holder that is being removed or not yet laid out, and
            // returning avoids indexing items with -1. The first chip is clickable too and reaches
            // the listener like the others.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onFilterRemoved(items.get(position));
        }
    }

    public interface FilterRemoveListener {
        void onFilterRemoved(FilterItem filterItem);
    }
}
