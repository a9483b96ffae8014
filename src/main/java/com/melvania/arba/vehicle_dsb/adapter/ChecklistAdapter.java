/*
 * Lists service-book checklists as rows showing a name, a mileage checkpoint, a checkpoint date
 * and a colored progress bar with a description or percentage. setChecklists replaces the data and
 * redraws everything. Row clicks go to the listener passed to the constructor, but only for
 * checklists without a dsbId that carry both an id and a vehicle id. With a null listener, rows
 * are not clickable.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.Checklist;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChecklistAdapter extends RecyclerView.Adapter<ChecklistAdapter.ChecklistViewHolder> {

    /**
     * Starts empty, but setChecklists can replace it with null, which getItemCount reports as zero
     * rows.
     */
    private List<Checklist> checklists = new ArrayList<>();
    private Context context;
    /**
     * Divider color used for the bar tint and description text when a checklist has no color of
     * its own.
     */
    private int defaultColor;
    private ChecklistAdapter.OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int vehicleId, int checklistId);
    }

    public ChecklistAdapter(OnItemClickListener listener) {
        initDefaults();
        this.listener = listener;
    }

    private void initDefaults() {
        context = App.getComponent().getContext();
        defaultColor = context.getResources().getColor(R.color.colorDivider);
    }

    class ChecklistViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvChecklistName)
        TextView tvName;
        @BindView(R.id.tvChecklistMileage)
        TextView tvMileage;
        @BindView(R.id.tvChecklistDate)
        TextView tvDate;
        @BindView(R.id.tvServiceBookChecklistDescription)
        TextView tvDescription;
        @BindView(R.id.pbServiceBookChecklist)
        ProgressBar pBar;

        ChecklistViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // With a null listener no click handler is attached, so onItemClicked never calls a
            // null listener.
            if (listener != null) itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View ignoredView) {
            int position = getAdapterPosition();
            // A holder can report no position while it is being removed or the data is changing,
            // and the click is dropped then.
            if (position == RecyclerView.NO_POSITION) return;
            Checklist checklist = checklists.get(position);
            // Clicks on checklists with a dsbId, or with a missing id or vehicle id, are ignored.
            if (checklist.getDsbId() == null
                    && checklist.getId() != null
                    && checklist.getVehicleId() != null) {
                listener.onItemClick(checklist.getVehicleId(), checklist.getId());
            }
        }
    }

    @Override
    public ChecklistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_service_book_checklist, parent, false);
        return new ChecklistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChecklistViewHolder holder, int position) {
        Checklist checklist = checklists.get(position);
        holder.tvName.setText(checklist.getName());
        // Checklists with a dsbId get a gold asterisk after the name
        if (checklist.getDsbId() != null) {
            holder.tvName.append(
                    TextUtils.colorText(" *",
                            ContextCompat.getColor(holder.tvName.getContext(), R.color.colorGoldPartner)
                    ));
        }
        // A checkpoint below 1 leaves the mileage blank; 15000 shows as 15000 followed by the unit
        // name looked up for the checklist's vehicle.
        holder.tvMileage.setText(checklist.getCheckpoint() < 1 ? "" :
                String.format(Locale.getDefault(), "%d %s",
                        checklist.getCheckpoint(),
                        GarageRepository.getMileageUnitNameForCar(checklist.getVehicleId())));
        // The stored date is parsed as yyyy-MM-dd HH:mm:ss and shown as an abbreviated month, day
        // and year; a null date leaves the field blank.
        holder.tvDate.setText(checklist.getCheckpointDate() != null ?
                DateTimeUtils.convertDateFormat(checklist.getCheckpointDate(), "yyyy-MM-dd HH:mm:ss", "MMM d, yyyy") : "");
        holder.pBar.setProgress(checklist.getPercent());
        // Without a description the percentage shows instead, so a percent of 40 reads 40%.
        holder.tvDescription.setText(checklist.getDescription() == null ? String.format(Locale.getDefault(), "%d%%", checklist.getPercent()) : checklist.getDescription());
        if (checklist.getColor() != null) {
            // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything it cannot parse.
            int color = Color.parseColor(checklist.getColor());
            holder.pBar.setProgressTintList(ColorStateList.valueOf(color));
            holder.tvDescription.setTextColor(color);
        } else {
            holder.pBar.setProgressTintList(ColorStateList.valueOf(defaultColor));
            holder.tvDescription.setTextColor(defaultColor);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void setChecklists(List<Checklist> checklists) {
        this.checklists = checklists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return checklists == null ? 0 : checklists.size();
    }
}
