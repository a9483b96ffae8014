/*
 * Lets the user pick cities of one country from a paged, searchable list and returns the choice to
 * the calling screen as an activity result. initViews reads the country id and name from the
 * launching intent and connects the search field's text changes to LocationSearchPresenter. The
 * presenter answers through showItems and the show*Results callbacks, which feed
 * CarDataSelectorAdapter. Without the filterable extra, tapping a city finishes the screen at
 * once. With it, checked cities build up in selectedFilters as chips whose first entry (id 0)
 * clears everything, and Done returns the whole list.
 */
package com.melvania.arba.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.carcreation.adapter.CarDataSelectorAdapter;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.search.adapter.FilterAdapter;
import com.melvania.arba.search.lists.LocationSearchPresenter;
import com.melvania.arba.search.lists.LocationSearchView;
import com.melvania.arba.utils.CarIdUtils;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends BaseMvpActivity<LocationSearchPresenter> implements LocationSearchView,
        CarDataSelectorAdapter.CarDataSelectorListener, FilterAdapter.FilterListener {

    @BindView(R.id.rv_selector)
    RecyclerView recyclerView;

    @BindView(R.id.et_search_location)
    EditText searchView;

    @BindView(R.id.rv_search_filter)
    RecyclerView rvFilters;

    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;

    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;

    private CarDataSelectorAdapter carDataAdapter;

    private FilterAdapter filterAdapter;

    /**
     * The launching intent, cached first in initViews. searchCities reads the country id from it,
     * and finishWithFilters returns this same object, so the incoming extras travel back with the
     * new selection.
     */
    private Intent intent;

    /**
     * Set only in filterable mode, from the country_filters extra, and null otherwise. Once
     * anything is checked, index 0 holds the clear-all chip with id 0, so a size of 1 means no
     * city is left. filterAdapter holds this same list object.
     */
    private ArrayList<FilterItem> selectedFilters;

    private boolean filterable = false;


    public static Intent newIntent(Context context, int countryId, String countryName) {
        Intent intent = new Intent(context, SearchLocationActivity.class);
        intent.putExtra("country_name", countryName);
        intent.putExtra("country_id", countryId);
        return intent;
    }

    /**
     * Builds the multi-select launch, with countryFilters as the starting chips. When filterable
     * is true the list should be non-null, because setupFilters calls isEmpty on it.
     */
    public static Intent newIntentWithFilters(Context context, int countryId, boolean filterable, String countryName, ArrayList<FilterItem> countryFilters) {
        Intent intent = new Intent(context, SearchLocationActivity.class);
        intent.putExtra("extra_filterable", filterable);
        intent.putExtra("country_name", countryName);
        intent.putExtra("country_filters", countryFilters);
        intent.putExtra("country_id", countryId);
        return intent;
    }

    /**
     * Overwrites country_filters on the launching intent with the current list, including the
     * clear-all chip when present, and returns it with RESULT_OK.
     */
    private void finishWithFilters() {
        intent.putParcelableArrayListExtra("country_filters", selectedFilters);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Empties selectedFilters in place, which also empties filterAdapter's data because both share
     * the list. It then clears the city adapter's selection and hides the chip row rather than
     * redrawing it.
     */
    private void clearFilters() {
        selectedFilters.clear();
        carDataAdapter.clearSelection();
        rvFilters.setVisibility(View.GONE);
    }

    /**
     * Lays chips out in rows of at most five, centred vertically, with 16 spacing each way and no
     * scrolling of their own, then hands the list to filterAdapter.
     */
    private void setupFilters(ArrayList<FilterItem> filters) {
        filterAdapter = new FilterAdapter(this, this);
        ChipsLayoutManager.Builder manager = ChipsLayoutManager
                .newBuilder(this);
        manager.setChildGravity(Gravity.FILL);
        manager.setScrollingEnabled(false);
        manager.setMaxViewsInRow(5);
        manager.setGravityResolver(position -> Gravity.CENTER_VERTICAL);
        manager.setOrientation(ChipsLayoutManager.HORIZONTAL);
        ChipsLayoutManager.StrictBuilder finalManager = manager.setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT);
        finalManager.withLastRow(true);
        ChipsLayoutManager chipsLayoutManager = finalManager.build();
        rvFilters.setLayoutManager(chipsLayoutManager);
        rvFilters.setHasFixedSize(true);
        rvFilters.addItemDecoration(new SpacingItemDecoration(16, 16));
        rvFilters.setItemAnimator(new DefaultItemAnimator());
        rvFilters.setAdapter(filterAdapter);
        filterAdapter.setFilters(filters);
        if (!filters.isEmpty() && rvFilters.getVisibility() == View.GONE) {
            rvFilters.setVisibility(View.VISIBLE);
        }
    }

    private void onPrevClick(View view) {
        cancel();
    }

    private void onNextClick(View view) {
        finishWithFilters();
    }

    @Override
    public void onItemClick(FilterItem item) {
        // In single-pick mode the city goes back as extra_city_name and extra_city_id on the
        // launching intent. In filterable mode a tap only shows a short message, and cities are
        // gathered through onItemChecked instead.
        if (!filterable) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_city_name", item.getName());
            bundle.putInt("extra_city_id", item.getId());
            setResult(RESULT_OK, getIntent().putExtras(bundle));
            finish();
        } else {
            Toast.makeText(this, R.string.all_no_data_exception, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showSelectorOptions(List<FilterItem> options) {

    }

    @Override
    public void showNoCities() {
        carDataAdapter.onNoResults();
    }

    @Override
    public void showPartialResults() {
        carDataAdapter.onPartialResults();
    }

    @Override
    public void showFullResults() {
        carDataAdapter.onFullResults();
    }

    /**
     * The city adapter calls this through the page callback set in initViews. Each request asks
     * for 25 cities of the country, using 0 as the id when the extra is missing, and reuses the
     * same text-change stream.
     */
    private void searchCities(Observable<CharSequence> queryObservable, int page) {
        presenter.bindCitySearch(intent.getIntExtra("country_id", 0), page, 25, queryObservable);
    }

    @Override
    public void showItems(List<FilterItem> cities, boolean isEndReached) {
        // Passes the ids of the current selection so the adapter can mark those rows.
        // selectedFilters is still null here in single-pick mode.
        carDataAdapter.setItems(cities, CarIdUtils.toIdArrayNullSafe(selectedFilters), isEndReached);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews() {
        intent = getIntent();
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onPrevClick);
        toolbarTitle.setText(intent.getStringExtra("country_name"));
        Observable<CharSequence> queryObservable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(searchView);
        filterable = intent.getBooleanExtra("extra_filterable", false);
        carDataAdapter = new CarDataSelectorAdapter(filterable,
                page -> searchCities(queryObservable, page));
        carDataAdapter.setListener(this);
        carDataAdapter.attachToRecyclerView(recyclerView, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(carDataAdapter);
        presenter.bindCitySearch(intent.getIntExtra("country_id", 0), 0, 25, queryObservable);
        // Only filterable mode turns the next button into Done and builds the chip row. In
        // single-pick mode the button keeps its layout text and has no listener.
        if (filterable) {
            nextBut.setText(R.string.all_done);
            nextBut.setOnClickListener(this::onNextClick);
            selectedFilters = intent.getParcelableArrayListExtra("country_filters");
            setupFilters(selectedFilters);
        }
    }

    @Override
    protected void injectComponent(AppComponent component) {

    }

    @Override
    public void onFilterClicked(FilterItem filterItem) {
        // Id 0 is the "clear all" chip
        if (filterItem.getId() == 0) {
            // Clear-all leaves the list empty, so the removal block below is skipped.
            clearFilters();
        }
        // Example: with [clear-all, A, B], tapping B leaves two entries and the chips redraw.
        // Tapping A next leaves only the clear-all chip, so size 1 empties the list and hides the
        // row. filterItem comes from this same list, so remove finds it.
        if (selectedFilters != null && !selectedFilters.isEmpty()) {
            selectedFilters.remove(filterItem);
            if (selectedFilters.size() == 1) {
                selectedFilters.clear();
                rvFilters.setVisibility(View.GONE);
            } else {
                filterAdapter.setFilters(selectedFilters);
            }
            carDataAdapter.uncheckItem(filterItem);
        }
    }

    @Override
    public void onItemChecked(FilterItem item, boolean isChecked) {
        // The first check puts the clear-all chip (id 0) at the front. The limit of 500 counts
        // that chip, so at most 499 cities fit, and at 500 the app's message helper reports the
        // limit instead.
        if (isChecked) {
            if (selectedFilters.isEmpty()) {
                selectedFilters.add(new CarTypeItem(0, getString(R.string.search_clear_all), "location"));
            }
            if (selectedFilters.size() < 500) {
                // Ids already present are skipped, so checking the same city twice adds only one
                // chip.
                if (!CarIdUtils.containsId(selectedFilters, item.getId())) {
                    selectedFilters.add(new CarTypeItem(item.getId(), item.getName(), "location"));
                    filterAdapter.setFilters(selectedFilters);
                }
            } else {
                App.getComponent().provideRepositoryHelper().showMessage(R.string.all_above_limit_exception);
            }
        } else {
            // indexOfId gives -1 when the id is absent, and then nothing is removed. The size
            // check still runs, so a list holding only the clear-all chip is emptied and hidden.
            int index = CarIdUtils.indexOfId(selectedFilters, item.getId());
            if (index != -1) {
                selectedFilters.remove(index);
            }
            Log.e("TAGA", "Index: " + index);
            if (selectedFilters.size() == 1) {
                selectedFilters.clear();
                rvFilters.setVisibility(View.GONE);
            } else {
                filterAdapter.setFilters(selectedFilters);
            }
        }
        if (!selectedFilters.isEmpty() && rvFilters.getVisibility() == View.GONE) {
            rvFilters.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_location;
    }

    @Override
    protected LocationSearchPresenter createPresenter() {
        return new LocationSearchPresenter(this);
    }
}
