/*
 * Shows a garage of cars in expandable, draggable groups below a header, with banners, vehicle
 * transfers, and chat and moderation actions in the toolbar. Loading runs as a chain: initViews
 * reads an owner id or a username and requests vehicle groups, and showGroupCars stores them and
 * calls hideProgress, which picks the garage request. showGarage or showEmptyState then builds the
 * adapters and the toolbar through initGarageList, and showGarageList fills them but does nothing
 * until an adapter exists. The ownGarage flag steers the request, swipe refresh, caching and the
 * toolbar buttons. Reloads come from a swipe or from GarageRepository's loading LiveData.
 */
package com.melvania.arba.garage.screens;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.GroupCarModel;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.api.responses.VehicleTransferContract;
import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.chat.screens.DirectDialogSearchFragment;
import com.melvania.arba.chat.screens.DirectMsgFragment;
import com.melvania.arba.garage.adapter.CarAdapter;
import com.melvania.arba.garage.adapter.GarageCarAdapter;
import com.melvania.arba.garage.adapter.GarageItemListener;
import com.melvania.arba.garage.adapter.HeaderWrapperAdapter;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.presenters.GaragePresenter;
import com.melvania.arba.garage.view.GarageView;
import com.melvania.arba.new_pack.badges.FragmentExtensionsKt;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.new_pack.mvp.vehicle.edit.VehicleAddEditFragment;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.Constants;
import com.melvania.arba.utils.DialogDefaultCallbacks;
import com.melvania.arba.utils.DialogUtils;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.utils.ModerationCallbackHelper;
import com.melvania.arba.utils.ModerationUtils;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GarageFragment extends BaseFragment<MainActivity, GaragePresenter> implements GarageView, GarageItemListener, GarageCarAdapter.CarCardListener, SwipeRefreshLayout.OnRefreshListener {

	public final static String TAG = GarageFragment.class.getSimpleName();

	@BindView(R.id.tv_toolbar_prev) TextView prevBut;
	@BindView(R.id.tv_toolbar_next) TextView nextBut;
	@BindView(R.id.iv_toolbar_logo) ImageView toolbarLogo;
	@BindView(R.id.refresh_garage) SwipeRefreshLayout refreshLayout;
	@BindView(R.id.rv_garage_posts) RecyclerView recyclerView;
	@BindView(R.id.but_more) ImageView butMore;
	@BindView(R.id.rl_toolbar_chat_icon_container) RelativeLayout chatBtnContainer;
	@BindView(R.id.tv_unread_messages_count) TextView tvMsgsUnreadCount;
	@BindView(R.id.tvToolbarUnreadCount) TextView tvToolbarUnreadCount;

	// data
	private int readOnlyMode;
	private int currentUserId; // this variable is used to properly display menu button

	/**
	 * Holds the car adapter after dragMgr and then expMgr have wrapped it, and headerAdapter wraps
	 * this in turn for the RecyclerView.
	 */
	private RecyclerView.Adapter wrappedAdapter;
	private HeaderWrapperAdapter headerAdapter;
	private CarAdapter carAdapter;
	/**
	 * Points at the carsList of the latest response, including the empty placeholder inserted at
	 * index 0.
	 */
	private List<CarModel> carList = new ArrayList<>();
	/**
	 * When true, hideProgress fetches a garage by username or id and swipe refresh is turned off.
	 * When false, it calls loadOwnGarage, swipe refresh is enabled, responses are cached, and
	 * showLoading may show the pending badge.
	 */
	private boolean ownGarage = true;
	private String username;

	/**
	 * Null until showGroupCars stores the loaded groups. setupAdapters passes whatever is here to
	 * the car adapter, so the groups must arrive before the list is built.
	 */
	private GroupCarModel[] groupCars = null;

	/**
	 * Records that slide slideId was shown, both as a debug log line and as a Firebase Analytics
	 * event that carries slide_id.
	 */
	private void logSlideSeen(int slideId) {
		Log.d("log_event", "slideId seen: " + slideId);

		Bundle bundle = new Bundle();
		bundle.putInt("slide_id", slideId);

		FirebaseAnalytics.getInstance(activity).logEvent("arba_business_offer_view", bundle);
	}

	/**
	 * Overwrites readOnlyMode with carId and ownGarage with isPrivate without reloading anything.
	 * The new values matter only to later readers such as hideProgress, updateToolbar or
	 * onVehicleCardClicked.
	 */
	@Override
	public void updateCarStatus(int carId, boolean isPrivate) {
		readOnlyMode = carId;
		ownGarage = isPrivate;
	}

	@Override
	public void updateCounters(int carPosition, int position, int bannerId) {
		carAdapter.removeBanner(carPosition, position, bannerId);
	}

	@Override
	public void onBannerRejectClicked(int carPosition, int position, int bannerId) {
		presenter.showBannerRejected(carPosition, position, bannerId);
	}

	/**
	 * Only a positive answer rejects the banner. The arguments go to rejectBanner in the order
	 * bannerId, position, carPosition, which differs from the order closeBanner takes.
	 */
	@Override
	public void updateStats(int bannerId, int position, int carPosition) {
		DialogUtils.showSimpleConfirm(activity, new DialogUtils.ConfirmListener() {

			@Override
			public void onPositive() {
				presenter.rejectBanner(bannerId, position, carPosition);
			}

			// Declining leaves the banner in place and sends nothing to the presenter.
			@Override
			public void onNegative() {

			}

			@Override
			public void onCancel() {
				// Inside this anonymous class, this is the ConfirmListener, not the fragment.
				DialogDefaultCallbacks.onCancelDefault(this);
			}
		}, getString(R.string.remove_offer), getString(R.string.no), getString(R.string.yes));
	}

	/**
	 * Each call creates new CarAdapter and HeaderWrapperAdapter instances and puts the new header
	 * adapter on the RecyclerView. Anything set on the previous adapters is discarded, so data
	 * must be set again afterwards.
	 */
	private void setupAdapters() {
		// dragMgr is a RecyclerViewExpandableItemManager, and every group starts expanded.
		final com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager dragMgr = new com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager(null);
		dragMgr.setDefaultGroupsExpandedState(true);

		// expMgr is a RecyclerViewDragDropManager, and setInitiateOnLongPress(false) below stops a
		// long press alone from starting a drag.
		final com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager expMgr = new com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager();

		carAdapter = new CarAdapter(ownGarage, dragMgr, expMgr, this, this);

		carAdapter.setGroupNames(groupCars);
		carAdapter.setActionListener(new CarAdapter.CarActionListener() {
			@Override
			public void moveCar(int carId, int groupId) {
				presenter.setCarGroup(carId, groupId);
			}

			@Override
			public void addCar(int groupId) {
				// Guests get the presenter's guest dialog instead of the add-vehicle screen.
				if (App.getComponent().getUserSession().isGuest()) {
					presenter.showGuestDialog();
					return;
				}
				VehicleAddEditFragment.Companion companion = VehicleAddEditFragment.Companion;
				addFragment(R.id.container_main, companion.newInstance(groupId), companion.getTAG());
			}
		});
		expMgr.setInitiateOnLongPress(false);

		// the car adapter is wrapped by both item managers before the header wrapper is added
		wrappedAdapter = dragMgr.createWrappedAdapter(carAdapter);
		// expMgr wraps the expandable wrapper, so the header adapter sits directly over the
		// drag-drop layer.
		wrappedAdapter = expMgr.createWrappedAdapter(wrappedAdapter);
		headerAdapter = new HeaderWrapperAdapter(wrappedAdapter, ownGarage);
		// An anonymous HeaderCallback with no bodies compiles only because the interface declares
		// no abstract methods, so header events run whatever default bodies it has.
		headerAdapter.setListener(new HeaderWrapperAdapter.HeaderCallback() {});

		refreshLayout.setOnRefreshListener(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(headerAdapter);
		expMgr.attachRecyclerView(recyclerView);
		dragMgr.attachRecyclerView(recyclerView);
	}

	/**
	 * setupAdapters must come first, because updateToolbar calls carAdapter.setDragEnabled and
	 * carAdapter is null before the first setup.
	 */
	private void initGarageList() {
		setupAdapters();

		updateToolbar(ownGarage, readOnlyMode);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_garage;
	}

	@Override
	protected void initViews(View rootView) {
		// Requires arguments as set by newInstance or newInstanceForUsername. When only a username
		// was given, the id falls back to -1.
		readOnlyMode = getArguments().getInt("garage_read_only", -1);
		currentUserId = App.getComponent().getUserSession().getUserId();

		ownGarage = presenter.isNewGarage(readOnlyMode);

		username = getArguments().getString("garage_username");
		if (username != null) {
			// A username argument always selects a fetch by username, whatever isNewGarage
			// returned. For example, newInstanceForUsername gives readOnlyMode -1 and ownGarage
			// true, so hideProgress calls loadGarageByUsername.
			ownGarage = true;
		}

		// Starts the load chain, which showGroupCars continues.
		presenter.loadVehicleGroups();
	}

	@Override
	public void showUserNotRegistered(String username) {
		App.getComponent().getSnackbarHelper()
				.showMessage(activity.findViewById(android.R.id.content),
						String.format(Locale.getDefault(), getString(R.string.garage_user_has_not_registered_yet), username));
		// The message is formatted with the username, and then the garage screen is closed.
		dismiss();
	}

	/**
	 * Sends the garage request chosen by ownGarage and username: by username if one was given,
	 * otherwise by readOnlyMode as the id, or loadOwnGarage when ownGarage is false. With
	 * ownGarage true, it also stops and disables swipe refresh first.
	 */
	@Override
	public void hideProgress() {
		if (ownGarage) {
			refreshLayout.setRefreshing(false);
			refreshLayout.setEnabled(false);
			if (username != null) {
				presenter.loadGarageByUsername(username);
			} else {
				presenter.loadGarageById(readOnlyMode);
			}
		} else {
			presenter.loadOwnGarage();
		}
	}

	/**
	 * Picks the left icon and its action from the back stack, then sets up the next and more
	 * buttons according to creationMode. For example, a back stack with one entry gives the
	 * hamburger icon, binds the unread badge, and makes a click open the drawer.
	 */
	public void updateToolbar(boolean creationMode, int garageId) {
		boolean showBack = true;
		// With no fragment manager the back arrow stays. Otherwise the menu icon replaces it when
		// getBackStackEntryCount() returns 1 or less.
		if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() <= 1) {
			showBack = false;
		}

		prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(showBack ? R.drawable.ic_back_arrow : R.drawable.ic_gamburger, 0, 0, 0);

		if (!showBack) {
			FragmentExtensionsKt.bindBadgeCount(this, tvToolbarUnreadCount);
		}

		// A copy that the lambda may capture, since showBack is reassigned above.
		final boolean finalShowBack = showBack;
		prevBut.setOnClickListener(v -> onBackOrMenuClick(finalShowBack, v));

		// Outside creationMode, dragging is allowed and the next button opens profile editing.
		if (!creationMode) {

			carAdapter.setDragEnabled(true);
			nextBut.setText(R.string.garage_toolbar_prev);
			nextBut.setTextColor(Color.BLACK);
			nextBut.setOnClickListener(this::openEditProfile);

		} else {
			// Only the icon changes here, and the click listener set above still follows
			// finalShowBack.
			prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);

			// A current user id of 0 or less, or any garage other than the user's own, turns
			// dragging off and shows the report menu. A garageId of -1 from a username launch
			// always takes this branch.
			if (currentUserId <= 0 || garageId != currentUserId) {
				carAdapter.setDragEnabled(false);
				butMore.setVisibility(View.VISIBLE);
				butMore.setOnClickListener(v -> showUserMenu(garageId, v));
			}

			// For moderators, this replaces the report listener just set, since a view keeps only
			// its last click listener, so butMore opens the moderation menu instead.
			if (garageId != currentUserId && App.getComponent().getUserSession().isModerator()) {
				butMore.setVisibility(View.VISIBLE);
				butMore.setOnClickListener(v -> showCarMenu(garageId, v));
			}

			// In creationMode, the next button only closes the garage and keeps its existing text.
			nextBut.setOnClickListener(this::dismissGarage);
		}

		toolbarLogo.setVisibility(View.VISIBLE);
	}

	private void onBackOrMenuClick(boolean showBack, View v) {
		if (showBack) {
			dismiss();
		} else {
			FragmentExtensionsKt.openDrawer(this);
		}
	}

	private void openEditProfile(View v) {
		if (App.getComponent().getUserSession().isGuest()) {
			presenter.showGuestDialog();
		} else {
			addFragment(R.id.container_main, EditProfileFragment.newInstance(), EditProfileFragment.TAG);
		}
	}

	private void showUserMenu(int garageId, View v) {
		// The garage id is reported as a USER target.
		App.getComponent().getModerationUtils().showReportMenu(this, garageId, "USER");
	}

	private void showCarMenu(int garageId, View v) {
		// Inside this callback, this is the ModerationCallback, and that object is what
		// notifyPostRemoved receives. Messages from the menu are ignored.
		App.getComponent().getModerationUtils().showModerationMenu(this, garageId, new ModerationUtils.ModerationCallback() {
			@Override
			public void onMessage(String message) {
				
			}

			@Override
			public void onPostRemoved(int postId) {
				ModerationCallbackHelper.notifyPostRemoved(this, postId);
			}
		});
	}

	private void dismissGarage(View v) {
		dismiss();
	}

	private void rejectTransfer(CarModel model, DialogInterface dialog, int which) {
		// Reached from the transfer dialog's negative button, after onTransferClicked has checked
		// that transferContract is not null. The decision is sent by contract id before the dialog
		// closes.
		presenter.declineTransfer(model.transferContract.getId());
		dialog.dismiss();
	}

	private void acceptTransfer(CarModel model, DialogInterface dialog, int which) {
		// Same preconditions as rejectTransfer, but reached from the positive button.
		presenter.acceptTransfer(model.transferContract.getId());
		dialog.dismiss();
	}

	@Override
	protected GaragePresenter createPresenter() {
		return new GaragePresenter(this);
	}

	@Override
	public void showGarage(GarageResponse response) {
		// Swipe refresh is enabled only when ownGarage is false, and then the adapters and toolbar
		// are rebuilt. The car data itself is set by showGarageList.
		refreshLayout.setEnabled(!ownGarage);
		initGarageList();
	}

	@Override
	public void showGarageList(GarageResponse response) {
		// Data that arrives before showGarage or showEmptyState has built the adapters is dropped.
		if (carAdapter == null) {
			return;
		}
		if (!ownGarage) {
			// Caching happens only when ownGarage is false, both in preferences, which
			// showEmptyState reads, and in the static GarageRepository field.
			App.getComponent().getDataManager().getPreferences().setGarage(response);

			GarageRepository.garageResponse = response;

			CarCountryItem item = response.location;
		}

		carAdapter.setGarageData(response);

		carList = response.carsList;
		headerAdapter.setGarage(response);
		// carList and response.carsList are the same list, so this empty CarModel becomes item 0
		// of what the adapter gets; with 3 cars, the log prints 4. GarageRepository.garageResponse
		// holds the same response, so its list gains the placeholder too.
		response.carsList.add(0, new CarModel());

		carAdapter.setUserPrivate(response.isUserPrivate);
		timber.log.Timber.d("Items: " + carList.size());
		carAdapter.setCars(carList);
		if (refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void showCarDetails(String userId, String userName, String avatarUrl, String fullName) {
		// Shows the chat button and replaces the direct-search action set in showLoading with a
		// direct chat to this user.
		chatBtnContainer.setVisibility(View.VISIBLE);
		chatBtnContainer.setOnClickListener(v -> openDirectMessage(userId, userName, avatarUrl, fullName, v));
	}

	@Override
	public void showGroupCars(GroupCarModel[] cars) {
		// The groups are stored before hideProgress runs, so the list built later in the chain
		// receives them.
		groupCars = cars;

		hideProgress();
	}

	@Override
	public void showLoading() {
		chatBtnContainer.setVisibility(View.GONE);

		// The badge comes from Constants.pendingCount and appears only when ownGarage is false and
		// the count is positive, capped at 9. For example, 4 shows "4", while both 9 and 12 show
		// "9+".
		int leadsCount;
		// The assignment runs only when !ownGarage is true, because && short-circuits, and the
		// else branch never reads leadsCount.
		if (!ownGarage && (leadsCount = Constants.pendingCount) > 0) {
			leadsCount = Math.min(leadsCount, 9);
			tvMsgsUnreadCount.setVisibility(View.VISIBLE);
			tvMsgsUnreadCount.setText(leadsCount != 9 ? String.valueOf(leadsCount) : String.format("%s+", String.valueOf(9)));
		} else {
			tvMsgsUnreadCount.setVisibility(View.INVISIBLE);
		}

		// Until showCarDetails replaces it, this listener makes the chat button open the direct
		// search screen.
		chatBtnContainer.setOnClickListener(this::openDirectSearch);
	}

	private void openDirectSearch(View v) {
		addFragment(R.id.container_main, DirectDialogSearchFragment.newInstance(), DirectDialogSearchFragment.TAG);
	}

	private void openDirectMessage(String userId, String userName, String avatarUrl, String fullName, View v) {
		addFragment(R.id.container_main, DirectMsgFragment.newInstance(userId, userName, avatarUrl, fullName), DirectMsgFragment.TAG);
	}

	public static GarageFragment newInstance(int ownerId) {
		Bundle args = new Bundle();
		// The id is stored under garage_read_only, which initViews reads back.
		args.putInt("garage_read_only", ownerId);

		GarageFragment fragment = new GarageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static GarageFragment newInstanceForUsername(String username) {
		Bundle args = new Bundle();
		// No id is stored, so initViews reads -1 for it.
		args.putString("garage_username", username);

		GarageFragment fragment = new GarageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onGarageRefreshed() {
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void onRefresh() {
		// Starts a reload, and the spinner is stopped later by onGarageRefreshed or
		// showGarageList.
		presenter.loadGarage();
	}

	@Override
	public void onDestroyView() {
		presenter.unregisterBus();
		super.onDestroyView();
	}

	@Override
	public void showEmptyState() {
		// Builds a new list, then fills it from the garage cached in preferences, which
		// showGarageList writes when ownGarage is false. With no cache, the list stays empty. The
		// same placeholder CarModel is inserted at index 0.
		initGarageList();

		GarageResponse response = App.getComponent().getDataManager().getPreferences().getGarage();
		if (response != null) {
			carList = response.carsList;
			headerAdapter.setGarage(response);

			response.carsList.add(0, new CarModel());
			carAdapter.setCars(carList);
			carAdapter.setUserPrivate(response.isUserPrivate);
			carAdapter.notifyDataSetChanged();
			if (refreshLayout.isRefreshing()) {
				refreshLayout.setRefreshing(false);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Bound to this fragment's view lifecycle. Only a true value triggers a reload, after which
		// FALSE is passed back.
		GarageRepository.INSTANCE.getLoadingLive().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean aBoolean) {
				if (aBoolean) {
					presenter.loadGarage();
					// LiveData replays its latest value to every observer that becomes active.
					// Leaving TRUE here would therefore reload the garage again whenever a
					// recreated view starts observing.
					GarageRepository.INSTANCE.getLoadingLive().setValue(Boolean.FALSE);
				}
			}
		});
	}

	@Override
	public void onBannerLinkClicked(String link, int id) {
		// The link is opened first, and then the click is logged with the banner id.
		IntentUtils.openLink(getContext(), link);
		logSlideClick(id);
	}

	private void logSlideClick(int slideId) {
		Log.d("log_event", "slideId clicked: " + slideId);

		Bundle bundle = new Bundle();
		bundle.putInt("slide_id", slideId);

		FirebaseAnalytics.getInstance(activity).logEvent("arba_business_offer_click", bundle);
	}

	@Override
	public void onBannerInnerLinkClicked(String link) {
		// This opens in android.R.id.content, above the whole activity content rather than in
		// container_main.
		addFragment(android.R.id.content, ServiceItemFragment.newInstanceByName(link), ServiceItemFragment.TAG);
	}

	@Override
	public void onTransferClicked(CarModel model) {
		// Nothing happens unless the car has a contract whose old owner id equals the car's
		// userId.
		if (model == null) return;
		VehicleTransferContract transferContract = model.transferContract;
		if (transferContract == null || model.userId != transferContract.getOldOwnerId()) return;
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		String carName = model.name;
		String ownerName = "", username = "";
		// Without a user on the car, both names fall back to empty text in the message.
		if (model.user != null) {
			ownerName = model.user.name;
			username = model.user.username;
		}
		builder.setMessage(getString(R.string.vehicle_transfer_to_me_text, ownerName, username, carName));
		// Cancelling with back or an outside tap sends neither decision.
		builder.setCancelable(true);
		builder.setNegativeButton(R.string.vehicle_transfer_reject, (dialog, which) -> rejectTransfer(model, dialog, which));
		builder.setPositiveButton(R.string.vehicle_transfer_accept, (dialog, which) -> acceptTransfer(model, dialog, which));
		builder.show();
	}

	@Override
	public void onItemSelected(int id) {
		logSlideSeen(id);
	}

	@Override
	public void onPriceClicked(CarModel car, int groupPosition, int childPosition) {
	}

	@Override
	public void onVehicleCardClicked(int adapterCarId, int placeholder) {
		// With ownGarage, the vehicle page is added on top of the garage if the fragment is
		// attached. Otherwise, the selected car id is stored and the back stack is popped before
		// the page replaces the container content.
		if (ownGarage) {
			addFragmentIfAttached(R.id.container_main, VehiclePageFragment.specsById(adapterCarId, ownGarage), VehiclePageFragment.TAG);
		} else {
			App.getComponent().getUserSession().setSelectedCarId(adapterCarId);
			getFragmentManager().popBackStack(null, 1);
			replaceFragment(R.id.container_main, VehiclePageFragment.specsById(adapterCarId, ownGarage), VehiclePageFragment.TAG);
		}
	}
}
