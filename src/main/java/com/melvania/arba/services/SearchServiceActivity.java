/*
 * Activity that lets the user walk down a company's service catalogue and then either return one
 * picked entry or, in filterable mode, collect checked entries as removable chips. initViews reads
 * the launch intent and asks ServiceListPresenter for the top list. The presenter answers through
 * showServices, which fills CarDataSelectorAdapter. Taps come back through onItemClick, check
 * boxes through onItemChecked and chip taps through onFilterClicked; these edit the shared
 * selectedFilters list and the extras bundle. The back key climbs one level based on the class of
 * currentItem, and results travel on the launching intent itself, handed back with setResult.
 */
package com.melvania.arba.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.carcreation.adapter.CarDataSelectorAdapter;
import com.melvania.arba.carcreation.model.CarGroupItem;
import com.melvania.arba.carcreation.model.CarSubmodel;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.search.adapter.FilterAdapter;
import com.melvania.arba.services.presenter.ServiceListPresenter;
import com.melvania.arba.services.presenter.ServiceListView;
import com.melvania.arba.utils.CarIdUtils;
import com.melvania.arba.utils.DialogUtils;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchServiceActivity extends BaseMvpActivity<ServiceListPresenter> implements ServiceListView,
        CarDataSelectorAdapter.CarDataSelectorListener, FilterAdapter.FilterListener {

    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;

    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;

    @BindView(R.id.rv_selector)
    RecyclerView recyclerView;

    @BindView(R.id.rv_search_filter)
    RecyclerView rvFilters;

    private FilterAdapter filterAdapter;

    /**
     * Read from the "filterable" extra. True turns on multi-selection with chips and a done
     * button; false makes a tap on a terminal entry return at once.
     */
    private boolean filterable = false;

    /**
     * Taken from the "COMPNAY_ID" extra, -1 when absent, and passed to every presenter load.
     */
    private int companyId;
    /**
     * Only assigned in filterable mode, so it stays null otherwise. When not empty, its first
     * entry is the clear-all chip, so one real selection means size 2.
     */
    private ArrayList<FilterItem> selectedFilters;
    private CarDataSelectorAdapter carAdapter;
    /**
     * The intent that started this activity, so extras added to it go back to the caller along
     * with whatever it already carried.
     */
    private Intent resultIntent;
    /**
     * Collects the chosen path under "extra_maker_model", "extra_car" and "extra_child_model". It
     * is merged into resultIntent after each pick, and onKeyDown reads the type back from it.
     */
    private Bundle extras;
    /**
     * First item of the list last passed to showServices; its class tells onKeyDown which level is
     * on screen. It keeps its old value when an empty list arrives.
     */
    private FilterItem currentItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selector;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
    }

    @Override
    protected void initViews() {
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setImeOptions(EditorInfo.IME_ACTION_DONE);
        prevBut.setOnClickListener(this::onBackClicked);

        resultIntent = getIntent();
        filterable = resultIntent.getBooleanExtra("filterable", false);
        companyId = resultIntent.getIntExtra("COMPNAY_ID", -1);
        extras = new Bundle();
        // The company's top-level list is requested here and delivered to showServices.
        presenter.loadServices(companyId);

        // The second argument only writes a log line and has no other effect here.
        carAdapter = new CarDataSelectorAdapter(filterable, offset -> Log.e("TAGA", "Offset"));
        carAdapter.setArrowVisible(false);
        carAdapter.setListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(carAdapter);

        if (filterable) {
            nextBut.setText(R.string.all_done);
            nextBut.setOnClickListener(this::onDoneClicked);

            // The caller's previous selection is reused, so reopening the screen restores the
            // chips and, through showServices, the check marks. A missing or empty extra starts a
            // new list.
            ArrayList<FilterItem> intentFilters = resultIntent.getParcelableArrayListExtra("filters");
            if (intentFilters != null && !intentFilters.isEmpty()) {
                selectedFilters = intentFilters;
            } else {
                selectedFilters = new ArrayList<>();
            }
            // filterAdapter exists only after this call, so chip updates depend on filterable
            // being true.
            setupFilterList(selectedFilters);
        }
    }

    /**
     * The chip list, clear-all entry included, is returned under "result_filters" with RESULT_OK.
     * Nothing happens while selectedFilters is null.
     */
    private void returnSelectedFilters() {
        if (selectedFilters != null) {
            resultIntent.putParcelableArrayListExtra("result_filters", selectedFilters);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * Empties the selection and removes every check mark in carAdapter; the chip row is hidden
     * rather than rebound.
     */
    private void clearFilters() {
        selectedFilters.clear();
        carAdapter.clearSelection();
        rvFilters.setVisibility(View.GONE);
    }

    /**
     * Chips wrap horizontally, up to five per row, vertically centred with 16 by 16 spacing.
     * Scrolling is off, so the row grows with its content. The row is shown here only when initial
     * filters exist; otherwise onItemChecked shows it once something is checked.
     */
    private void setupFilterList(ArrayList<FilterItem> filters) {
        filterAdapter = new FilterAdapter(this, this);
        ChipsLayoutManager.Builder _spanLayoutChipsLayoutManagerBuilder = ChipsLayoutManager.newBuilder(this);
        _spanLayoutChipsLayoutManagerBuilder.setChildGravity(Gravity.FILL);
        _spanLayoutChipsLayoutManagerBuilder.setScrollingEnabled(false);
        _spanLayoutChipsLayoutManagerBuilder.setMaxViewsInRow(5);
        _spanLayoutChipsLayoutManagerBuilder.setGravityResolver(position -> Gravity.CENTER_VERTICAL);
        _spanLayoutChipsLayoutManagerBuilder.setOrientation(ChipsLayoutManager.HORIZONTAL);
        ChipsLayoutManager.StrictBuilder configBuilder = _spanLayoutChipsLayoutManagerBuilder.setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT);
        configBuilder.withLastRow(true);
        ChipsLayoutManager _spanLayoutChipsLayoutManager = configBuilder.build();

        rvFilters.setLayoutManager(_spanLayoutChipsLayoutManager);
        rvFilters.setHasFixedSize(true);
        rvFilters.addItemDecoration(new SpacingItemDecoration(16, 16));
        rvFilters.setItemAnimator(new DefaultItemAnimator());
        rvFilters.setAdapter(filterAdapter);
        filterAdapter.setFilters(filters);
        if (!filters.isEmpty()) {
            rvFilters.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ServiceListPresenter createPresenter() {
        return new ServiceListPresenter(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps up a level instead of leaving. From CarGroupItem entries it clears the title
        // and reloads the company's top list; from CarSubmodel entries it reloads the list for the
        // type saved under "extra_maker_model" when that type was tapped. super.onKeyDown is
        // skipped for the back key, so the default back handling never runs from here.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentItem instanceof CarGroupItem) {
            toolbarTitle.setText("");
            presenter.loadServices(companyId);
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && currentItem instanceof CarSubmodel) {
            FilterItem typeItem = extras.getParcelable("extra_maker_model");
            presenter.loadServicesByType(typeItem.getId(), companyId);
            return false;
        } else if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else if (selectedFilters != null && !selectedFilters.isEmpty()) {
            DialogUtils.showCancelQuestion(this);
        } else {
            finish();
        }
        return false;
    }

    @Override
    public void showServices(List<FilterItem> items, boolean type) {
        // An empty list shows a message and finishes with RESULT_OK and whatever extras were
        // gathered so far. setItems still runs afterwards with the empty list.
        if (items.isEmpty()) {
            App.getComponent().provideRepositoryHelper().showMessage(R.string.no_data);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else {
            currentItem = items.get(0);
        }
        // Ids in selectedFilters mark which rows start checked. The null-safe conversion covers
        // non-filterable mode, where the list is null.
        carAdapter.setItems(items, CarIdUtils.toIdArrayNullSafe(selectedFilters), type);
    }

    @Override
    public void onItemClick(FilterItem filterItem) {
        // has_children is a Boolean: only an explicit false stops here, and null is treated as
        // having children.
        if (filterItem.has_children != null && !filterItem.has_children) {
            Toast.makeText(this, R.string.all_no_data_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        // A type triggers a presenter load of its entries and is remembered for the back key. The
        // group branch below instead expands children the item already holds.
        if (filterItem instanceof CarTypeItem) {
            toolbarTitle.setText(filterItem.getName());
            presenter.loadServicesByType(filterItem.getId(), companyId);
            extras.putParcelable("extra_maker_model", filterItem);
            resultIntent.putExtras(extras);
        } else if (filterItem instanceof CarGroupItem) {
            toolbarTitle.setText(filterItem.getName());
            CarGroupItem carItem = (CarGroupItem) filterItem;
            extras.putParcelable("extra_car", carItem);
            resultIntent.putExtras(extras);
            // A group without children is terminal. In single-pick mode it is returned under
            // "extra_car"; in filterable mode it only shows a toast.
            if (carItem.children == null || carItem.children.isEmpty()) {
                if (filterable) {
                    Toast.makeText(this, R.string.all_no_data_exception, Toast.LENGTH_SHORT).show();
                } else {
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            } else {
                // Children are copied into a List<FilterItem> and shown with type false, so
                // currentItem becomes the first child.
                List<FilterItem> filterItems = new ArrayList<>();
                filterItems.addAll(carItem.children);
                showServices(filterItems, false);
            }
        } else {
            // Any other item is a leaf. Filterable mode rejects a tap on it; single-pick mode
            // returns it under "extra_child_model" together with the type and group already in
            // extras.
            if (filterable) {
                Toast.makeText(this, R.string.all_no_data_exception, Toast.LENGTH_SHORT).show();
            } else {
                extras.putParcelable("extra_child_model", filterItem);
                resultIntent.putExtras(extras);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    @Override
    public void onItemChecked(FilterItem filterItem, boolean isChecked) {
        if (isChecked) {
            // The first entry is always a synthetic "clear all" chip with id 0. onFilterClicked
            // treats id 0 as clear-all.
            if (selectedFilters.isEmpty()) {
                selectedFilters.add(new CarTypeItem(0, getString(R.string.search_clear_all), ""));
            }
            // The limit counts the clear-all entry, so at most 499 real items fit. A copy holding
            // only the id and name is stored, and an id already present is ignored, so checking
            // twice adds nothing.
            if (selectedFilters.size() < 500) {
                if (!CarIdUtils.containsId(selectedFilters, filterItem.getId())) {
                    selectedFilters.add(new CarTypeItem(filterItem.getId(), filterItem.getName(), ""));
                    filterAdapter.setFilters(selectedFilters);
                }
            } else {
                App.getComponent().provideRepositoryHelper().showMessage(R.string.all_above_limit_exception);
            }
        } else {
            // Example: with [clear-all, A, B], unchecking B leaves size 2 and rebinds the chips.
            // Unchecking A then leaves size 1, only clear-all, so the list is emptied and the row
            // hidden.
            int index = CarIdUtils.indexOfId(selectedFilters, filterItem.getId());
            if (index != -1) {
                selectedFilters.remove(index);
            }
            if (selectedFilters.size() == 1) {
                selectedFilters.clear();
                rvFilters.setVisibility(View.GONE);
            } else {
                filterAdapter.setFilters(selectedFilters);
            }
        }
        // Shows the row after the first check has added the clear-all and item entries.
        if (!selectedFilters.isEmpty() && rvFilters.getVisibility() == View.GONE) {
            rvFilters.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFilterClicked(FilterItem filterItem) {
        // Tapping clear-all empties everything, and the block below is then skipped because the
        // list is empty.
        if (filterItem.getId() == 0) {
            clearFilters();
        }
        if (selectedFilters != null && !selectedFilters.isEmpty()) {
            // Removal relies on FilterItem equality with the stored chip, and carAdapter is then
            // told to uncheck the same item. The size-1 rule matches onItemChecked.
            selectedFilters.remove(filterItem);
            if (selectedFilters.size() == 1) {
                selectedFilters.clear();
                rvFilters.setVisibility(View.GONE);
            } else {
                filterAdapter.setFilters(selectedFilters);
            }
            carAdapter.uncheckItem(filterItem);
        }
    }

    private void onBackClicked(View view) {
        // Sends only a key-down event, so the toolbar arrow goes through onKeyDown exactly like
        // the hardware back key.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void onDoneClicked(View view) {
        returnSelectedFilters();
    }

    /**
     * The keys written here match those read in initViews, and a null filters list starts an empty
     * selection. The "COMPNAY_ID" key must stay spelled the same on both sides.
     */
    public static Intent createIntent(Context context, boolean filterable, int companyId, ArrayList<FilterItem> filters) {
        Intent intent = new Intent(context, SearchServiceActivity.class);
        intent.putExtra("filters", filters);
        intent.putExtra("COMPNAY_ID", companyId);
        intent.putExtra("filterable", filterable);
        return intent;
    }
}
