/*
 * Creates or edits a company profile. The form is filled from a fetched company, from
 * presenter-held local state, or left blank for creation. initViews decides create versus edit
 * from the company id argument, wires the chip lists, toolbar and link-name watcher, then asks the
 * presenter either to restore locally saved input or to fetch the company, which arrives through
 * showCompany into bindCompany. Sub-screens for location, coordinates, filters, work days and
 * subscription report back through onActivityResult by request code, which updates the matching
 * fields. saveCompany validates the form and then sends every field to the presenter's create or
 * update call.
 */
package com.melvania.arba.service_edit.fragments;

import com.jakewharton.rxbinding2.widget.RxTextView;

import timber.log.Timber;

import com.jakewharton.rxbinding2.InitialValueObservable;

import com.bumptech.glide.request.RequestOptions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.DayOfWeek;
import com.melvania.arba.billing.subs.SubscriptionActivity;
import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.company.presenter.CompanyEditPresenter;
import com.melvania.arba.company.presenter.CompanyEditView;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.maps.MapsActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.search.SearchActivity;
import com.melvania.arba.search.adapter.FilterAdapter;
import com.melvania.arba.services.SearchServiceActivity;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.EntityType;
import com.melvania.arba.utils.IntentUtils;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view. The presenter calls back with showCompany, setNameValid,
 * onCompanyCreated, onCompanyUpdated, onCompanyDeleted and close, while the fragment owns the form
 * state sent on save.
 */
public class ServiceEditFragment extends BaseFragment<MainActivity, CompanyEditPresenter> implements CompanyEditView {


	public static final String TAG = ServiceEditFragment.class.getSimpleName();
	@BindView(R.id.iv_company_image)
	ImageView ivCompanyImage;
	@BindView(R.id.tv_change_pic)
	TextView tvChangePic;
	@BindView(R.id.et_company_title)
	EditText etCompanyName;
	@BindView(R.id.et_company_link_name)
	EditText etCompanyLinkName;
	@BindView(R.id.tv_company_location)
	TextView tvCompanyLocation;
	@BindView(R.id.et_company_description)
	EditText etCompanyDescription;
	@BindView(R.id.tv_lat)
	TextView tvLat;
	@BindView(R.id.tv_lng)
	TextView tvLng;
	@BindView(R.id.et_company_phone)
	EditText etCompanyPhone;
	@BindView(R.id.et_company_address)
	EditText etCompanyAddress;
	@BindView(R.id.et_company_site)
	EditText etCompanyWebsite;
	@BindView(R.id.et_company_email)
	EditText etCompanyEmail;
	@BindView(R.id.et_company_youtube)
	EditText etCompanyYouTube;
	@BindView(R.id.et_company_instagram)
	EditText etCompanyInstagram;
	@BindView(R.id.et_company_telegram)
	EditText etCompanyTelegram;
	@BindView(R.id.tv_share_link)
	TextView tvShareLink;
	@BindView(R.id.rv_car_models)
	RecyclerView rvCarModels;
	@BindView(R.id.rv_service)
	RecyclerView rvServices;

	@BindView(R.id.tv_days_work)
	TextView tvDaysWork;
	@BindView(R.id.iv_company_location)
	ImageView ivCompanyLocation;
	@BindView(R.id.fl_container_manage_role)
	FrameLayout containerManageRole;
	@BindView(R.id.tv_text_mng_role)
	TextView containerTitleManageRole;

	@BindView(R.id.rl_delete_comp)
	RelativeLayout containerDeleteCompany;
	@BindView(R.id.but_comp_delete)
	Button butCompanyDelete;

	@BindView(R.id.tv_premium_upgrade)
	TextView upgradeButton;


	@BindView(R.id.pagertitle)
	TextView toolbarTitle;
	@BindView(R.id.prevBut)
	TextView prevBut;
	@BindView(R.id.nextBut)
	TextView nextBut;

	private FilterAdapter carModelsAdapter;
	private FilterAdapter servicesAdapter;
	private List<FilterItem> selectedCarFilters = new ArrayList<>();
	private List<FilterItem> selectedServiceFilters = new ArrayList<>();
	/**
	 * Selected location id. It is -1 when the bound company has neither a location object nor a
	 * non-zero locationId, and is replaced by the location picker's result.
	 */
	private int locationId;
	/**
	 * Coordinates start at 0.0 and are overwritten only by a bound company with lat/lng or by the
	 * coordinates result. showLocation reads these fields, not its own parameters, when building
	 * the map URL.
	 */
	private Double latitude = 0.0d;
	private Double longitude = 0.0d;
	/**
	 * Stored as a Double but always sent as an int via intValue(). showLocation replaces a null or
	 * 0 zoom with 8.0.
	 */
	private Double zoom = 0.0d;
	/**
	 * True when the fragment was created with a company id, so -1 (no argument) means create mode.
	 */
	private boolean isEditMode = false;
	private int companyId;
	/**
	 * Null until bindCompany runs. In create mode it stays null, so selectDaysOfWork passes a null
	 * schedule and updateCompanyData passes a null company.
	 */
	private CompanyModel company;
	private List<DayOfWeek> workDays;



	// Set before opening a sub-screen so the entered data is restored from the presenter on return
	private boolean isNavigatingAway;

	/**
	 * Updates the zoom field before loading the map image, because the URL reads this.zoom. For
	 * example, zoom null gives 8.0 and zoom 12 gives 12.0. Coordinates are shown with five
	 * decimals, so 41.2 becomes "41.20000". Callers must assign this.latitude and this.longitude
	 * first.
	 */
	private void showLocation(Double latitude, Double longitude, Integer zoom) {
		if (zoom == null || zoom == 0) {
			this.zoom = 8.0;
		} else {
			this.zoom = zoom.doubleValue();
		}
		String lat = String.format("%.5f", latitude);
		String lng = String.format("%.5f", longitude);
		tvLat.setText(lat);
		tvLng.setText(lng);
		ivCompanyLocation.setVisibility(View.VISIBLE);
		Glide
				.with(this)
				.load(IntentUtils.buildStaticMapUrl(getActivity(), this.latitude, this.longitude, this.zoom.intValue()))
				.into(ivCompanyLocation);
	}

	private void showToast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Copies a company model into every form field. It relies on setupCarModelsList and
	 * setupServicesList having created the adapters, which initViews does before fetching.
	 */
	private void bindCompany(CompanyModel company) {
		this.company = company;

		// Hides the upgrade prompt for premium companies. Only edit mode touches it, so in create
		// mode it keeps its layout visibility.
		if (isEditMode) {
			boolean premium = company.isPremium();
			upgradeButton.setVisibility(premium ? View.GONE : View.VISIBLE);
		}

		Timber.d("Company name: " + company.name);
		// The current user counts as creator only in edit mode and only when they are the
		// company's admin. Role management also needs isPartnerNow(), while deletion needs only
		// creator status.
		final boolean isCreator = isEditMode && company.admin.user_id ==
				App
						.getComponent()
						.getUserManager()
						.getUserId();

		containerManageRole.setVisibility(isCreator && company.isPartnerNow() ? View.VISIBLE : View.GONE);
		containerTitleManageRole.setVisibility(isCreator && company.isPartnerNow() ? View.VISIBLE : View.GONE);
		containerDeleteCompany.setVisibility(isCreator ? View.VISIBLE : View.GONE);

		// Falls back to the picked image path when the company has no avatar. loadAvatar ignores a
		// null or empty path.
		loadAvatar(TextUtils.isEmpty(company.avatar) ? imagePath : company.avatar);
		etCompanyName.setText(company.name);

		final String linkName = company.link_name;
		if (linkName != null) {
			etCompanyLinkName.setText(linkName);
		}

		final CarCountryItem location = company.location;
		// Prefers the nested location object, then a non-zero flat locationId, otherwise -1. The
		// displayed name follows the same order, with an empty string as the last resort.
		locationId = location != null ? location.location.id : (company.locationId != 0 ? company.locationId : -1);
		tvCompanyLocation.setText(location != null ? location.location.name : (TextUtils.isEmpty(company.companyLocationName) ? "" : company.companyLocationName));

		etCompanyDescription.setText(company.description);
		tvDaysWork.setText(com.melvania.arba.utils.TextUtils.formatSchedule(company.workDaysHours));

		// Both coordinates must be present. Each string goes through Double.parseDouble before
		// showLocation runs.
		if (company.lat != null && company.lng != null) {
			latitude = Double.parseDouble(company.lat);
			longitude = Double.parseDouble(company.lng);
			showLocation(latitude, longitude, company.zoom);
		}

		etCompanyPhone.setText(company.phone);
		etCompanyAddress.setText(company.address);
		etCompanyWebsite.setText(company.website);
		etCompanyEmail.setText(company.email);
		etCompanyYouTube.setText(company.youtube);
		etCompanyInstagram.setText(company.instagram);
		etCompanyTelegram.setText(company.telegram);


		// Prefers the already simplified filter lists and otherwise converts the raw filter models
		// into chip items.
		this.selectedCarFilters = company.carsFilterSimple == null ? carFiltersToItems(company.carFilters) : company.carsFilterSimple;
		this.selectedServiceFilters = company.servicesFilterSimple == null ? serviceFiltersToItems(company.serviceFilters) : company.servicesFilterSimple;

		if (!selectedCarFilters.isEmpty()) {
			// Inserts a "clear all" chip with id 0 at the front unless one is already there, so
			// binding the same list twice does not add a second one. For example, [A(5), B(9)]
			// becomes [clear(0), A, B].
			if (selectedCarFilters.get(0).getId() != 0) {
				selectedCarFilters.add(0, new CarTypeItem(0, getString(R.string.search_clear_all), ""));
			}
			refreshCarModelsList();
		}

		if (!selectedServiceFilters.isEmpty()) {
			if (selectedServiceFilters.get(0).getId() != 0) {
				selectedServiceFilters.add(0, new CarTypeItem(0, getString(R.string.search_clear_all), ""));
			}
			refreshServicesList();
		}
		this.workDays = company.workDaysHours;
	}

	/**
	 * Reports the action name to the target fragment by calling its onActivityResult directly with
	 * the target request code and RESULT_OK. It does nothing when no target is set.
	 */
	private void sendResult(ServiceItemFragment.ResultAction action) {
		final Fragment targetFragment = getTargetFragment();
		if (targetFragment != null) {
			final Intent data = new Intent();
			data.putExtra("ARG_STRING", action.name());
			targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
		}
	}

	/**
	 * Checks fields in a fixed order and stops at the first failure, showing its toast. An image
	 * is required only when creating. The link name is optional but must pass isValidUsername if
	 * typed. An empty latitude label means no coordinates were picked.
	 */
	private boolean validateForm() {
		if (!isEditMode && imagePath.isEmpty()) {
			showToast(getString(R.string.text_comp_title_set));
			return false;
		}

		if (etCompanyName.getText().toString().isEmpty()) {
			showToast(getString(R.string.text_comp_name_set));
			return false;
		}

		if (!etCompanyLinkName.getText().toString().isEmpty()
				&& !com.melvania.arba.utils.TextUtils.isValidUsername(etCompanyLinkName.getText().toString())) {
			showToast(getString(R.string.invalid_link));
			return false;
		}

		if (tvCompanyLocation.getText().toString().isEmpty()) {
			showToast(getString(R.string.text_comp_location_set));
			return false;
		}

		if (tvDaysWork.getText().toString().isEmpty()) {
			showToast(getString(R.string.text_comp_days_set));
			return false;
		}

		if (tvLat.getText().toString().isEmpty()) {
			showToast(getString(R.string.text_comp_geo_location_set));
			return false;
		}

		if (etCompanyPhone.getText().toString().isEmpty()) {
			showToast(getString(R.string.text_comp_phone_set));
			return false;
		}

		return true;
	}


	/**
	 * Maps each car filter to a chip whose id is its mark id. The service variant below uses
	 * getOriginal() as the id.
	 */
	private ArrayList<FilterItem> carFiltersToItems(List<CompanyModel.CarFilterModel> filters) {
		ArrayList<FilterItem> carFilters = new ArrayList<>();
		for (int i = 0; i < filters.size(); i++) {
			carFilters.add(new CarTypeItem(filters.get(i).getMarkId(), filters.get(i).name, ""));
		}
		return carFilters;
	}

	private ArrayList<FilterItem> serviceFiltersToItems(List<CompanyModel.ServiceFiltersModel> filters) {
		ArrayList<FilterItem> serviceFilters = new ArrayList<>();
		for (int i = 0; i < filters.size(); i++) {
			serviceFilters.add(new CarTypeItem(filters.get(i).getOriginal(), filters.get(i).name, ""));
		}
		return serviceFilters;
	}

	/**
	 * Chips wrap at five per row with scrolling disabled, so the list grows in the page instead of
	 * scrolling. Tapping a chip routes to removeCarFilter.
	 */
	private void setupCarModelsList() {
		ChipsLayoutManager.Builder factory = ChipsLayoutManager.newBuilder(activity);
		factory.setChildGravity(Gravity.FILL);
		factory.setScrollingEnabled(false);
		factory.setMaxViewsInRow(5);
		factory.setGravityResolver(position -> Gravity.CENTER_VERTICAL);
		factory.setOrientation(ChipsLayoutManager.HORIZONTAL);
		ChipsLayoutManager.StrictBuilder strategyBuilder = factory.setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT);
		strategyBuilder.withLastRow(true);
		ChipsLayoutManager layoutManager = strategyBuilder.build();
		carModelsAdapter = new FilterAdapter(getContext(), this::removeCarFilter);

		rvCarModels.setHasFixedSize(true);
		rvCarModels.setLayoutManager(layoutManager);
		rvCarModels.addItemDecoration(new com.beloo.widget.chipslayoutmanager.SpacingItemDecoration(16, 16));
		rvCarModels.setAdapter(carModelsAdapter);
	}

	private void setupServicesList() {
		ChipsLayoutManager.Builder factory = ChipsLayoutManager.newBuilder(activity);
		factory.setChildGravity(Gravity.FILL);
		factory.setScrollingEnabled(false);
		factory.setMaxViewsInRow(5);
		factory.setGravityResolver(position -> Gravity.CENTER_VERTICAL);
		factory.setOrientation(ChipsLayoutManager.HORIZONTAL);
		ChipsLayoutManager.StrictBuilder strategyBuilder = factory.setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT);
		strategyBuilder.withLastRow(true);
		ChipsLayoutManager layoutManager = strategyBuilder.build();
		servicesAdapter = new FilterAdapter(getContext(), this::removeServiceFilter);

		rvServices.setHasFixedSize(true);
		rvServices.setLayoutManager(layoutManager);
		rvServices.addItemDecoration(new com.beloo.widget.chipslayoutmanager.SpacingItemDecoration(16, 16));
		rvServices.setAdapter(servicesAdapter);
	}

	private void setupToolbar() {
		toolbarTitle.setText(getString(R.string.text_edit_services_profile));
		prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
		prevBut.setOnClickListener(this::onPrevClicked);
		nextBut.setText(R.string.all_done);
		nextBut.setTextColor(Color.BLACK);
		nextBut.setOnClickListener(this::onNextClicked);
	}


	/**
	 * Copies the share link text as it is shown, which is built in setNameValid.
	 */
	private void copyShareLink(View v) {
		AppUtils.copyTextWithToast(App.getComponent().getContext(), tvShareLink.getText().toString());
	}

	private void onPrevClicked(View view) {
		dismiss();
	}

	private void onNextClicked(View view) {
		saveCompany(true);
	}

	/**
	 * The delete listener is attached only in edit mode, so companyId here is never -1.
	 */
	private void onDeleteClicked(View view) {
		presenter.deleteCompany2(companyId);
	}


	private void loadAvatar(String path) {
		if (path != null && !path.isEmpty()) {
			Glide
					.with(getActivity())
					.load(path)
					.apply(RequestOptions.centerCropTransform())
					.into(ivCompanyImage);
		}
	}

	/**
	 * Tapping the id-0 "clear all" chip empties the list and hides it. Any other chip is removed
	 * on its own. If only the clear-all chip is left afterwards, the list is reset and hidden too.
	 * For example, [clear, A] and tapping A gives [clear], which has size 1, so it is cleared.
	 */
	private void removeCarFilter(FilterItem filter) {
		if (filter.getId() == 0) {
			selectedCarFilters = new ArrayList<>();
			rvCarModels.setVisibility(View.GONE);
		}

		if (selectedCarFilters != null && !selectedCarFilters.isEmpty()) {
			selectedCarFilters.remove(filter);
			carModelsAdapter.setFilters(selectedCarFilters);
		}

		if (selectedCarFilters.size() == 1) {
			selectedCarFilters = new ArrayList<>();
			rvCarModels.setVisibility(View.GONE);
		}
	}

	/**
	 * Without a company id argument, initViews reads -1 and the fragment opens in create mode.
	 */
	public static ServiceEditFragment newInstance() {
		Bundle args = new Bundle();

		ServiceEditFragment fragment = new ServiceEditFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static ServiceEditFragment newInstance(int companyId) {
		Bundle args = new Bundle();
		ServiceEditFragment fragment = new ServiceEditFragment();
		args.putInt("ARG_COMPANY_ID", companyId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Nothing is sent unless validation passes. Only update takes the close flag, so the work-days
	 * auto-save can update the company without leaving the screen.
	 */
	private void saveCompany(boolean close) {
		if (!validateForm()) return;

		if (isEditMode) {
			presenter.updateCompany2(
					companyId,
					imagePath,
					etCompanyName.getText().toString(),
					etCompanyLinkName.getText().toString(),
					locationId,
					etCompanyDescription.getText().toString(),
					latitude,
					longitude,
					zoom.intValue(),
					etCompanyPhone.getText().toString(),
					etCompanyAddress.getText().toString(),
					etCompanyWebsite.getText().toString(),
					etCompanyEmail.getText().toString(),
					etCompanyYouTube.getText().toString(),
					etCompanyInstagram.getText().toString(),
					etCompanyTelegram.getText().toString(),
					selectedCarFilters,
					selectedServiceFilters,
					workDays,
					close
			);
		} else {
			presenter.createCompany2(
					imagePath,
					etCompanyName.getText().toString(),
					etCompanyLinkName.getText().toString(),
					locationId,
					etCompanyDescription.getText().toString(),
					latitude,
					longitude,
					zoom.intValue(),
					etCompanyPhone.getText().toString(),
					etCompanyAddress.getText().toString(),
					etCompanyWebsite.getText().toString(),
					etCompanyEmail.getText().toString(),
					etCompanyYouTube.getText().toString(),
					etCompanyInstagram.getText().toString(),
					etCompanyTelegram.getText().toString(),
					selectedCarFilters,
					selectedServiceFilters,
					workDays
			);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_service_edit;
	}


	/**
	 * Shows the chip list and hands it to the adapter only when it has items. An empty or null
	 * result leaves the current visibility unchanged.
	 */
	private void refreshServicesList() {
		if (selectedServiceFilters != null && !selectedServiceFilters.isEmpty()) {
			rvServices.setVisibility(View.VISIBLE);
			servicesAdapter.setFilters(selectedServiceFilters);
		}
	}

	private void refreshCarModelsList() {
		if (selectedCarFilters != null && !selectedCarFilters.isEmpty()) {
			rvCarModels.setVisibility(View.VISIBLE);
			carModelsAdapter.setFilters(selectedCarFilters);
		}
	}

	/**
	 * Stores the current form input, including the displayed location name, in the presenter
	 * before a sub-screen opens, so that loadCompanyLocal can restore it when initViews runs
	 * again.
	 */
	private void updateCompanyData() {
		presenter.saveCompanyLocal(
				isEditMode,
				company,
				imagePath,
				etCompanyName.getText().toString(),
				etCompanyLinkName.getText().toString(),
				tvCompanyLocation.getText().toString(),
				locationId,
				etCompanyDescription.getText().toString(),
				latitude,
				longitude,
				zoom.intValue(),
				etCompanyPhone.getText().toString(),
				etCompanyAddress.getText().toString(),
				etCompanyWebsite.getText().toString(),
				etCompanyEmail.getText().toString(),
				etCompanyYouTube.getText().toString(),
				etCompanyInstagram.getText().toString(),
				etCompanyTelegram.getText().toString(),
				selectedCarFilters,
				selectedServiceFilters,
				workDays
		);
	}

	/**
	 * Uses the same clear-all and last-chip rules as removeCarFilter, applied to the service list.
	 */
	private void removeServiceFilter(FilterItem filter) {
		if (filter.getId() == 0) {
			selectedServiceFilters = new ArrayList<>();
			rvServices.setVisibility(View.GONE);
		}

		if (selectedServiceFilters != null && !selectedServiceFilters.isEmpty()) {
			selectedServiceFilters.remove(filter);
			servicesAdapter.setFilters(selectedServiceFilters);
		}

		if (selectedServiceFilters.size() == 1) {
			selectedServiceFilters = new ArrayList<>();
			rvServices.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initViews(View rootView) {
		// A missing ARG_COMPANY_ID gives -1, which selects create mode.
		companyId = getArguments().getInt("ARG_COMPANY_ID", -1);
		isEditMode = companyId != -1;

		// Feeds every link-name edit to the presenter, which checks availability through this
		// view's setNameValid.
		final InitialValueObservable<CharSequence> textChangeObservable = RxTextView.textChanges(etCompanyLinkName);
		presenter.watchCompanyName(textChangeObservable);

		setupToolbar();
		setupCarModelsList();
		setupServicesList();


		if (isEditMode) {
			butCompanyDelete.setOnClickListener(this::onDeleteClicked);
		}
		// Returning from a sub-screen restores locally saved input instead of refetching, so
		// unsaved edits survive. The flag is then cleared so later view creations fetch normally.
		if (isNavigatingAway) {
			presenter.loadCompanyLocal();
		} else if (isEditMode) {
			presenter.fetchCompany(companyId);
		}
		isNavigatingAway = false;
	}

	@Override
	public void onCompanyCreated() {
		Toast.makeText(activity, R.string.text_company_created, Toast.LENGTH_SHORT).show();
		dismiss();
	}

	@Override
	public void setNameValid(final boolean valid) {
		// Builds the share link from the trimmed name. It is enabled only when the name is valid
		// and non-empty, and the copy listener is attached only on a valid result.
		final String linkName = etCompanyLinkName.getText().toString().trim();

		final String entityPrefix = EntityType.Workshop.name();
		tvShareLink.setText
				("https://app.example/" + entityPrefix + "/" + linkName);
		tvShareLink.setEnabled(valid && !linkName.isEmpty());
		if (valid) {
			etCompanyLinkName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_correct, 0);
			tvShareLink.setOnClickListener(this::copyShareLink);
		} else {
			etCompanyLinkName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_check_wrong, 0);
		}
	}

	@OnClick
	void addImage() {
		pickImageForCrop(this.ivCompanyImage, false);
	}

	@OnClick
	void addImageFromPlaceHolder() {
		pickImageForCrop(this.ivCompanyImage, false);
	}

	@Override
	protected CompanyEditPresenter createPresenter() {
		return new CompanyEditPresenter(this);
	}

	@Override
	public void close() {
		dismiss();
	}

	@Override
	public void onCompanyDeleted() {
		Toast.makeText(activity, R.string.text_comp_deleted, Toast.LENGTH_SHORT).show();
		sendResult(ServiceItemFragment.ResultAction.COMPANY_DELETED);
		// Notifies the target of the deletion before popping two back-stack entries.
		popBackStackTwice();
	}

	@OnClick
	void manageCompanyRoles() {
        // The flag and the local save must happen before the role screen is added, so this form
        // can restore its input afterwards.
        isNavigatingAway = true;
        updateCompanyData();
        addFragment(R.id.container_main, ServiceRoleManagmentFragment.newInstance(companyId), ServiceRoleManagmentFragment.TAG);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each request code matches one launcher in this fragment. Results other than RESULT_OK
		// are ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1200) {
				// After the subscription screen, the premium state is re-read from the shared
				// company manager instead of this fragment's model.
				CompanyModel company = App.getComponent().getCompanyManager().getCompany();
				if (company != null) {
					upgradeButton.setVisibility(company.isPremium() ? View.GONE : View.VISIBLE);
				}
			}
			if (requestCode == 7319 && data != null && data.getExtras() != null) {
				CarCountryItem locationItem = data.getExtras().getParcelable("extra_location_model");
				if (locationItem != null) {
					tvCompanyLocation.setText(locationItem.getName());
					locationId = locationItem.getId();
				}
			}
			if (requestCode == 1007 && data != null) {
				// A missing LAT or LNG extra reads as 0, and a missing ZOOM reads as 8. A zoom of
				// 0 is also turned into 8 by showLocation.
				latitude = data.getDoubleExtra("LAT", 0d);
				longitude = data.getDoubleExtra("LNG", 0d);
				zoom = data.getDoubleExtra("ZOOM", 8);
				showLocation(latitude, longitude, zoom.intValue());
			}
			if (requestCode == 484) {
				// The picker's returned list replaces the selection entirely, and whatever it
				// contains is shown as is.
				this.selectedCarFilters = data.getParcelableArrayListExtra("result_filters");
				refreshCarModelsList();
			}
			if (requestCode == 486) {
				this.selectedServiceFilters = data.getParcelableArrayListExtra("result_filters");
				refreshServicesList();
			}
			// This code matches the target request code that selectDaysOfWork sets. In edit mode
			// the new schedule is saved at once without closing the screen.
			if (requestCode == 24730) {
				this.workDays = data.getParcelableArrayListExtra("arg_days_list");
				presenter.setWorkDaysHours((ArrayList<DayOfWeek>) workDays);
				if (isEditMode) {
					saveCompany(false);
				}
			}
		}
	}

	@OnClick
	void pickCoordinates() {
		MapsActivity.startForResult(this);
	}

	@OnClick
	void selectCarLocation() {
		startActivityForResult(SearchActivity.createIntent(activity, "location", false), 7319);
	}

	@SuppressLint("DefaultLocale")
	@OnClick
	void selectDaysOfWork() {
		isNavigatingAway = true;
		updateCompanyData();

		// Opens the schedule editor with the bound company's original schedule, or null in create
		// mode, rather than any schedule already edited here.
		final Fragment workDaysHoursFragment = ServiceDaysHoursFragment
				.Companion
				.newInstance(
						company == null ? null : company.workDaysHours
				);
		workDaysHoursFragment.setTargetFragment(this, 24730);
		replaceFragmentAnimated(R.id.container_main, workDaysHoursFragment, ServiceDaysHoursFragment.Companion.getTag());
	}

	@OnClick
	void selectModelsFilter() {
		// Passes the current selection so the picker opens with it preselected. The result comes
		// back under request code 484.
		startActivityForResult(
				SearchActivity.createIntentWithFiltersAndTitle(
						activity,
						"carList",
						true,
						(ArrayList<FilterItem>) selectedCarFilters,
						R.string.select_maker
				),
				484
		);

	}

	@OnClick
	void selectServices() {
		startActivityForResult(
				SearchServiceActivity.createIntent(
						activity,
						true,
						-1,
						(ArrayList<FilterItem>) selectedServiceFilters
				),
				486
		);
	}

	@OnClick
	void upgradeCompany() {
		// Sends the current company model, which is null in create mode, to the subscription
		// screen. The result is handled under code 1200.
		final Intent intent = new Intent(getContext(), SubscriptionActivity.class);
		intent.putExtra("KEY_COMPANY", company);
		startActivityForResult(intent, 1200);
	}

	@Override
	public void onCompanyUpdated() {
		// Unlike creation, an update neither dismisses nor closes the screen here.
		Toast.makeText(activity, R.string.text_company_udpated, Toast.LENGTH_SHORT).show();
		sendResult(ServiceItemFragment.ResultAction.COMPANY_UPDATED);
	}

	@Override
	public void showCompany(CompanyModel company) {
		bindCompany(company);
	}

}
