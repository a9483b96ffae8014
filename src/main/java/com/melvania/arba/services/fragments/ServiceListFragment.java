/*
 * Shows a paged list of companies that can be narrowed by maker, motorcycle, location and service
 * category filter chips and by free search text. Filters come either from a CarModel in the
 * fragment arguments or from picker activities started for a result. Each filter change rebuilds
 * the merged chip list and asks CompanySearchPresenter to reload from offset 0, while the list
 * adapter requests further pages by offset. The presenter reads the live filter lists through the
 * get*Filters methods and reports back through showCompanies, showMoreCompanies and the three
 * load-more state calls. initViews must create both adapters before restoreArgumentFilters runs,
 * because restoring writes to filterServicesAdapter.
 */
package com.melvania.arba.services.fragments;

import com.jakewharton.rxbinding2.widget.RxTextView;

import timber.log.Timber;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.search.SearchActivity;
import com.melvania.arba.service_edit.fragments.ServiceEditFragment;
import com.melvania.arba.services.SearchServiceActivity;
import com.melvania.arba.services.adapter.FilterServicesAdapter;
import com.melvania.arba.services.adapter.ServiceListAdapter;
import com.melvania.arba.services.presenter.CompanySearchPresenter;
import com.melvania.arba.services.presenter.CompanySearchView;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.IntentUtils;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the presenter's view and as the listener the chip adapter calls when a chip is
 * removed.
 */
public class ServiceListFragment extends BaseFragment<MainActivity, CompanySearchPresenter>
        implements CompanySearchView, FilterServicesAdapter.FilterRemoveListener {
    @BindView(R.id.rv_search_filter)
    RecyclerView filterRecyclerView;
    @BindView(R.id.block_search_filters)
    LinearLayout blockFilters;
    @BindView(R.id.block_search_filter_data)
    LinearLayout blockFilterData;
    @BindView(R.id.rv_search_posts)
    RecyclerView serviceListRecyclerView;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;
    @BindView(R.id.tv_toolbar_prev)
    TextView tvToolbarPrev;
    @BindView(R.id.et_lifetime_search)
    EditText etSearch;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;

    private ServiceListAdapter serviceListAdapter;
    private FilterServicesAdapter filterServicesAdapter;
    /**
     * Tracks whether the filter block and search field are visible. It is flipped by
     * onFilterButClicked and forced to true when argument filters are restored.
     */
    private boolean filtersShown = false;
    /**
     * Each filter list, when not empty, starts with a clear-all item of id 0 followed by the
     * chosen entries. A maker with a model arrives from arguments as [clear-all, maker, model].
     */
    private ArrayList<FilterItem> makerFilters = new ArrayList<>();
    private ArrayList<FilterItem> locationFilters = new ArrayList<>();
    private ArrayList<FilterItem> serviceFilters = new ArrayList<>();
    /**
     * Holds the merged chips shown by filterServicesAdapter. rebuildSelectedFilters replaces it,
     * and onFilterRemoved only removes from it or resets it.
     */
    private ArrayList<FilterItem> selectedFilters = new ArrayList<>();
    private ArrayList<FilterItem> motoFilters = new ArrayList<>();

    /**
     * Counts the companies received so far. showCompanies sets it to the new list size and
     * showMoreCompanies adds each page's size.
     */
    private int totalCount = 0;
    private List<CompanyModel> companies = new ArrayList<>();

    /**
     * Reads the "arg_vehicle" CarModel from the arguments and turns it into filter lists. It then
     * shows the chips, the filter block and the search field only if at least one chip results. If
     * there are no arguments or no vehicle, it returns without changing anything.
     */
    private void restoreArgumentFilters() {
        if (getArguments() == null) {
            return;
        }

        CarModel vehicleModel = getArguments().getParcelable("arg_vehicle");

        if (vehicleModel != null) {
            if (vehicleModel.makerModel != null) {
                // vehicleType selects the target list: "carList" fills makerFilters,
                // "motorcycleList" fills motoFilters, and any other type adds no maker entries,
                // even when makerModel is set.
                if ("carList".equals(vehicleModel.vehicleType)) {
                    // The id 0 entry is what onFilterRemoved treats as clear-all and what
                    // rebuildSelectedFilters deduplicates.
                    makerFilters.add(new CarTypeItem(0, getString(R.string.search_clear_all), "carList"));
                    makerFilters.add(vehicleModel.makerModel);
                    if (vehicleModel.model != null) {
                        makerFilters.add(vehicleModel.model);
                    }

                    if (vehicleModel.childModel != null) {
                        makerFilters.add(vehicleModel.childModel);
                    }
                } else if ("motorcycleList".equals(vehicleModel.vehicleType)) {
                    motoFilters.add(new CarTypeItem(0, getString(R.string.search_clear_all), "carList"));
                    motoFilters.add(vehicleModel.makerModel);
                    if (vehicleModel.model != null) {
                        motoFilters.add(vehicleModel.model);
                    }

                    if (vehicleModel.childModel != null) {
                        motoFilters.add(vehicleModel.childModel);
                    }
                }


            }

            // Builds [clear-all, locationModel] and appends the nested location when present,
            // giving up to three items.
            if (vehicleModel.locationModel != null) {
                locationFilters.add(new CarTypeItem(0, getString(R.string.search_clear_all), "location"));

                if (vehicleModel.locationModel != null) {
                    locationFilters.add(vehicleModel.locationModel);

                    if (vehicleModel.locationModel.location != null) {
                        locationFilters.add(vehicleModel.locationModel.location);

                    }
                }
            }

            if (!makerFilters.isEmpty() || !motoFilters.isEmpty() || !locationFilters.isEmpty()) {
                rebuildSelectedFilters();

                // Marks the block as shown so the next tap on the filter icon hides it, and
                // selects the icon to signal that filters are active.
                if (selectedFilters != null && !selectedFilters.isEmpty()) {
                    filterServicesAdapter.setItems(selectedFilters);
                    blockFilters.setVisibility(View.VISIBLE);
                    etSearch.setVisibility(View.VISIBLE);
                    ivFilter.setSelected(true);
                    filtersShown = true;
                }
            }

        }
    }

    @Override
    protected CompanySearchPresenter createPresenter() {
        return new CompanySearchPresenter(this);
    }

    /**
     * Wires the company list. Row actions dial the company, open maps, or push ServiceItemFragment
     * into container_main. The adapter's load-more callback hands its offset to loadServices.
     */
    private void setupServiceList() {
        serviceListAdapter = new ServiceListAdapter(getActivity(), new ServiceListAdapter.CompanyListener() {
            @Override
            public void onCallCompany(CompanyModel model) {
                IntentUtils.dialPhone(getActivity(), model.phone);
            }

            @Override
            public void onRouteCompany(CompanyModel model) {
                // The company's lat and lng are converted to Double before opening maps.
                IntentUtils.openGoogleMaps(getContext(), Double.valueOf(model.lat), Double.valueOf(model.lng));
            }

            @Override
            public void onCompanySelected(CompanyModel model) {
                addFragmentIfAttached(R.id.container_main, ServiceItemFragment.newInstance(model), ServiceItemFragment.TAG);
            }
        }, offset -> {
            loadServices(offset);
        });
        // attachToRecyclerView gets the fragment as well as the view.
        serviceListAdapter.attachToRecyclerView(serviceListRecyclerView, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        serviceListRecyclerView.setLayoutManager(layoutManager);
        serviceListRecyclerView.setHasFixedSize(true);
        serviceListRecyclerView.setAdapter(serviceListAdapter);
    }

    /**
     * Lays the filter chips out in rows of at most five. Scrolling is disabled and each item is
     * vertically centred. withLastRow(true) applies the row strategy to the last row too, and
     * items are spaced 16 by 16.
     */
    private void setupFilterList() {
        filterServicesAdapter = new FilterServicesAdapter(getContext(), this);
        ChipsLayoutManager.Builder builder = com.beloo.widget.chipslayoutmanager.ChipsLayoutManager.newBuilder(activity);
        builder.setChildGravity(Gravity.FILL);
        builder.setScrollingEnabled(false);
        builder.setMaxViewsInRow(5);
        builder.setGravityResolver(position -> Gravity.CENTER_VERTICAL);
        builder.setOrientation(ChipsLayoutManager.HORIZONTAL);
        ChipsLayoutManager.StrictBuilder layoutBuilder = builder.setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT);
        layoutBuilder.withLastRow(true);
        filterRecyclerView.setLayoutManager(layoutBuilder.build());
        filterRecyclerView.setHasFixedSize(true);
        filterRecyclerView.addItemDecoration(new SpacingItemDecoration(16, 16));
        filterRecyclerView.setItemAnimator(new DefaultItemAnimator());
        filterRecyclerView.setAdapter(filterServicesAdapter);
    }

    /**
     * Keeps the filter block visible but hides the chip list until filters exist. It also points
     * the toolbar's next button at the add-service screen.
     */
    private void setupToolbar() {
        toolbarTitle.setText(R.string.title);
        tvToolbarNext.setText(activity.getString(R.string.text_add));
        tvToolbarNext.setOnClickListener(this::onAddServiceClick);
        blockFilters.setVisibility(View.VISIBLE);
        filterRecyclerView.setVisibility(View.GONE);
        tvToolbarNext.setTextColor(activity.getResources().getColor(android.R.color.black));
        tvToolbarPrev.setTextColor(activity.getResources().getColor(android.R.color.black));
        tvToolbarNext.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_list;
    }

    @Override
    protected boolean needsRebind() {
        return false;
    }

    /**
     * The order matters. Adapters are created before restoreArgumentFilters uses
     * filterServicesAdapter, and search text is observed at once rather than waiting for a
     * location.
     */
    @Override
    protected void initViews(View view) {
        setupToolbar();
        setupServiceList();
        setupFilterList();
        restoreArgumentFilters();
        presenter.observeSearchText(RxTextView.textChanges(etSearch));

        // Takes a single location fix and unregisters on the first result. observeSearchText is
        // called a second time, now after the presenter has the location. The adapter receives the
        // same location.
        App.getComponent().getLocationProvider().requestLocationUpdates(getActivity(), new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                App.getComponent().getLocationProvider().removeLocationUpdates();

                Timber.d("Lat: " + locationResult.getLastLocation().getLatitude()
                        + "Long: " + locationResult.getLastLocation().getLongitude(), 0);

                presenter.updateLocation(locationResult.getLastLocation());
                presenter.observeSearchText(RxTextView.textChanges(etSearch));

                serviceListAdapter.setLocation(locationResult.getLastLocation());
            }
        });

    }

    /**
     * Loads a page of 10 starting at the adapter's offset with the current filters and search
     * text. It passes false as the first argument, where every filter-driven reload passes true.
     */
    private void loadServices(int offset) {
        Timber.d("Offset: " + offset);
        presenter.loadCompanies(
                false,
                makerFilters,
                motoFilters,
                locationFilters,
                serviceFilters,
                etSearch.getText().toString(),
                10,
                offset);
    }

    private void onAddServiceClick(View view) {
        addFragment(R.id.container_main, ServiceEditFragment.newInstance(), ServiceEditFragment.TAG);
    }

    /**
     * A chip with id 0 clears every list and hides the chips. Any other chip is removed, by
     * equals, from the merged list and from each source list. A source list left holding only its
     * clear-all head is emptied. Example: chips [clear-all, maker, model]. Removing model leaves
     * [clear-all, maker]. Removing maker next leaves makerFilters at one item, which is cleared,
     * and then only one chip remains, so everything resets. Each call ends with a reload from
     * offset 0.
     */
    @Override
    public void onFilterRemoved(FilterItem newFilterItem) {
        if (newFilterItem.getId() == 0) {
            selectedFilters.clear();
            makerFilters.clear();
            motoFilters.clear();
            locationFilters.clear();
            serviceFilters.clear();
            ivFilter.setSelected(false);

            filterRecyclerView.setVisibility(View.GONE);
        }

        // This block is skipped after a clear-all, because selectedFilters was emptied just above.
        if (selectedFilters != null && !selectedFilters.isEmpty()) {
            selectedFilters.remove(newFilterItem);

            filterServicesAdapter.setItems(selectedFilters);

            makerFilters.remove(newFilterItem);
            motoFilters.remove(newFilterItem);
            locationFilters.remove(newFilterItem);
            serviceFilters.remove(newFilterItem);

            //remove clear all filter
            if (makerFilters.size() == 1) {
                makerFilters.clear();
            }
            if (motoFilters.size() == 1) {
                motoFilters.clear();
            }

            if (locationFilters.size() == 1) {
                locationFilters.clear();
            }

            if (serviceFilters.size() == 1) {
                serviceFilters.clear();
            }
        }

        // A single remaining chip can only be the leading clear-all item, so all lists are
        // replaced with empty ones. The chip list is hidden rather than given an empty list.
        if (selectedFilters.size() == 1) {
            selectedFilters = new ArrayList<>();
            makerFilters = new ArrayList<>();
            motoFilters = new ArrayList<>();
            locationFilters = new ArrayList<>();
            serviceFilters = new ArrayList<>();
            ivFilter.setSelected(false);
            filterRecyclerView.setVisibility(View.GONE);
        }

        presenter.loadCompanies(
                true,
                makerFilters,
                motoFilters,
                locationFilters,
                serviceFilters,
                etSearch.getText().toString(),
                10,
                0);
    }

    /**
     * Maps the presenter's three paging states onto the adapter: no results stops load-more, a
     * page result finishes the current load, and an initial result turns load-more on.
     */
    @Override
    public void showNoResults() {
        serviceListAdapter.disableLoadMore();
    }

    @Override
    public void showResults() {
        serviceListAdapter.finishLoadMore();
    }

    @Override
    public void showInitialResults() {
        serviceListAdapter.enableLoadMore();
    }

    /**
     * Each getter returns the live list, not a copy. getCarFilters returns makerFilters and
     * getCarModelFilters returns motoFilters.
     */
    @Override
    public ArrayList<FilterItem> getCarFilters() {
        return makerFilters;
    }

    @Override
    public ArrayList<FilterItem> getLocationFilters() {
        return locationFilters;
    }

    @Override
    public ArrayList<FilterItem> getServiceFilters() {
        return serviceFilters;
    }

    @Override
    public ArrayList<FilterItem> getCarModelFilters() {
        return motoFilters;
    }

    /**
     * Replaces the list and keeps a reference to the presenter's own list. Later pages are
     * appended into that same object by showMoreCompanies, so it must be mutable.
     */
    @Override
    public void showCompanies(List<CompanyModel> models) {
        Timber.d("setSearchResults models size: " + models.size());
        companies = models;
        serviceListAdapter.setCompanies(models);
        totalCount = models.size();
    }

    /**
     * Merges maker, moto, location and service lists into new chips, in that order. When both
     * maker and moto lists are present, moto's leading clear-all is removed from motoFilters
     * itself. The backward loop then drops every id 0 item except index 0. Example: maker [C, A]
     * and location [C, L, L2] merge to [C, A, C, L, L2], and the loop removes index 2 to give [C,
     * A, L, L2].
     */
    private void rebuildSelectedFilters() {
        filterRecyclerView.setVisibility(View.VISIBLE);

        selectedFilters = new ArrayList<>();

        if (motoFilters != null && motoFilters.size() > 0 && motoFilters.get(0).getId() == 0
                && makerFilters != null && makerFilters.size() > 0) {
            motoFilters.remove(0);
        }

        if (makerFilters != null) {
            selectedFilters.addAll(makerFilters);
        }

        if (motoFilters != null) {
            selectedFilters.addAll(motoFilters);
        }

        selectedFilters.addAll(locationFilters);
        selectedFilters.addAll(serviceFilters);


        for (int i = selectedFilters.size() - 1; i > 0; i--) {
            if (selectedFilters.get(i).getId() == 0) {
                selectedFilters.remove(i);
            }
        }
    }

    /**
     * Handles results from the four pickers. Codes 484, 486 and 487 read "result_filters" into the
     * maker, service or moto list, and 485 reads "location_filters". Each replaces its list
     * wholesale. After an OK result, or when chips already exist (for example after a cancel), the
     * chips are refreshed and the list reloads from offset 0. A cancel with no chips does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // request codes are the ones passed by the on*Click handlers below
            if (data != null && data.getExtras() != null) {
                if (requestCode == 484) {
                    makerFilters = data.getParcelableArrayListExtra("result_filters");
                } else if (requestCode == 485) {
                    locationFilters = data.getParcelableArrayListExtra("location_filters");
                } else if (requestCode == 486) {
                    serviceFilters = data.getParcelableArrayListExtra("result_filters");
                } else if (requestCode == 487) {
                    motoFilters = data.getParcelableArrayListExtra("result_filters");
                }
            }

            rebuildSelectedFilters();
        }

        if (selectedFilters != null && (!selectedFilters.isEmpty() || resultCode == Activity.RESULT_OK)) {
            ivFilter.setSelected(!selectedFilters.isEmpty());
            filterServicesAdapter.setItems(selectedFilters);
            presenter.loadCompanies(
                    true,
                    makerFilters,
                    motoFilters,
                    locationFilters,
                    serviceFilters,
                    etSearch.getText().toString(),
                    10,
                    0);
        }
    }

    /**
     * Appends a page to the current list and hands the whole list back to the adapter.
     */
    @Override
    public void showMoreCompanies(List<CompanyModel> models) {
        Timber.d("updateCompany models size: " + models.size());
        companies.addAll(models);
        serviceListAdapter.setCompanies(companies);
        totalCount += models.size();
    }

    /**
     * Toggles the filter block, its data row and the search field together. The click is wired to
     * iv_filter by ServiceListFragment_ViewBinding.
     */
    @OnClick
    void onFilterButClicked() {
        if (filtersShown) {
            blockFilters.setVisibility(View.GONE);
            blockFilterData.setVisibility(View.GONE);
            etSearch.setVisibility(View.GONE);
        } else {
            blockFilters.setVisibility(View.VISIBLE);
            blockFilterData.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.VISIBLE);
        }
        filtersShown = !filtersShown;
    }

    /**
     * Passes the current maker list so the picker opens with it selected. The result returns under
     * request code 484.
     */
    @OnClick
    void onMakerClick() {
        startActivityForResult(SearchActivity.createIntentWithFiltersAndTitle(activity,
                "carList",
                true,
                makerFilters,
                R.string.select_maker), 484);
    }

    @OnClick
    void onLocationClick() {
        startActivityForResult(SearchActivity.createIntentWithFilters(activity,
                "location",
                true,
                locationFilters), 485);
    }

    /**
     * The service picker returns under request code 486, and its filters are read from
     * "result_filters".
     */
    @OnClick
    void onServiceListClick() {
        startActivityForResult(SearchServiceActivity.createIntent(activity,
                true, -1, serviceFilters), 486);
    }

    /**
     * Reuses the maker picker with type "motorcycleList" and returns under 487 into motoFilters.
     */
    @OnClick
    void onMotoClick() {
        startActivityForResult(SearchActivity.createIntentWithFiltersAndTitle(activity,
                "motorcycleList",
                true,
                motoFilters,
                R.string.select_maker), 487);
    }
}
