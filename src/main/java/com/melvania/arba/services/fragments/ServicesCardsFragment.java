/*
 * Shows service companies as a paged card list with banners, a search box and a row of filter
 * chips, and can also be used to pick a partner company. initViews reads the arguments and sets up
 * the toolbar, the card list and the chip list. It then loads vehicle filters from the arguments,
 * resolves a location and subscribes the search text to the presenter. The maker, moto, location
 * and service filter lists are edited in picker screens, returned through onActivityResult, merged
 * into activeFilters and sent to presenter.loadWorkshops with a page size of 10. The presenter
 * answers through the ServicesView callbacks, where setCompanies and appendCompanies keep
 * companyCount as the offset for the next page. In partner mode, choosing a company opens a
 * confirm dialog that posts a CompanyInfo event and closes the fragment.
 */
package com.melvania.arba.services.fragments;

import com.jakewharton.rxbinding2.widget.RxTextView;

import timber.log.Timber;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.BannerModel;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.data.CompanyInfo;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.search.SearchActivity;
import com.melvania.arba.service_edit.fragments.ServiceEditFragment;
import com.melvania.arba.services.SearchServiceActivity;
import com.melvania.arba.services.adapter.BannerPagerAdapter;
import com.melvania.arba.services.adapter.FilterServicesAdapter;
import com.melvania.arba.services.adapter.ServiceCardAdapter;
import com.melvania.arba.services.presenter.ServicePresenter;
import com.melvania.arba.services.presenter.ServicesView;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.widgets.clicableText.ClickableColorTextView;
import com.melvania.arba.widgets.clicableText.HighlightSpan;
import com.melvania.arba.widgets.clicableText.HighlightedText;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServicesCardsFragment extends BaseFragment<MainActivity, ServicePresenter>
    implements ServicesView, FilterServicesAdapter.FilterRemoveListener, ServiceCardAdapter.ServiceCardListener, BannerPagerAdapter.CardClickCallback {

    @BindView(R.id.clToolbar)
    ConstraintLayout clToolbar;
    @BindView(R.id.tv_toolbar_prev)
    TextView butPrev;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;

    @BindView(R.id.rvServiceCards)
    RecyclerView servicesRV;

    @BindView(R.id.et_lifetime_search)
    EditText etSearch;
    @BindView(R.id.filterButton)
    ImageView ivFilter;
    @BindView(R.id.rv_search_filter)
    RecyclerView filterRecyclerView;
    @BindView(R.id.block_search_filters)
    LinearLayout blockFilters;
    @BindView(R.id.block_search_filter_data)
    LinearLayout blockFilterData;

    /**
     * Toggled by onFilterButClicked, and set true when filters taken from the arguments are shown,
     * so the next tap on the filter button hides the blocks.
     */
    private boolean filtersExpanded = false;

    private ServiceCardAdapter servicesAdapter;
    private FilterServicesAdapter filterAdapter;
    /**
     * When loadVehicleArguments fills a filter list, it puts a "clear all" item with id 0 first;
     * onFilterRemoved relies on that item and empties a list once only that item is left.
     */
    private ArrayList<FilterItem> makerFilters = new ArrayList<>();
    private ArrayList<FilterItem> locationFilters = new ArrayList<>();
    private ArrayList<FilterItem> serviceFilters = new ArrayList<>();
    /**
     * The merged chip list that filterAdapter shows, rebuilt by rebuildActiveFilters from the four
     * source lists.
     */
    private ArrayList<FilterItem> activeFilters = new ArrayList<>();

    /**
     * Running total of companies: appendCompanies adds each page's size and setCompanies
     * resets it. For example, pages of 10 and 10 give 20.
     */
    private int companyCount = 0;
    /**
     * The list handed to the adapter; setCompanies replaces the reference with the presenter's
     * list, so later appends add into that same list object.
     */
    private List<CompanyModel> companies = new ArrayList<>();

    /**
     * Motorcycle maker and model filters, returned to the presenter through getModelFilters.
     */
    private ArrayList<FilterItem> motoFilters = new ArrayList<>();
    /**
     * Read from the arguments only when "from_partners" is true, otherwise null; both values go to
     * the card adapter.
     */
    private ArrayList<CompanyModel> partners = null;
    private boolean fromPartners = false;
    /**
     * True only when the "screen_type" argument is true; setupToolbar uses it to choose the back
     * click handler.
     */
    private boolean screenType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_services_cards;
    }

    @Override
    protected boolean needsRebind() {
        return false;
    }

    /**
     * Builds a full-width, centered dialog that asks to confirm the choice of a company; the
     * company name is drawn in black through a HighlightSpan whose click only runs the default
     * behaviour.
     */
    private void showConfirmDialog(final int companyId, final String name) {
        final Dialog d = new Dialog(activity);
        d.setCancelable(true);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_rounded_w_transparency, null);
        ClickableColorTextView tvDialogMsg = dialogView.findViewById(R.id.tvDialogMsg);
        TextView tvDialogCancelBtn = dialogView.findViewById(R.id.tvDialogCancelBtn);
        TextView tvDialogPosBtn = dialogView.findViewById(R.id.tvDialogPosBtn);

        List<HighlightedText> data = new ArrayList<>();
        data.add(new HighlightedText(name, ContextCompat.getColor(activity, R.color.colorBlack), new HighlightSpan() {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
            }
        }));

        // Puts the prompt text before the name, so a prompt P and the name "Acme" give "P Acme?".
        tvDialogMsg.setClickableText(String.format(Locale.getDefault(), "%s %s?",
            activity.getString(R.string._was_this_upgrade_done_by_confirmation), name), data);

        tvDialogCancelBtn.setOnClickListener(v -> d.dismiss());

        // Confirming goes to postUpgradeSelection, which closes both the dialog and this fragment;
        // cancel closes only the dialog.
        tvDialogPosBtn.setOnClickListener(v -> postUpgradeSelection(companyId, name, d, v));

        d.setContentView(dialogView);

        // Copies the window's current attributes before widening them, so the other window
        // settings are kept; the transparent background leaves only the inflated layout visible.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(d.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        d.getWindow().setAttributes(params);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        d.show();
    }

    /**
     * Reads the "arg_vehicle" CarModel. A "carList" vehicle fills makerFilters and a
     * "motorcycleList" vehicle fills motoFilters; each gets a clear-all item, then the maker, then
     * the model and child model when present. Any other vehicle type adds no maker filters.
     */
    private void loadVehicleArguments() {
        if (getArguments() == null) return;
        CarModel carModel = getArguments().getParcelable("arg_vehicle");

        if (carModel != null) {
            if (carModel.makerModel != null) {
                if ("carList".equals(carModel.vehicleType)) {
                    makerFilters.add(new CarTypeItem(0, getString(R.string.search_clear_all), "carList"));
                    makerFilters.add(carModel.makerModel);
                    if (carModel.model != null) {
                        makerFilters.add(carModel.model);
                    }
                    if (carModel.childModel != null) {
                        makerFilters.add(carModel.childModel);
                    }
                } else if ("motorcycleList".equals(carModel.vehicleType)) {
                    motoFilters.add(new CarTypeItem(0, getString(R.string.search_clear_all), "carList"));
                    motoFilters.add(carModel.makerModel);
                    if (carModel.model != null) {
                        motoFilters.add(carModel.model);
                    }
                    if (carModel.childModel != null) {
                        motoFilters.add(carModel.childModel);
                    }
                }
            }
            // The location list gets a clear-all item, the location model and, when set, its
            // nested location.
            if (carModel.locationModel != null) {
                locationFilters.add(new CarTypeItem(0, getString(R.string.search_clear_all), "location"));
                if (carModel.locationModel != null) {
                    locationFilters.add(carModel.locationModel);
                    if (carModel.locationModel.location != null) {
                        locationFilters.add(carModel.locationModel.location);
                    }
                }
            }
            // Uses filterAdapter, so it must run after setupFilterList; initViews keeps that
            // order.
            if (!makerFilters.isEmpty() || !motoFilters.isEmpty() || !locationFilters.isEmpty()) {
                rebuildActiveFilters();
                if (activeFilters != null && !activeFilters.isEmpty()) {
                    filterAdapter.setItems(activeFilters);
                    blockFilters.setVisibility(View.VISIBLE);
                    ivFilter.setSelected(true);
                    filtersExpanded = true;
                }
            }
        }
    }

    /**
     * Tries the sources in order: "arg_lat" from the arguments, the last known location, the
     * cached location, and last a one-time location request. Bundle.getDouble returns 0 for a
     * missing key, so a latitude of exactly 0 is also treated as absent.
     */
    private void loadLocation() {
        if (getArguments() != null && getArguments().getDouble("arg_lat") != 0) {
            updateServicesLocation(getArguments().getDouble("arg_lat"), getArguments().getDouble("arg_lng"));
        } else {
            Location location = App.getComponent().getLocationHelper().getLastLocation();
            if (location != null) {
                updateServicesLocation(location.getLatitude(), location.getLongitude());
            } else {
                location = App.getComponent().getLocationHelper().getCachedLocation();
                if (location != null) {
                    updateServicesLocation(location.getLatitude(), location.getLongitude());
                } else {
                    App.getComponent().getLocationHelper().requestLocationUpdates(getActivity(),
                        new LocationCallback() {
                            @Override
                            public void onLocationResult(final LocationResult locationResult) {
                                // Stops the updates on the first result, so only one location is
                                // used.
                                App.getComponent().getLocationHelper().removeLocationUpdates();
                                Timber.d("Lat: " + locationResult.getLastLocation().getLatitude() + "Long: " + locationResult.getLastLocation().getLongitude(), 0);
                                updateServicesLocation(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude());
                            }
                        });
                }
            }
        }
    }

    /**
     * Paging callback from the card adapter. Page 0 is never requested here; first-page loads pass
     * true and page 0 instead. Both paths use a page size of 10.
     * The offset is the companies count, as the list's rows may also hold the banner header.
     */
    private void loadMoreServices(int page) {
        // Example: after setCompanies with 10 companies and one append of 10, companyCount is 20,
        // so the next request asks for 10 companies from offset 20. Passing false marks the
        // request as an append rather than a fresh first page.
        if (page > 0) {
            presenter.loadWorkshops(false,
                makerFilters,
                motoFilters,
                locationFilters,
                serviceFilters,
                etSearch.getText().toString(),
                10,
                companyCount);
        }
    }

    /**
     * Each of the three back handlers only calls dismiss; setupToolbar picks one by mode.
     */
    private void onBackArrowClicked(View view) {
        dismiss();
    }

    private void onBackClicked(View view) {
        dismiss();
    }

    private void onPrevClicked(View view) {
        dismiss();
    }

    /**
     * Rebuilds the chip list from maker, moto, location and service filters, in that order. When
     * both maker and moto lists are non-empty, moto's first item is dropped from the chip list so
     * only one leading entry comes first. The stored motoFilters list keeps the item.
     */
    private void rebuildActiveFilters() {
        filterRecyclerView.setVisibility(View.VISIBLE);
        activeFilters = new ArrayList<>();
        if (makerFilters != null) {
            activeFilters.addAll(makerFilters);
        }
        if (motoFilters != null) {
            activeFilters.addAll(motoFilters);
        }
        if (motoFilters != null && motoFilters.size() > 0 && makerFilters != null && makerFilters.size() > 0) {
            // Because size() is an int, this removes by index: maker [clear, BMW, X5] and moto
            // [clear, Honda] merge to five items, and index 3 is moto's clear-all item.
            activeFilters.remove(makerFilters.size());
        }
        activeFilters.addAll(locationFilters);
        activeFilters.addAll(serviceFilters);
        // keeps the first item, drops the other "clear all" entries (id 0)
        for (int i = activeFilters.size() - 1; i > 0; i--) {
            if (activeFilters.get(i).getId() == 0) activeFilters.remove(i);
        }
    }

    /**
     * Chips wrap horizontally with at most 5 in a row and no scrolling of their own. They have
     * 16-pixel spacing on both axes. Removal taps come back to onFilterRemoved through this
     * fragment.
     */
    private void setupFilterList() {
        filterAdapter = new FilterServicesAdapter(getContext(), this);
        ChipsLayoutManager.Builder chipsLayoutBuilder = ChipsLayoutManager.newBuilder(activity);
        chipsLayoutBuilder.setChildGravity(Gravity.FILL);
        chipsLayoutBuilder.setScrollingEnabled(false);
        chipsLayoutBuilder.setMaxViewsInRow(5);
        chipsLayoutBuilder.setGravityResolver(position -> Gravity.CENTER_VERTICAL);
        chipsLayoutBuilder.setOrientation(ChipsLayoutManager.HORIZONTAL);
        ChipsLayoutManager.StrictBuilder builder = chipsLayoutBuilder.setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT);
        builder.withLastRow(true);
        ChipsLayoutManager chipsLayoutManager = builder.build();
        filterRecyclerView.setLayoutManager(chipsLayoutManager);
        filterRecyclerView.setHasFixedSize(true);
        filterRecyclerView.addItemDecoration(new SpacingItemDecoration(16, 16));
        filterRecyclerView.setItemAnimator(new DefaultItemAnimator());
        filterRecyclerView.setAdapter(filterAdapter);
    }

    private void setupServicesList() {
        // loadMoreServices is passed as the adapter's paging callback, so scrolling to the end
        // requests the next page.
        servicesAdapter = new ServiceCardAdapter(fromPartners, partners, screenType, this, this, this::loadMoreServices);
        servicesAdapter.attachToRecyclerView(servicesRV, this);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(activity);
        servicesRV.setLayoutManager(verticalLayoutManager);
        servicesRV.setHasFixedSize(true);
        servicesRV.setAdapter(servicesAdapter);
    }

    /**
     * In partner mode the button only gets a back arrow. Otherwise it is styled as a full-height
     * arrow button, labelled with the map string unless this is vehicle repair, and wired by
     * screenType. Both modes then pin iv_filter to the parent's end.
     */
    private void setupToolbar() {
        if (fromPartners) {
            butPrev.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
            butPrev.setOnClickListener(this::onBackArrowClicked);
        } else {
            if (!isVehicleRepair()) {
                butPrev.setText(R.string.map_map);
            }
            butPrev.setCompoundDrawablePadding((int) getContext().getResources().getDimension(R.dimen.drawable_padding));
            butPrev.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            butPrev.setPadding(0, 0, 0, 0);
            butPrev.setGravity(Gravity.CENTER_VERTICAL);
            butPrev.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
            butPrev.setTextColor(Color.BLACK);
            if (screenType) {
                butPrev.setOnClickListener(this::onBackClicked);
            } else {
                butPrev.setOnClickListener(this::onPrevClicked);
            }
        }
        filterRecyclerView.setVisibility(View.GONE);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clToolbar);
        // R.id.iv_filter is the add-service button in the view binding, not the ivFilter field,
        // which is bound to filterButton.
        constraintSet.connect(R.id.iv_filter, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.clear(R.id.iv_filter, ConstraintSet.START);
        constraintSet.applyTo(clToolbar);
        ivFilter.setVisibility(View.VISIBLE);
        toolbarTitle.setText(activity.getString(R.string.title));
        blockFilters.setVisibility(View.VISIBLE);
        // The chips stay hidden until rebuildActiveFilters makes them visible.
        filterRecyclerView.setVisibility(View.GONE);
        tvToolbarNext.setTextColor(activity.getResources().getColor(R.color.colorBlack));
        tvToolbarNext.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
    }

    private boolean isVehicleRepair() {
        // Without arguments the fragment is not treated as vehicle repair.
        if (getArguments() == null) return false;
        return getArguments().getBoolean("vehicle_repair", false);
    }

    private void postUpgradeSelection(int companyId, String name, Dialog d, View v) {
        // Sends the chosen company's id and name on the default EventBus before closing the dialog
        // and then this fragment.
        org.greenrobot.eventbus.EventBus.getDefault().post(new CompanyInfo(companyId, name));
        d.dismiss();
        dismiss();
    }

    @Override
    protected void initViews(View v) {
        // The screen type and partner data must be read before setupToolbar and setupServicesList,
        // which use them.
        if (getArguments() != null) {
            boolean isScreenType = getArguments().getBoolean("screen_type", false);
            if (isScreenType) {
                screenType = true;
            }
        }
        if (getArguments() != null) {
            fromPartners = getArguments().getBoolean("from_partners", false);
            if (fromPartners) {
                partners = getArguments().getParcelableArrayList("partners");
            }
        }

        // Setup must come before loading: loadVehicleArguments needs filterAdapter, and
        // loadMoreServices needs the adapter. updateServicesLocation subscribes the search again
        // once a location is known.
        setupToolbar();
        setupServicesList();
        setupFilterList();
        loadVehicleArguments();
        loadLocation();
        presenter.subscribeSearch(RxTextView.textChanges(etSearch));
    }

    @Override
    public ArrayList<FilterItem> getServiceFilters() {
        return serviceFilters;
    }

    @Override
    public void onFilterRemoved(FilterItem item) {
        if (item.getId() == 0) {
            activeFilters.clear();
            makerFilters.clear();
            motoFilters.clear();
            locationFilters.clear();
            serviceFilters.clear();
            ivFilter.setSelected(false);
            filterRecyclerView.setVisibility(View.GONE);
        }
        if (activeFilters != null && !activeFilters.isEmpty()) {
            activeFilters.remove(item);
            filterAdapter.setItems(activeFilters);
            makerFilters.remove(item);
            motoFilters.remove(item);
            locationFilters.remove(item);
            serviceFilters.remove(item);

            // A source list left with one item holds only its clear-all entry, so it is emptied;
            // for example, maker [clear, BMW] minus BMW becomes [].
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
        // One remaining chip is the leading clear-all entry alone, so all lists are reset and the
        // chips are hidden.
        if (activeFilters.size() == 1) {
            activeFilters = new ArrayList<>();
            makerFilters = new ArrayList<>();
            motoFilters = new ArrayList<>();
            locationFilters = new ArrayList<>();
            serviceFilters = new ArrayList<>();
            ivFilter.setSelected(false);
            filterRecyclerView.setVisibility(View.GONE);
        }

        // Always reloads the first page (true, offset 0) with the filters that remain and the
        // current search text.
        presenter.loadWorkshops(true,
            makerFilters,
            motoFilters,
            locationFilters,
            serviceFilters,
            etSearch.getText().toString(),
            10, 0);
    }

    @Override
    public ArrayList<FilterItem> getCarFilters() {
        return makerFilters;
    }

    @Override
    protected ServicePresenter createPresenter() {
        return new ServicePresenter(this);
    }

    @Override
    public void showSearchResults() {
        servicesAdapter.finishLoadMore();
    }

    @Override
    public void onBannerClick(final String url, final Integer slideId) {
        IntentUtils.openLink(getContext(), url);
        if (slideId == null) return;
        logAdsClick(slideId);
    }

    @Override
    public void showNearbyCompanies() {
        servicesAdapter.enableLoadMore();
    }

    @Override
    public void showNoCompanies() {
        servicesAdapter.disableLoadMore();

    }

    @Override
    public void appendCompanies(final List<CompanyModel> models) {
        Timber.d("updateCompany models size: " + models.size());
        companies.addAll(models);
        servicesAdapter.setCompanies(companies);
        companyCount += models.size();
    }

    @Override
    public void onPartnerAdded(int position) {
        servicesAdapter.notifyItemChanged(position);
    }

    @Override
    public void setCompanies(final List<CompanyModel> models) {
        Timber.d("setSearchResults models size: " + models.size());
        companies = models;

        servicesAdapter.setCompanies(models);
        companyCount = models.size();
    }

    @Override
    public ArrayList<FilterItem> getLocationFilters() {
        return locationFilters;
    }

    @Override
    public void onCompanySelected(final CompanyModel model) {
        replaceFragment(R.id.container_main,
            ServiceItemFragment.newInstance(model.id, model.distance),
            ServiceItemFragment.TAG);
        presenter.sendUserAction(1, model.id);
    }

    @Override
    public void addToPartners(final ArrayList<CompanyModel> models, CompanyModel companyModel, int position) {
        // The channel id comes from newInstanceForPartners, with -1 when it is absent.
        int channelId = getArguments().getInt("channel_id", -1);
        presenter.addPartnerToCompany(channelId, models, companyModel, position);
    }

    @Override
    public void onPartnerAdd(int partnerId, String partnerName) {
        showConfirmDialog(partnerId, partnerName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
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
            rebuildActiveFilters();
        }
        // Reloads the first page when the result was OK or chips already exist, so a cancelled
        // picker still reloads while filters are active. The filter button is marked selected
        // exactly when chips exist.
        if (activeFilters != null && (!activeFilters.isEmpty() || resultCode == Activity.RESULT_OK)) {
            ivFilter.setSelected(!activeFilters.isEmpty());
            filterAdapter.setItems(activeFilters);
            presenter.loadWorkshops(true, makerFilters, motoFilters, locationFilters, serviceFilters, etSearch.getText().toString(), 10, 0);
        }
    }

    @OnClick
    void onAddServiceClicked() {
        if (App.getComponent().getUserManager().isGuest()) {
            presenter.showGuestDialog();
        } else {
            replaceFragment(R.id.container_main, ServiceEditFragment.newInstance(), ServiceEditFragment.TAG);
        }
    }

    @OnClick
    void onFilterButClicked() {
        if (filtersExpanded) {
            blockFilters.setVisibility(View.GONE);
            blockFilterData.setVisibility(View.GONE);
        } else {
            blockFilters.setVisibility(View.VISIBLE);
            blockFilterData.setVisibility(View.VISIBLE);
        }

        filtersExpanded = !filtersExpanded;
    }

    @OnClick
    void onLocationClick() {
        startActivityForResult(SearchActivity.createIntentWithFilters(activity, "location", true, locationFilters), 485);
    }

    @OnClick
    void onMakerClick() {
        startActivityForResult(SearchActivity.createIntentWithFiltersAndTitle(activity, "carList", true, makerFilters, R.string.select_maker), 484);
    }

    @OnClick
    void onMotoClick() {
        startActivityForResult(SearchActivity.createIntentWithFiltersAndTitle(activity, "motorcycleList", true, motoFilters, R.string.select_maker), 487);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVehicleRepair()) activity.onSharingUiChanged(false);
    }

    @OnClick
    void onServiceListClick() {
        startActivityForResult(SearchServiceActivity.createIntent(activity, true, -1, serviceFilters), 486);
    }

    @Override
    public void onStop() {
        if (isVehicleRepair()) activity.onSharingUiChanged(true);
        super.onStop();
    }

    @Override
    public void showBanners(final List<BannerModel> banners) {
        servicesAdapter.setBanners(banners);
        if (banners != null && !banners.isEmpty() && banners.get(0) != null) {
            logAdsView(banners.get(0).getId());
        }
    }

    @Override
    public ArrayList<FilterItem> getModelFilters() {
        return motoFilters;
    }

    @Override
    public void onBannerSelected(final Integer slideId) {
        if (slideId == null) return;
        logAdsView(slideId);
    }

    /**
     * Logs a Firebase click event with the slide id under "slide"; logAdsView does the same for
     * views under its own event name.
     */
    private void logAdsClick(int slideId) {
        Log.d("log_event", "slideId clicked: " + slideId);
        Bundle params = new Bundle();
        params.putInt("slide", slideId);
        FirebaseAnalytics.getInstance(activity).logEvent("arba_business_ads_click", params);
    }

    private void logAdsView(int slideId) {
        Log.d("log_event", "slideId seen: " + slideId);
        Bundle params = new Bundle();
        params.putInt("slide", slideId);
        FirebaseAnalytics.getInstance(activity).logEvent("arba_business_ads_view", params);
    }

    /**
     * Marks the instance as vehicle repair and stores the screen type that picks the back handler.
     */
    public static ServicesCardsFragment newInstanceForRepair(boolean screenType) {
        Bundle b = new Bundle();
        b.putBoolean("screen_type", screenType);
        b.putBoolean("vehicle_repair", true);
        ServicesCardsFragment fragment = new ServicesCardsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Partners and the channel id are stored together; initViews reads the partner list only when
     * fromPartners is true.
     */
    public static ServicesCardsFragment newInstanceForPartners(ArrayList<CompanyModel> partners, boolean fromPartners, int channelId) {

        Bundle b = new Bundle();
        b.putParcelableArrayList("partners", partners);
        b.putBoolean("from_partners", fromPartners);
        b.putInt("channel_id", channelId);
        ServicesCardsFragment fragment = new ServicesCardsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Coordinates are stored only when lat is non-null; otherwise loadLocation falls back to
     * device locations.
     */
    public static ServicesCardsFragment newInstanceForCoordinates(Double lat, Double lng) {
        Bundle b = new Bundle();
        if (lat != null) {
            b.putDouble("arg_lat", lat);
            b.putDouble("arg_lng", lng);
        }
        ServicesCardsFragment fragment = new ServicesCardsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * A repair instance without "screen_type", so screenType stays false and the back button uses
     * onPrevClicked.
     */
    public static ServicesCardsFragment newRepairInstance() {
        Bundle b = new Bundle();
        b.putBoolean("vehicle_repair", true);
        ServicesCardsFragment fragment = new ServicesCardsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Passes the coordinates to presenter.setPriceRange and subscribes the search box again, so
     * later searches run after the location is set.
     */
    private void updateServicesLocation(Double lat, Double lng) {
        if (lat == null) return;
        presenter.setPriceRange(lat, lng);
        presenter.subscribeSearch(RxTextView.textChanges(etSearch));
    }

}
