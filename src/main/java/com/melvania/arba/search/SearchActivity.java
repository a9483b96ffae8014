/*
 * Runs a selection screen where the user picks either a location (a country, then a city) or a
 * vehicle (a maker, then a model, then a submodel), and returns the choice to the caller as a
 * result intent. The static factories pack the launch extras. initViews reads them, builds the
 * list and asks the presenter for the first level, and the presenter fills the list through
 * showSelectorOptions or showItems. Each click goes through onItemClick, which collects picks in
 * extrasBundle and copies them onto the launch intent before setResult. In filterable mode,
 * checked rows collect in selectedFilters and show as chips, which the Done button returns; a
 * title stack lets Back restore the previous toolbar title.
 */
package com.melvania.arba.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CountryModel;
import com.melvania.arba.carcreation.adapter.CarDataSelectorAdapter;
import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.carcreation.model.CarGroupItem;
import com.melvania.arba.carcreation.model.CarSubmodel;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.search.adapter.FilterAdapterNew;
import com.melvania.arba.search.lists.LocationSearchPresenter;
import com.melvania.arba.search.lists.LocationSearchView;
import com.melvania.arba.utils.CarIdUtils;
import com.melvania.arba.utils.DialogUtils;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchActivity extends BaseMvpActivity<LocationSearchPresenter> implements LocationSearchView, CarDataSelectorAdapter.CarDataSelectorListener {

    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;
    @BindView(R.id.et_search_location)
    EditText etSearchLocation;
    @BindView(R.id.rv_selector)
    RecyclerView recyclerView;
    @BindView(R.id.rv_search_filter)
    RecyclerView rvFilters;

    /**
     * The row list for the current level; this activity is its listener, so row clicks and
     * checkbox changes come back through onItemClick and onItemChecked.
     */
    private CarDataSelectorAdapter adapter;
    private FilterAdapterNew filterAdapter;
    /**
     * Stays null unless the screen was opened filterable; entries added through onItemChecked
     * start with a synthetic id-0 "clear all" chip.
     */
    private ArrayList<FilterItem> selectedFilters;

    /**
     * Compared against "location", "selector", "carList" and "motorcycleList"; a selector click
     * rewrites it to one of the vehicle list types.
     */
    private String searchType;
    /**
     * First row of the last list shown; onKeyDown checks its class to decide which level Back
     * returns to.
     */
    private FilterItem currentItem;
    /**
     * The launch intent, also reused as the result intent, so every extra added along the way goes
     * back to the caller.
     */
    private Intent intent;
    /**
     * Collects picks across levels and is copied onto intent after each step, so the maker chosen
     * earlier travels with the model chosen later.
     */
    private Bundle extrasBundle;

    private String title = "";
    /**
     * pushTitle pushes onto this stack and onKeyDown pops it; the top entry is the title to show.
     */
    private List<String> titleStack = new ArrayList<>();

    private boolean filterable = false;
    /**
     * -1 means the screen starts at the maker list; any other value is a maker id whose models
     * load first.
     */
    private int itemId = -1;
    /**
     * The maker whose models are listed; Back from a submodel list reloads that maker's models
     * when itemId is -1.
     */
    private FilterItem selectedItem;
    /**
     * Set when a country row opens the city picker, and copied into the location result in
     * onActivityResult.
     */
    private int selectedCountryId = -1;
    /**
     * The current text-change subscription, kept so setupLocationSearch can dispose of it before
     * subscribing again.
     */
    private Disposable searchDisposable;

    /**
     * Every factory sets search_type and filterable; the variants below add a title string
     * resource, a preset country name, current filters, a starting maker id or a country-only
     * flag, which initViews, onItemClick and showItems read.
     */
    public static Intent createIntent(Context context, String searchType, boolean filterable) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search_type", searchType);
        intent.putExtra("filterable", filterable);
        return intent;
    }

    public static Intent createIntentWithTitle(Context context, String searchType, boolean filterable, int title) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search_type", searchType);
        intent.putExtra("extra_title", title);
        intent.putExtra("filterable", filterable);
        return intent;
    }

    public static Intent createIntentWithCountry(Context context, String searchType, boolean filterable, String country) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search_type", searchType);
        intent.putExtra("filterable", filterable);
        intent.putExtra("country_name", country);
        return intent;
    }

    public static Intent createIntentWithFilters(Context context, String searchType, boolean filterable,
                                                 ArrayList<FilterItem> filters) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search_type", searchType);
        intent.putExtra("filters", filters);
        intent.putExtra("filterable", filterable);
        return intent;
    }

    public static Intent createIntentWithFiltersAndTitle(Context context, String searchType, boolean filterable,
                                                         ArrayList<FilterItem> filters, int title) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search_type", searchType);
        intent.putExtra("extra_title", title);
        intent.putExtra("filters", filters);
        intent.putExtra("filterable", filterable);
        return intent;
    }

    public static Intent createIntentWithFiltersAndItemId(Context context, String searchType, boolean filterable,
                                                          ArrayList<FilterItem> filters, int itemId, int title) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search_type", searchType);
        intent.putExtra("extra_title", title);
        intent.putExtra("filters", filters);
        intent.putExtra("filterable", filterable);
        intent.putExtra("item_id", itemId);
        return intent;
    }

    public static Intent createIntentCountryOnly(Context context, String searchType, boolean filterable, boolean countryOnly) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search_type", searchType);
        intent.putExtra("filterable", filterable);
        intent.putExtra("country_only", countryOnly);
        return intent;
    }

    /**
     * Resolves the resource, sets it as the current title and pushes it, so after the call the
     * stack's top equals title.
     */
    private void pushTitle(int title) {
        this.title =
                App.getComponent().provideContext().getString(title);
        titleStack.add(this.title);
    }

    /**
     * The country prompt title gets its own search hint; every other title also serves as the
     * field hint.
     */
    private void updateToolbar() {
        toolbarTitle.setText(title);
        etSearchLocation.setHint(title.equals(getString(R.string.text_enter_country_name)) ?
                getString(R.string.search_countries) :
                title);
    }

    /**
     * Returns the chip list as the result: "location" searches use the key "location_filters" and
     * every other type uses "result_filters". Does nothing when selectedFilters is null.
     */
    private void applyFilters() {
        if (selectedFilters == null) {
           return;
        }
        if (!selectedFilters.isEmpty()) {
           Log.d("SearchActivity", "applyFilters: " + selectedFilters.get(0).type);
        }
        if (searchType.equals("location")) {
            intent.putParcelableArrayListExtra("location_filters", selectedFilters);
        } else if (searchType.equals("carList")) {
            intent.putParcelableArrayListExtra("result_filters", selectedFilters);
        } else {
            intent.putParcelableArrayListExtra("result_filters", selectedFilters);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    private void resetSearchText() {
        // Only the vehicle lists reset the search field. The subscription is replaced on every
        // call, and clearing the text runs the filter with "" so the whole list shows again.
        if ("carList".equals(searchType) || "motorcycleList".equals(searchType)) {
            setupLocationSearch();
            etSearchLocation.setText("");
        }
    }

    /**
     * Empties the chip list, unchecks every row and hides the chip strip.
     */
    private void clearFilters() {
        selectedFilters.clear();
        adapter.clearSelection();
        rvFilters.setVisibility(View.GONE);
    }

    /**
     * Builds the chip strip as non-scrolling horizontal rows of up to five chips with 16 spacing
     * on each axis; tapping a chip's remove goes to removeFilter. The strip is shown only if the
     * given list already has entries.
     */
    private void setupFilters(ArrayList<FilterItem> selectedFilters) {
        filterAdapter = new FilterAdapterNew(this, this::removeFilter, false,0);

        ChipsLayoutManager.Builder builder = ChipsLayoutManager.newBuilder(this);
        builder.setChildGravity(Gravity.FILL);
        builder.setScrollingEnabled(false);
        builder.setMaxViewsInRow(5);
        builder.setGravityResolver(position -> Gravity.CENTER_VERTICAL);
        builder.setOrientation(ChipsLayoutManager.HORIZONTAL);

        ChipsLayoutManager.StrictBuilder helper = builder.setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT);

        helper.withLastRow(true);
        ChipsLayoutManager alignedChipsLayoutManager = helper.build();


        rvFilters.setLayoutManager(alignedChipsLayoutManager);
        rvFilters.setHasFixedSize(true);
        rvFilters.addItemDecoration(new SpacingItemDecoration(16, 16));
        rvFilters.setItemAnimator(new DefaultItemAnimator());
        rvFilters.setAdapter(filterAdapter);
        filterAdapter.setFilters(selectedFilters);
        if (!selectedFilters.isEmpty()) {
            rvFilters.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disposing of the old subscription first keeps a single stream feeding the adapter;
     * RxTextView.textChanges also emits the current text on subscribe, so the list is filtered at
     * once.
     */
    private void setupLocationSearch() {
        etSearchLocation.setVisibility(View.VISIBLE);
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        searchDisposable = RxTextView.textChanges(etSearchLocation)
                .doOnNext(this::onSearchTextChanged)
                .subscribe();
    }

    private void onSearchTextChanged(CharSequence text) {
        adapter.filter(text.toString());
    }

    /**
     * Sends a synthetic Back key-down so the toolbar arrow follows the same path as the hardware
     * key in onKeyDown.
     */
    private void onPrevClicked(View view) {
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void onNextClicked(View view) {
        applyFilters();
    }

    /**
     * Dispatches on searchType and then on the item's class. For locations: a filterable screen
     * opens the city filter screen (request 8966); a country-only screen returns the country at
     * once; otherwise the city picker opens (request 8965). For "selector", it switches to a
     * vehicle list. For vehicle lists, a maker loads its models, a model either shows its
     * submodels or finishes, and a submodel finishes unless the screen is filterable.
     */
    @Override
    public void onItemClick(FilterItem item) {
        if (searchType.equals("location")) {
            if (filterable) {
                startActivityForResult(SearchLocationActivity.newIntentWithFilters(this, item.getId(),
                        filterable, item.getName(), selectedFilters), 8966
                );
            } else {
                if (intent.getBooleanExtra("country_only", false)) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_location_model",
                            new CarCountryItem(item.getId(), item.getName()));
                    setResult(RESULT_OK, getIntent().putExtras(bundle));
                    finish();
                } else {
                    if (item == null) {
                        App.getComponent().provideRepositoryHelper()
                                .showSnackbar(findViewById(android.R.id.content), R.string.all_some_error);
                        return;
                    }
                    // Kept so the city picker's result can be tagged with this country's id.
                    selectedCountryId = item.id;
                    startActivityForResult(SearchLocationActivity.newIntent(this,
                            item.getId(), item.getName()), 8965);
                }
            }
            return;
        }
        // A "location" item only pushes the country prompt title; searchType changes only for the
        // two vehicle types, and the new list arrives through showSelectorOptions, which refreshes
        // the toolbar.
        if (searchType.equals("selector")) {
            if ("carList".equals(item.type) || "motorcycleList".equals(item.type)) {
                pushTitle(R.string.select_maker);
            } else if ("location".equals(item.type)) {
                pushTitle(R.string.text_enter_country_name);
            }
            if (item.type.equals("carList")) {
                presenter.loadOptions("carList");
                searchType = "carList";
            }
            if (item.type.equals("motorcycleList")) {
                searchType = "motorcycleList";
                presenter.loadOptions("motorcycleList");
            }
            return;
        }
        // Pushed only for a click that opens a deeper list.
        if (item instanceof CarTypeItem || (item instanceof CarGroupItem
                && ((CarGroupItem) item).children != null && !((CarGroupItem) item).children.isEmpty())) {
            pushTitle(R.string.select_model);
        }
        // The else branch serves every other searchType, including "motorcycleList"; the two
        // branches differ only in the vehicle_type value and in logging.
        if (searchType.equals("carList")) {
            if (item instanceof CarTypeItem) {
                selectedItem = item;
                presenter.loadModels(searchType, item.getId());
                extrasBundle.putString("vehicle_type", "carList");
                extrasBundle.putParcelable("extra_maker_model", item);
                intent.putExtras(extrasBundle);
            } else if (item instanceof CarGroupItem) {
                // A model is stored as selectedItem only when the screen started at a given maker
                // id.
                if (itemId != -1) {
                    selectedItem = item;
                }

                extrasBundle.putParcelable("extra_car", (CarGroupItem) item);
                intent.putExtras(extrasBundle);
                List<CarSubmodel> children = ((CarGroupItem) item).children;
                // Showing the submodels makes currentItem a CarSubmodel, so the next Back reloads
                // the model list.
                if (children != null && !children.isEmpty()) {
                    List<FilterItem> items = new ArrayList<>();
                    items.addAll(((CarGroupItem) item).children);
                    showItems(items, true);
                } else {
                    // In filterable mode a leaf click only records extra_car and the screen stays
                    // open.
                    if (!filterable) {
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            } else if (item instanceof CarSubmodel) {
                if (!filterable) {
                    extrasBundle.putParcelable("extra_child_model", item);
                    intent.putExtras(extrasBundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else {
            if (item instanceof CarTypeItem) {
                presenter.loadModels(searchType, item.getId());
                selectedItem = item;
                extrasBundle.putString("vehicle_type", "motorcycleList");
                extrasBundle.putParcelable("extra_maker_model", item);
                intent.putExtras(extrasBundle);
            } else if (item instanceof CarGroupItem) {
                if (itemId != -1) {
                    selectedItem = item;
                }

                extrasBundle.putParcelable("extra_car", (CarGroupItem) item);
                intent.putExtras(extrasBundle);
                List<CarSubmodel> children = ((CarGroupItem) item).children;
                if (children != null && !children.isEmpty()) {
                    Log.d("SearchActivity", "onItemSelected:  SECOND");
                    List<FilterItem> items = new ArrayList<>();
                    items.addAll(((CarGroupItem) item).children);
                    showItems(items, true);
                } else {
                    Log.d("SearchActivity", "onItemSelected: FIRST");
                    if (!filterable) {
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            } else if (item instanceof CarSubmodel) {
                if (!filterable) {
                    extrasBundle.putParcelable("extra_child_model", item);
                    intent.putExtras(extrasBundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void showNoCities() {
        adapter.showNoCities();
    }

    /**
     * An empty list finishes with whatever picks are already on intent, and currentItem keeps its
     * old value. Rows whose ids are in selectedFilters show as checked. For locations launched
     * with a country name, the row with that name is clicked in code, so the flow goes straight to
     * that country's cities.
     */
    @Override
    public void showItems(List<FilterItem> items, boolean checkbox) {
        if (items.isEmpty()) {
            setResult(RESULT_OK, intent);
            finish();
        } else
            currentItem = items.get(0);
        adapter.setItems(
                items,
                CarIdUtils.toIdArrayNullSafe(selectedFilters), checkbox
        );
        updateToolbar();
        resetSearchText();
        if ("location".equals(searchType)) {
            String string = intent.getStringExtra("country_name");
            if (!Objects.equals(string, "")) {
                int offset = adapter.indexOfName(string);
                if (offset != -1) {
                    adapter.onItemClicked(offset);
                }
            }
        }
    }

    /**
     * searchType is read before anything that uses it; without it, an error shows and setup stops
     * before the adapter exists. selectedFilters is assigned only after the first load request,
     * and the list callbacks read it through toIdArrayNullSafe.
     */
    @Override
    protected void initViews() {
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setImeOptions(EditorInfo.IME_ACTION_DONE);
        prevBut.setOnClickListener(this::onPrevClicked);

        intent = getIntent();
        filterable = intent.getBooleanExtra("filterable", false);
        int extraTitle = intent.getIntExtra("extra_title", 0);

        // getIntExtra returns 0 when no title was passed, so 0 means no extra title.
        if (extraTitle != 0) {
            pushTitle(extraTitle);
        }
        extrasBundle = new Bundle();

        searchType = getIntent().getStringExtra("search_type");
        if (searchType == null) {
            App.getComponent().provideRepositoryHelper()
                    .showError("Wrong selector type");
            return;
        }

        adapter = new CarDataSelectorAdapter(filterable,
                (int position) -> Log.e("TAGA", "Offset"));
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        // Chooses the start level: the maker list for -1, otherwise the models of that maker.
        itemId = intent.getIntExtra("item_id", -1);
        if (itemId == -1) {
            presenter.loadOptions(searchType);
        } else {
            presenter.loadModels(searchType, itemId);
        }

        if (filterable) {
            nextBut.setText(R.string.all_done);
            nextBut.setOnClickListener(this::onNextClicked);
            // A missing or empty list is replaced with a new one, so later adds and removes always
            // have a non-null list to change.
            ArrayList<FilterItem> parcelableArrayList = intent.getParcelableArrayListExtra("filters");
            if (parcelableArrayList == null || parcelableArrayList.isEmpty()) {
                selectedFilters = new ArrayList<>();
            } else {
                selectedFilters = parcelableArrayList;
            }
            setupFilters(selectedFilters);
        }

        // The country prompt is pushed after any extra title, so it ends up on top of the stack;
        // vehicle lists wire their search field through resetSearchText instead.
        if ("location".equals(searchType)) {
            setupLocationSearch();
            pushTitle(R.string.text_enter_country_name);
        }
    }

    /**
     * The id-0 "clear all" chip empties everything, and the size check then skips the rest. Any
     * other chip is removed by equals, and its row is unchecked. Example: [clear all, A, B] minus
     * A leaves size 2, so the chips refresh; then removing B leaves size 1, so the list is cleared
     * and the strip is hidden.
     */
    public void removeFilter(FilterItem item) {
        if (item.getId() == 0) {
            clearFilters();
        }
        if (selectedFilters != null && !selectedFilters.isEmpty()) {
            selectedFilters.remove(item);
            if (selectedFilters.size() == 1) { // that's 'remove all' filter itself
                selectedFilters.clear();
                rvFilters.setVisibility(View.GONE);
            } else {
                filterAdapter.setFilters(selectedFilters);
            }
            adapter.uncheckItem(item);
        }
    }

    @Override
    protected void injectComponent(AppComponent component) {
    }

    @Override
    public void showPartialResults() {
        adapter.showPartialResults();
    }

    @Override
    public void showFullResults() {
        adapter.showFullResults();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selector;
    }

    @Override
    protected LocationSearchPresenter createPresenter() {
        return new LocationSearchPresenter(this);
    }

    /**
     * For 8965, builds the location result from the returned city id and name plus a country whose
     * name comes from the result, or else from currentItem, and whose id is selectedCountryId;
     * then it finishes. For 8966, the returned "country_filters" list replaces selectedFilters,
     * and the strip is hidden again when that list is empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("SearchActivity", "onActivityResult: " + requestCode);
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            if (requestCode == 8965) {
                if (currentItem == null) {
                    App.getComponent().provideRepositoryHelper()
                            .showSnackbar(findViewById(android.R.id.content), R.string.all_some_error);
                    return;
                }
                int cityId = data.getExtras().getInt("extra_city_id");
                String cityName = data.getExtras().getString("extra_city_name");
                CarCountryItem countryItem = new CarCountryItem(cityId,
                        cityName);
                countryItem.country = new CountryModel();
                String tempCountryName = data.getExtras().getString("country_name");
                countryItem.country.countryName =
                        tempCountryName != null ? tempCountryName : currentItem.name;
                countryItem.country.countryId = selectedCountryId;
                extrasBundle.putParcelable(
                        "extra_location_model", countryItem);
                intent.putExtras(extrasBundle);
                setResult(RESULT_OK, intent);
                finish();
            } else if (requestCode == 8966) {
                selectedFilters = data.getParcelableArrayListExtra("country_filters");
                rvFilters.setVisibility(View.VISIBLE);
                filterAdapter.setFilters(selectedFilters);
                if (selectedFilters.isEmpty()) {
                    adapter.clearSelection();
                    rvFilters.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Back pops the title stack but never its last entry; the toolbar shows the popped title only
     * when the reloaded list arrives. A model level opened from the maker list reloads the makers,
     * and a submodel level reloads the models. Any other case finishes, or asks for confirmation
     * if filters were chosen. Returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("SearchActivity", "onKeyDown: " + currentItem);
        if (keyCode == KeyEvent.KEYCODE_BACK && titleStack.size() > 1) {
            titleStack.remove(titleStack.size() - 1);
            title = titleStack.get(titleStack.size() - 1);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && currentItem instanceof CarGroupItem && itemId == -1) {
            Log.d("SearchActivity", "onKeyDown: 1");
            presenter.loadOptions(searchType);
        } else if (keyCode == KeyEvent.KEYCODE_BACK && currentItem instanceof CarSubmodel) {
            Log.d("SearchActivity", "onKeyDown:  2");
            presenter.loadModels(searchType, itemId != -1 ? itemId : selectedItem.getId());
        } else {
            Log.d("SearchActivity", "onKeyDown: 3");
            if (selectedFilters == null || selectedFilters.isEmpty()) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    DialogUtils.showCancelQuestion(this);
                }
            }
        }
        return false;
    }

    /**
     * Always shows checkbox rows; currentItem becomes the first row, which onKeyDown inspects.
     */
    @Override
    public void showSelectorOptions(List<FilterItem> filterItems) {
        hideLoading();
        currentItem = filterItems.get(0);
        adapter.setItems(filterItems, CarIdUtils.toIdArrayNullSafe(selectedFilters), true);
        updateToolbar();
        resetSearchText();
    }

    /**
     * The first check inserts the "clear all" chip with id 0 and searchType as its type. Ids
     * already present are skipped. The size < 500 test allows at most 500 entries, that is, 499
     * real filters plus the "clear all" chip. Unchecking removes by id, and when only "clear all"
     * remains the list is cleared. Example: checking A on an empty list gives [clear all, A], and
     * the last step shows the strip.
     */
    @Override
    public void onItemChecked(FilterItem item, boolean isChecked) {
        if (isChecked) {
            if (selectedFilters.isEmpty()) {
                selectedFilters.add(
                        new CarTypeItem(
                                0,
                                getString(R.string.search_clear_all),
                                searchType)
                );
            }
            if (selectedFilters.size() < 500) {
                if (!CarIdUtils.containsId(selectedFilters, item.getId())) {
                    selectedFilters.add(new CarTypeItem(item.getId(), item.getName(), searchType));
                    filterAdapter.setFilters(selectedFilters);
                }
            } else {
                App.getComponent().provideRepositoryHelper().showToast(R.string.all_above_limit_exception);
            }
        } else {
            int indexOf = CarIdUtils.indexOfId(selectedFilters, item.getId());
            if (indexOf != -1) {
                selectedFilters.remove(indexOf);
            }
            if (selectedFilters.size() == 1) { // that's 'remove all' filter itself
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
}
