package com.melvania.arba.vehicle_dsb;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.api.models.Todo;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.vehicle_dsb.adapter.RecommendedAdapter;
import com.melvania.arba.vehicle_dsb.presenter.TodoPresenter;
import com.melvania.arba.vehicle_dsb.view.TodoView;

import java.util.List;
import java.util.Locale;

public class RecommendationsFragment extends BaseFragment<MainActivity, TodoPresenter> implements TodoView, RecommendedAdapter.OnTodoStatusChangeListener {
    public static final String TAG = RecommendationsFragment.class.getSimpleName();
    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rvRecommendationsUndone)
    RecyclerView rvRecommendationsUndone;
    @BindView(R.id.rvRecommendationsDone)
    RecyclerView rvRecommendationsDone;
    @BindView(R.id.clRecommendedTotalCost)
    ConstraintLayout clTotalCostBlock;
    @BindView(R.id.tvServiceBookRecommendedTotalCostValue)
    TextView tvTotalCostValue;
    @BindView(R.id.tvTodoDoneLabel)
    TextView tvDoneLabel;
    private RecommendedAdapter undoneAdapter;
    private RecommendedAdapter doneAdapter;
    /**
     * Both lists stay null until showTodos, and updateVisibility and updateTotalCost read them, so
     * those two may run only after showTodos.
     */
    private List<Todo> undoneTodos = null;
    private List<Todo> doneTodos = null;

    /**
     * Sums getPrice over the undone to-dos into an int and shows it as "$ %d" in the default
     * locale; prices 40 and 25 give "$ 65". An empty undone list hides the whole cost block.
     */
    private void updateTotalCost() {
        if (!undoneTodos.isEmpty()) {
            clTotalCostBlock.setVisibility(View.VISIBLE);
            int summ = 0;
            for (Todo todo : undoneTodos) {
                summ += todo.getPrice();
            }
            tvTotalCostValue.setText(String.format(Locale.getDefault(), "$ %d", summ));
        } else {
            clTotalCostBlock.setVisibility(View.GONE);
        }
    }

    /**
     * The undone list is hidden when it is empty; on the done side only the label is toggled, and
     * the done list keeps its visibility.
     */
    private void updateVisibility() {
        rvRecommendationsUndone.setVisibility(undoneTodos.isEmpty() ? View.GONE : View.VISIBLE);
        tvDoneLabel.setVisibility(doneTodos.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void setupRecyclers() {
        // Both adapters get the same flag and this fragment as listener, so they differ only in
        // the items they are given.
        undoneAdapter = new RecommendedAdapter(true, this);

        rvRecommendationsUndone.setHasFixedSize(true);
        rvRecommendationsUndone.setLayoutManager(new LinearLayoutManager(activity));
        rvRecommendationsUndone.setItemAnimator(new DefaultItemAnimator());
        rvRecommendationsUndone.setAdapter(undoneAdapter);

        doneAdapter = new RecommendedAdapter(true, this);
        rvRecommendationsDone.setHasFixedSize(true);
        rvRecommendationsDone.setLayoutManager(new LinearLayoutManager(activity));
        rvRecommendationsDone.setItemAnimator(new DefaultItemAnimator());
        rvRecommendationsDone.setAdapter(doneAdapter);
    }

    private void setupToolbar() {
        toolbarTitle.setText(R.string._recommendations_to_do);
        toolbarTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorBlack, null));
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        dismiss();
    }


    @Override
    protected void initViews(View view) {
        // The id comes from the "dsb_id" argument written by newInstance.
        presenter.loadRecommendedTodos(getArguments().getInt("dsb_id"));
        setupToolbar();
        setupRecyclers();
    }

    @Override
    protected TodoPresenter createPresenter() {
        return new TodoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommendations;
    }


    @Override
    public void showTodos(List<Todo> undone, List<Todo> done) {
        undoneTodos = undone;
        doneTodos = done;
        undoneAdapter.setItems(undoneTodos);
        doneAdapter.setItems(doneTodos);
        updateVisibility();
        updateTotalCost();
    }

    /**
     * The presenter is told about every change. Status 2 moves an item from undone to done, and
     * status 1 moves it back; the position indexes the list the item is leaving. For example,
     * status 2 at position 0 marks the first undone to-do as 2, appends it to the done adapter and
     * removes row 0 from the undone adapter. Any other status only reaches the presenter before
     * the recompute.
     */
    @Override
    public void onStatusChanged(int status, int todoId, int todoPosition) {
        presenter.updateTodoStatus(todoId, status);

        if (status == 2) {
            Todo todo = undoneTodos.get(todoPosition);
            todo.setStatusId(status);
            doneAdapter.addItem(todo);
            undoneAdapter.removeItem(todoPosition);
        } else if (status == 1) {
            Todo todo = doneTodos.get(todoPosition);
            todo.setStatusId(status);
            undoneAdapter.addItem(todo);
            doneAdapter.removeItem(todoPosition);
        }
        // The visibility and the total are recomputed from the stored lists after every status
        // callback.
        updateVisibility();
        updateTotalCost();
    }


    /**
     * Stores the id under "dsb_id", the key initViews reads.
     */
    public static RecommendationsFragment newInstance(int dsbId) {
        Bundle args = new Bundle();
        args.putInt("dsb_id", dsbId);
        RecommendationsFragment fragment = new RecommendationsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
