package com.melvania.arba.vehicle_dsb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.Todo;
import com.melvania.arba.utils.DateTimeUtils;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.List;

public class RecommendedAdapter extends RecyclerView.Adapter<RecommendedAdapter.RecommendedViewHolder> {

    private OnTodoStatusChangeListener listener;
    private Context context;
    private List<Todo> items;
    private boolean showActions;

    public RecommendedAdapter(boolean showActions, OnTodoStatusChangeListener listener) {
        this.showActions = showActions;
        this.listener = listener;
        // The context comes from the app component rather than from a view, and it is used only to
        // read the button strings.
        context = App.getComponent().getContext();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when an earlier item is removed.
        return position;
    }

    // Every position is its own view type, so holders are not shared between rows
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecommendedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_book_recommended, parent, false);

        return new RecommendedViewHolder(view);
    }

    private void onDoneClick(RecommendedViewHolder holder, Todo todo, int position, View view){
        holder.swipeLayout.close(true);
        // Status 2 counts as done: a done item (2) is reported as 1, and any other status, such as
        // 1 or 0, is reported as 2.
        int status = todo.getStatusId() != 2 ? 2 : 1;
        listener.onStatusChanged(status, todo.getId(), position);
    }

    @Override
    public void onBindViewHolder(RecommendedViewHolder holder, int position) {
        // items must be set before binding; getItemCount returns 0 while it is null, so no row is
        // bound then.
        Todo todo = items.get(position);

        holder.tvName.setText(todo.getName());
        // A missing currency gives an empty symbol, so a price of 15 shows as " 15" with a leading
        // space.
        holder.tvCost.setText(String.format("%s %s", todo.getCurrency() != null ? todo.getCurrency().symbol : "", todo.getPrice() + ""));
        String date = DateTimeUtils.convertUtcDate(todo.getCreatedAt(), "yyyy-MM-dd HH:mm:ss", "MMMM dd, yyyy");
        holder.tvDescription.setText(date);
        if (showActions) {
            holder.tvDoneUndoneBtn.setText(context.getString(todo.getStatusId() == 2 ? R.string._undone : R.string.all_done));
            holder.tvDoneUndoneBtn.setOnClickListener(view -> onDoneClick(holder, todo, position, view));
        } else {
            holder.tvDoneUndoneBtn.setVisibility(View.GONE);
        }
    }

    public void setItems(List<Todo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(Todo todo) {
        this.items.add(todo);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        this.items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    class RecommendedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.srlTodoItem)
        SwipeRevealLayout swipeLayout;
        @BindView(R.id.tvServiceBookRecommendedName)
        TextView tvName;
        @BindView(R.id.tvServiceBookRecommendedCost)
        TextView tvCost;
        @BindView(R.id.tvServiceBookRecommendedDescription)
        TextView tvDescription;
        @BindView(R.id.tvServiceBookDoneUndoneBtn)
        TextView tvDoneUndoneBtn;

        RecommendedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnTodoStatusChangeListener {
        void onStatusChanged(int statusId, int id, int position);
    }
}
