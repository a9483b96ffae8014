/*
 * Shows the detail screen for one service company and lets the user call it, route to it, read its
 * blog or reviews, claim or edit it, and connect a garage car to it. One of four factory methods
 * stores the input in the arguments, and initViews picks the source: a parcelable company is bound
 * at once, an id goes to presenter.loadCompany, and a name goes to loadByName. A loaded company
 * reaches showCompany, which caches it and runs bindCompanyData to fill the views and wire the
 * click handlers. The connect flow goes from onConnectClick through getGarageCars and a car picker
 * to the presenter, which answers through onVehicleConnected or one of the onContract callbacks.
 * The resultAction state is set by onActivityResult and read by initViews, which reloads by
 * companyId after an edit or claim.
 */
package com.melvania.arba.services.fragments;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.CompanyMemberModel;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.FilterModel;
import com.melvania.arba.api.responses.CreateChannelCheckResponse;
import com.melvania.arba.channels.screens.CarOrCompanySelectionBottomSheet;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.service_edit.fragments.ServiceEditFragment;
import com.melvania.arba.services.presenter.ServiceItemPresenter;
import com.melvania.arba.services.presenter.ServiceItemView;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.DialogUtils;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.vehicle_dsb.fragments.CreatePostFragment;
import com.melvania.arba.widgets.ExpandableTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServiceItemFragment extends BaseFragment<MainActivity, ServiceItemPresenter> implements ServiceItemView {

    /**
     * Tag used for logging in getGarageCars.
     */
    public static final String TAG = ServiceItemFragment.class.getSimpleName();

    @BindView(R.id.tvToolbarTitle) TextView tvToolbarTitle;
    @BindView(R.id.ivCardImage) SelectableRoundedImageView ivCardImage;
    @BindView(R.id.tvCardName) TextView tvCardName;
    @BindView(R.id.rbServiceCard) RatingBar ratingBarServiceCard;
    @BindView(R.id.tvServiceRate) TextView tvRatingValue;
    @BindView(R.id.tvCardTimeLeft) TextView tvCardTimeLeft;
    @BindView(R.id.tvCardServiceDistance) TextView tvCardServiceDistance;
    @BindView(R.id.tvBadge) TextView reviewsBadgeTV;
    @BindView(R.id.tvArbaRate) TextView tvCardServiceArbaRating;
    @BindView(R.id.tvArbaRateText) TextView tvArbaRateText;
    @BindView(R.id.cardPartnerArea) LinearLayout cardPartnerArea;
    @BindView(R.id.btnConnectToService) Button btnConnectToService;
    @BindView(R.id.rlBlogLine) RelativeLayout rlBlogLine;
    @BindView(R.id.rlClaimBusinessLine) RelativeLayout rlClaimBusinessLine;
    @BindView(R.id.rlAddressLine) RelativeLayout rlAddressLine;
    @BindView(R.id.rlSiteLine) RelativeLayout rlSiteLine;
    @BindView(R.id.rl_service_admins) RelativeLayout rlServiceMembersLine;
    @BindView(R.id.llServiceReviews) LinearLayout llServiceReviews;
    @BindView(R.id.tvCardServiceOpenClosed) TextView tvCardOpenClosed;
    @BindView(R.id.tvServiceAboutService) ExpandableTextView tvServiceAbout;
    @BindView(R.id.tvServiceAddress) TextView tvServiceAddress;
    @BindView(R.id.tvServiceSite) TextView tvServiceSite;
    @BindView(R.id.prevBut) TextView prevBut;
    @BindView(R.id.nextBut) TextView nextBut;
    @BindView(R.id.tv_blog_unread_count) TextView tvBlogUnreadCount;
    @BindView(R.id.llMembersContainer) LinearLayout llMembersContainer;

    @BindView(R.id.llServiceCall) LinearLayout llServiceCall;
    @BindView(R.id.llServiceRoute) LinearLayout llServiceRoute;
    @BindView(R.id.partnerTV) TextView partnerTV;

    @BindView(R.id.rlInstagram) RelativeLayout rlInstagram;
    @BindView(R.id.tvInstagram) TextView tvInstagram;

    @BindView(R.id.rlTelegram) RelativeLayout rlTelegram;
    @BindView(R.id.tvTelegram) TextView tvTelegram;

    @BindView(R.id.rlYouTube) RelativeLayout rlYouTube;
    @BindView(R.id.tvYouTube) TextView tvYouTube;

    @BindView(R.id.rlWebsite) RelativeLayout rlWebsite;

    @BindView(R.id.rlPhone) RelativeLayout rlPhone;
    @BindView(R.id.tvPhone) TextView tvPhone;

    @BindView(R.id.rlEmail) RelativeLayout rlEmail;
    @BindView(R.id.tvEmail) TextView tvEmail;

    @BindView(R.id.container_social) FlexboxLayout containerSocial;

    @BindView(R.id.fl_service_filters) FlexboxLayout flexboxServiceFilters;

    @BindView(R.id.rl_service_users) RelativeLayout rlUsersLine;
    @BindView(R.id.tv_users_count) TextView tvUsersCount;

    /**
     * Company currently shown, set from the parcelable argument in initViews or by showCompany;
     * every click handler dereferences it, which is why handlers are only attached once
     * bindCompanyData runs.
     */
    private CompanyModel company;
    private FirebaseAnalytics analytics;
    /**
     * -1 means no id yet; it holds the last bound id so a COMPANY_UPDATED pass in initViews can
     * reload without the arguments, and it is the id handed to ClaimBusinessFragment.
     */
    private int companyId = -1;

    /**
     * DEFAULT binds from the arguments; onActivityResult switches it to COMPANY_UPDATED, and
     * initViews acts on the value it finds.
     */
    private ResultAction resultAction = ResultAction.DEFAULT;

    /**
     * True while a one-off location update request from loadByName is pending.
     */
    private boolean locationRequested;

    /**
     * In initViews, COMPANY_DELETED closes the screen, COMPANY_UPDATED reloads by companyId and
     * DEFAULT reads the arguments.
     */
    public enum ResultAction {
        COMPANY_UPDATED,
        COMPANY_DELETED,
        DEFAULT
    }

    public ServiceItemFragment() {
    }

    /**
     * Dials the company phone, then reports user action 5 for this company to the presenter.
     */
    private void onCallClick(View view) {
        IntentUtils.dialPhone(activity, company.phone);
        presenter.sendUserAction(5, company.id);
    }

    private void onRouteClick(View view) {
        // Opens maps at the company coordinates parsed with Double.valueOf, then reports user
        // action 6.
        IntentUtils.openGoogleMaps(activity, Double.valueOf(company.lat), Double.valueOf(company.lng));
        presenter.sendUserAction(6, company.id);
    }

    private void onPrevClick(View view) {
        dismiss();
    }

    /**
     * Guests only get the presenter's guest dialog; signed-in users enter the connect flow for
     * this company.
     */
    private void onConnectClick(View view) {
        if (App.getInstance().getSessionManager().isGuest()) {
            presenter.showGuestDialog();
        } else {
            onConnectRequested(company.id);
        }
    }

    /**
     * Blog handler for partners; bindCompanyData replaces it with onPremiumBlogClick when the
     * status is Premium, since that branch runs later.
     */
    private void onBlogClick(View view) {
        replaceFragmentAnimated(R.id.container_main, ServiceBlogFragment.newInstance(company), ServiceBlogFragment.TAG);
    }

    private void onPremiumBlogClick(View view) {
        replaceFragmentAnimated(R.id.container_main, ServiceBlogFragment.newInstance(company), ServiceBlogFragment.TAG);
    }

    private void onMoreClick(View view) {
        showMoreMenu();
    }

    /**
     * Same guest gate as connecting; guests never reach the claim screen.
     */
    private void onClaimClick(View view) {
        if (App.getInstance().getSessionManager().isGuest()) {
            presenter.showGuestDialog();
        } else {
            ClaimBusinessFragment.Companion companion = ClaimBusinessFragment.Companion;
            Fragment claimBusinessFragment = companion.newInstance(companyId);
            // Request code 8810 is the one onActivityResult checks, so a successful claim marks
            // the company for reloading.
            claimBusinessFragment.setTargetFragment(this, 8810);
            replaceFragmentAnimated(R.id.container_main,
                    claimBusinessFragment, companion.getTag());
        }
    }

    private void onWebsiteClick(View view) {
        IntentUtils.openLink(activity, company.website);
        presenter.sendUserAction(7, company.id);
    }

    /**
     * Positive action of the change-garage dialog: closes the dialog, then opens vehicle details
     * for whichever id the caller passed.
     */
    private void onConnectConfirmed(final int serviceID, DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
        onVehicleConnected(serviceID);
    }

    /**
     * Closes the more-menu before opening the post composer; title and logo stay null when no
     * company is bound, and 3 is passed unchanged as the composer's second argument.
     */
    private void onCreatePostClick(Dialog dialog, View view) {
        dialog.dismiss();
        String title = null;
        String logo = null;
        if (company != null) {
            title = company.name;
            logo = company.avatar;
        }
        addFragment(R.id.container_main,
                CreatePostFragment.newCarInstance(
                        company.id,
                        3,
                        title,
                        logo),
                CreatePostFragment.TAG);
    }

    /**
     * Uses the same target and request code 8810 as claiming, so a successful edit also triggers a
     * reload in initViews.
     */
    private void onEditClick(Dialog dialog, View view) {
        dialog.dismiss();
        final Fragment serviceEditFragment = ServiceEditFragment.newInstance(company.id);
        serviceEditFragment.setTargetFragment(this, 8810);
        addFragment(R.id.container_main, serviceEditFragment, ServiceEditFragment.TAG);
    }


    /**
     * Besides id and distance, sets the from-vehicle flag that drives the sharing toggles in
     * onResume and onStop, and the sample-mode flag that makes initViews return before loading or
     * binding anything.
     */
    public static ServiceItemFragment newInstanceFromVehicle(
            int companyId, float distance, boolean isSampleMode) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_service_id", companyId);
        bundle.putFloat("ARG_COMPANY_DIST", distance);
        bundle.putBoolean("arg_from_vehicle", true);
        bundle.putBoolean("arg_sample_mode", isSampleMode);
        ServiceItemFragment sf = new ServiceItemFragment();
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * Only a name is stored; with no parcelable and an id defaulting to -1, initViews falls
     * through to loadByName.
     */
    public static ServiceItemFragment newInstanceByName(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("arg_service_name", name);
        ServiceItemFragment sf = new ServiceItemFragment();
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * Carries the full model, so initViews binds it directly with no load from the presenter.
     */
    public static ServiceItemFragment newInstance(@NonNull CompanyModel company) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_PARCELABLE", company);
        ServiceItemFragment fragment = new ServiceItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The id makes initViews call presenter.loadCompany; a non-zero distance later overrides the
     * model's distance in bindCompanyData.
     */
    public static ServiceItemFragment newInstance(int companyId, float distance) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_service_id", companyId);
        bundle.putFloat("ARG_COMPANY_DIST", distance);
        ServiceItemFragment fragment = new ServiceItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * getGarageCars returns null both for no garage and for an empty car list, so either case asks
     * the activity to add a vehicle instead of showing the picker.
     */
    private void onConnectRequested(int companyId) {
        final List<CarModel> carModels = getGarageCars();
        if (carModels == null) {
            requestAddVehicle();
        } else {
            showCarSelection(carModels, companyId);
        }
    }

    /**
     * Missing arguments count as not opened from a vehicle.
     */
    private boolean isFromVehicle() {
        if (getArguments() == null) {
            return false;
        }
        return getArguments().getBoolean("arg_from_vehicle", false);
    }

    private void openTelegram(CompanyModel addedCompany, View view) {
        IntentUtils.openTelegram(activity, addedCompany.telegram);
    }

    /**
     * Logs the open event with the country name as its only parameter; analytics must already be
     * assigned, which bindCompanyData does just before calling this.
     */
    private void logOpenWorkshop(String location){
        Bundle params = new Bundle();
        params.putString("country", location);
        analytics.logEvent("arba_open_workshop", params);
    }

    /**
     * Precondition: company is non-null and the views are bound. Can run more than once, from
     * initViews and again from showCompany after a reload, so every step either sets a value
     * outright or clears before adding.
     */
    private void bindCompanyData() {
        companyId = company.id;
        // Writes the list from getWorkDaysHoursList back onto the model before bindCompany hands
        // the model to DateTimeUtils.updateWorkStatus.
        company.workDaysHours = company.getWorkDaysHoursList();
        // Reports user action 4 on every bind, including reloads after an edit.
        presenter.sendUserAction(4, company.id);
        if (getArguments() != null) {
            // 0.0f is both the default for a missing key and the no-distance value, so only a real
            // distance overrides the model: newInstance(7, 2.5f) sets company.distance to 2.5,
            // while newInstance(7, 0f) keeps the model's own value.
            if (getArguments().getFloat("ARG_COMPANY_DIST") != 0.0f) {
                company.distance = getArguments().getFloat("ARG_COMPANY_DIST");
            }
        }

        llServiceCall.setOnClickListener(this::onCallClick);
        this.llServiceRoute.setOnClickListener(this::onRouteClick);

        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onPrevClick);

        tvToolbarTitle.setText(company.name);
        tvToolbarTitle.setTextColor(androidx.core.content.res.ResourcesCompat.getColor(getResources(), R.color.colorBlack, null));

        /*
         * Is partner now, new connect button text
         *
         * */
        if (company.isPartnerNow()) {
            // Partners get the connect button, labelled with the connect prefix and the company
            // name, and the blog line.
            AppUtils.setVisibilityAll(true, btnConnectToService, rlBlogLine);
            btnConnectToService.setText(String.format(
                    Locale.getDefault(), "%s %s", getString(R.string._connect_to), company.name));

            btnConnectToService.setOnClickListener(this::onConnectClick);
            rlBlogLine.setOnClickListener(this::onBlogClick);

        } else {
            AppUtils.setVisibilityAll(false, btnConnectToService, rlBlogLine);
        }

        /*
        * Blog line for Premium companies
        * */

        if (company.status != null && company.status.equals("Premium")) {
            AppUtils.setVisibilityAll(true, rlBlogLine);
            rlBlogLine.setOnClickListener(this::onPremiumBlogClick);
        } else if (!company.isPartnerNow()) {
            AppUtils.setVisibilityAll(false, rlBlogLine);
        }

        /*
         * Is member show MORE menu
         *
         * */
        if (company.membership != null) {
            nextBut.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_details_menu_black);

            int size = getResources().getDimensionPixelSize(R.dimen.dimen_24dp);
            // setCompoundDrawables uses the drawable's bounds as given, so the bounds are set to
            // 24dp square first or the icon would not show at the intended size.
            drawable.setBounds(0, 0, size, size);
            nextBut.setCompoundDrawables(null, null, drawable, null);
            nextBut.setOnClickListener(this::onMoreClick);
        }

        // Only an ownership value of 0 offers the claim line.
        if (company.ownership != 0) {
            rlClaimBusinessLine.setVisibility(View.GONE);
        } else {
            rlClaimBusinessLine.setVisibility(View.VISIBLE);
            rlClaimBusinessLine.setOnClickListener(this::onClaimClick);
        }

        bindCompany(company);
        populateMembers(company.getMembers());

        /*
         * Hide unavailable data
         *
         *
         * */

        if (company.address != null) {
            rlAddressLine.setVisibility(View.VISIBLE);
            tvServiceAddress.setText(company.address);
        } else {
            rlAddressLine.setVisibility(View.GONE);
        }

        if (company.website != null && !company.website.isEmpty()) {
            rlSiteLine.setVisibility(View.VISIBLE);
            rlSiteLine.setOnClickListener(this::onWebsiteClick);

            tvServiceSite.setText(company.website);
        } else {
            rlSiteLine.setVisibility(View.GONE);
        }

        if (company.description != null) {
            tvServiceAbout.setVisibility(View.VISIBLE);
            tvServiceAbout.setText(company.description);
        } else {
            tvServiceAbout.setVisibility(View.GONE);
        }

        bindSocialLinks(company);

        /*
         * Add filter views
         *
         *
         * */

        flexboxServiceFilters.removeAllViews();

        // Chips are added in a fixed order with one background per group: car filters green,
        // location filters yellow, service filters gray.
        addFilterViews(flexboxServiceFilters, company.getCarFilters(), R.drawable.shape_green_rounded);
        addFilterViews(flexboxServiceFilters, company.getLocationFilters(), R.drawable.shape_yellow_rounded);
        addFilterViews(flexboxServiceFilters, company.getServiceFilters(), R.drawable.bg_gray_round_btn);

        if (flexboxServiceFilters.getChildCount() == 0) {
            flexboxServiceFilters.setVisibility(View.GONE);
        }

        // Assigned here, right before its first use in logOpenWorkshop; a null location is logged
        // as an empty country string.
        analytics = FirebaseAnalytics.getInstance(activity);
        logOpenWorkshop(company.location == null ? "" : company.location.country.countryName);
    }

    /**
     * The order of checks matters: a deleted company closes the screen, sample mode returns before
     * any load, including an update reload, and only then are the arguments read. Among the
     * arguments a parcelable company wins over an id, and an id wins over a name.
     */
    @Override
    protected void initViews(View rootView) {
        if(resultAction == ResultAction.COMPANY_DELETED){
            dismiss();
            return;
        }

        if(getArguments().getBoolean("arg_sample_mode", false))
            return;

        if(resultAction == ResultAction.COMPANY_UPDATED){
            presenter.loadCompany(companyId);
        } else {
            company = getArguments().getParcelable("ARG_PARCELABLE");
            if(company != null) {
                companyId = company.id;
                bindCompanyData();
            } else {
                companyId = getArguments().getInt("arg_service_id", -1);
                if (companyId != -1) {
                    presenter.loadCompany(companyId);
                } else {
                    String name = getArguments().getString("arg_service_name");
                    // With no parcelable, id or name, nothing is loaded and the views keep their
                    // layout defaults.
                    if(name != null)
                        loadByName(name);
                }
            }
        }
    }

    /**
     * Searches once right away with no coordinates. It then takes the last known location, or else
     * the saved one, and searches again with coordinates, so a known location issues two searches.
     * With no location it requests updates and searches from the first result. A loaded company or
     * a missing name comes back through showCompany or onWorkshopNotFound.
     */
    private void loadByName(String name) {
        presenter.searchWorkshopByName(name, null, null);

        Location location = App.getInstance().getLocationManager().getLastLocation();
        if(location == null)
            location = App.getInstance().getLocationManager().getSavedLocation();

        if(location != null){
            presenter.searchWorkshopByName(name, location.getLatitude(), location.getLongitude());
        } else {
            // Marks the request as pending so onDestroyView can stop the updates if the view goes
            // away before a result arrives.
            locationRequested = true;
            App.getInstance().getLocationManager().requestLocationUpdates(getActivity(), new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // Handles only the first result: the flag is cleared and updates stopped
                    // before the search, so later results do not trigger more searches.
                    locationRequested = false;
                    App.getInstance().getLocationManager().stopLocationUpdates();
                    presenter.searchWorkshopByName(name, locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude());
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_item;
    }

    /**
     * The presenter gets this fragment as its ServiceItemView, which is how it reaches showCompany
     * and the connect callbacks.
     */
    @Override
    protected ServiceItemPresenter createPresenter() {
        return new ServiceItemPresenter(this);
    }

    /**
     * Bind single company to views
     */
    private void bindCompany(CompanyModel model) {
        // Fills the header card from the model: logo, rating, open or closed status, the partner
        // or premium badge, distance and review count.
        tvCardName.setText(model.name);

        // Load logo
        Glide.with(this).load(model.avatar != null ? model.avatar : R.drawable.ic_def_compyany_title)
                .apply(RequestOptions.centerCropTransform()).into(ivCardImage);

        // A null rating shows the text 0.0 with an empty rating bar.
        tvRatingValue.setText(model.stars_float != null ? model.stars_float.toString() : "0.0");
        ratingBarServiceCard.setRating(model.stars!=null ? model.stars : 0.0f);

        DateTimeUtils.updateWorkStatus(activity, tvCardTimeLeft, tvCardOpenClosed, model);

        if (model.isPartnerNow()) {
            ivCardImage.setCornerRadiiDP(0,0,0,0);
            cardPartnerArea.setVisibility(View.VISIBLE);

            // The client rating row is hidden when the value is null or 0; otherwise it keeps its
            // layout state.
            if (model.arba_client_rating == null || model.arba_client_rating == 0) {
                tvArbaRateText.setVisibility(View.GONE);
                tvCardServiceArbaRating.setVisibility(View.GONE);
            }
        } else {
            cardPartnerArea.setVisibility(View.GONE);
        }

        // Runs after the partner block, so a Premium company always shows the badge area, without
        // the partner text and shrunk to 14dp high, whatever its partner state.
        if(model.isPremium()){
            ivCardImage.setCornerRadiiDP(0,0,0,0);
            cardPartnerArea.setVisibility(View.VISIBLE);

            // Hide text in Badge (Partner now text)
            partnerTV.setVisibility(View.GONE);

            cardPartnerArea.getLayoutParams().height = (int) getContext().getResources().
                    getDimension(R.dimen.dimen_14dp);
        }

        // A non-zero distance, from the model or the argument override, is formatted by TextUtils;
        // 0 falls back to calculatedDistance, and a null calculatedDistance shows the dash text.
        if (model.distance != 0) {
            tvCardServiceDistance.setText(TextUtils.formatDistance(model.distance));
        } else {
            setDistanceText(tvCardServiceDistance, model);
        }


        // The badge is only made visible for a non-zero count; with 0 it keeps its layout
        // visibility.
        if (model.reviews_count != 0) {
            reviewsBadgeTV.setVisibility(View.VISIBLE);
            reviewsBadgeTV.setText(model.reviews_count.toString());
        }

        llServiceReviews.setOnClickListener(v -> openReviews(model, v));
    }


    /**
     * Fills a fixed pool of child views already in llMembersContainer. It shows min(members,
     * slots): 5 members and 3 slots show 3, and with 2 members and 3 slots the third slot keeps
     * its layout visibility.
     */
    public void populateMembers(List<CompanyMemberModel> adminModels) {
        if (adminModels == null || adminModels.isEmpty()) {
            rlServiceMembersLine.setVisibility(View.GONE);
            return;
        }

        rlServiceMembersLine.setVisibility(View.VISIBLE);

        final int count = Math.min(adminModels.size(), llMembersContainer.getChildCount());
        for (int i = 0; i < count; i++) {
            final View child = llMembersContainer.getChildAt(i);
            child.setVisibility(View.VISIBLE);

            final TextView tvRole = child.findViewById(R.id.tvServiceAdminRole);
            tvRole.setText(adminModels.get(i).getRole());

            // A final copy of the loop index is needed for the lambda; it selects which member's
            // profile opens.
            final int index = i;
            child.setOnClickListener(v -> openMemberProfile(adminModels, index, v));

            final CircleImageView ivAvatar = child.findViewById(R.id.ivServiceAdminAvatar);
            loadMemberAvatar(ivAvatar, adminModels.get(i).avatar);
        }
    }

    /**
     * Returns null, never an empty list, for a missing garage or no cars, so callers need only a
     * null check.
     */
    private List<CarModel> getGarageCars() {
        if (App.getInstance().getProfileManager().getProfile().getGarage() == null) {
            return null;
        }
        final List<CarModel> carModels = App.getInstance().getProfileManager().getProfile().getGarage().carsList;
        if (carModels == null || carModels.isEmpty()) {
            Log.d(TAG, "Cars list is empty");
            return null;
        }
        return carModels;
    }

    /**
     * The cars are wrapped in a CreateChannelCheckResponse for the shared car-or-company picker,
     * which requires carModels to be an ArrayList for the cast. The picker is shown only while a
     * fragment manager is available.
     */
    public void showCarSelection(List<CarModel> carModels, int companyId) {
        if (carModels == null || carModels.isEmpty()) {
            requestAddVehicle();
            return;
        }

        CreateChannelCheckResponse createChannelCheckResponse = new CreateChannelCheckResponse();
        createChannelCheckResponse.cars = (ArrayList<CarModel>) carModels;
        final CarOrCompanySelectionBottomSheet dialog =
                CarOrCompanySelectionBottomSheet.newInstance(createChannelCheckResponse);
        dialog.setListener((selectedId, isCompany) ->
                onCarSelected(carModels, companyId, dialog, selectedId, isCompany));
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), "CarSelection");
        }
    }

    private void requestAddVehicle() {
        activity.requestPermissionThenAddVehicle();
    }


    /**
     * Company picks are ignored. For a car pick the first car with a matching id is sent to the
     * presenter and the picker closed; with no match the picker stays open.
     */
    private void onCarSelected(List<CarModel> carModels,
                               int companyId,
                               CarOrCompanySelectionBottomSheet dialog, int carId, boolean isCompany) {
        if (!isCompany) {
            for (CarModel carModel : carModels) {
                if (carId == carModel.id) {
                    presenter.getVehicleConnectionAndProceed(carModel.userId, carModel.name, carId, companyId);
                    dialog.dismiss();
                    break;
                }
            }
        }
    }

    /**
     * Presenter callback after a successful connection: opens the vehicle details for the car with
     * tab value 7.
     */
    @Override
    public void onVehicleConnected(int carId) {
        addFragment(R.id.container_main,
                VehicleDetailsFragment.createInstanceForTab(carId, 7),
                VehicleDetailsFragment.TAG);
    }

    /**
     * Both contract callbacks open the same dialog. The different-company case passes the
     * contracted id and the same-company case passes the car id, and the positive button opens
     * vehicle details for that id.
     */
    @Override
    public void onContractDifferentCompany(int contractedId, String contractedCompanyName) {
        showChangeGarageDialog(contractedId);
    }

    @Override
    public void onContractSameCompany(String contractorName, int carId) {
        showChangeGarageDialog(carId);
    }

    private void showChangeGarageDialog(int carId) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setMessage(R.string.service_book_to_change_a_garage_you_should_cancel_the_current_connection);
        builder.setPositiveButton(R.string.service_book_view_connection, (dialogInterface, id) ->
                onConnectConfirmed(carId, dialogInterface, id));
        builder.setNegativeButton(R.string.all_cancel, (dialogInterface, id) ->
                dialogInterface.dismiss());
        builder.create().show();
    }

    /**
     * Builds a bottom dialog from the garage more-menu layout. Delete is always hidden, edit is
     * always offered, and new post appears only for partner or Premium companies.
     */
    private void showMoreMenu() {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        View root = activity.getLayoutInflater().inflate(R.layout.dialog_garage_more, null);
        TextView tvNewPost = root.findViewById(R.id.tv_dialog_more_new_post);
        TextView tvEdit = root.findViewById(R.id.tv_dialog_more_edit);
        TextView tvCancel = root.findViewById(R.id.tv_dialog_more_cancel);
        TextView tvDelete = root.findViewById(R.id.tv_dialog_more_delete);

        tvDelete.setVisibility(View.GONE);

        /*
         * Set listeners and display popup menu
         * */
        tvCancel.setOnClickListener(view -> dialog.dismiss());
        // The dialog is shown before new post is configured; its visibility and listener still
        // apply because they are set on the same inflated views.
        DialogUtils.showDialogWindow(dialog, root, Gravity.BOTTOM);

        if (!company.isPartnerNow() && !company.isPremium()) {
            tvNewPost.setVisibility(View.GONE);
        } else {
            tvNewPost.setVisibility(View.VISIBLE);
            tvNewPost.setOnClickListener(v -> onCreatePostClick(dialog, v));
        }

        tvEdit.setOnClickListener(v -> onEditClick(dialog, v));
    }

    /**
     * Opens the garage screen of the tapped member's user_id.
     */
    private void openMemberProfile(List<CompanyMemberModel> adminModels, int i, View view) {

        replaceFragmentAnimated(R.id.container_main, GarageFragment.newInstance(adminModels.get(i).user_id),
                GarageFragment.class.getSimpleName());
    }

    /**
     * A null avatar loads the default avatar drawable, which is also the placeholder while a URL
     * loads; bitmaps cross-fade in.
     */
    private void loadMemberAvatar(CircleImageView ivAvatar, String avatar) {
        Glide.with(this).asBitmap().load(avatar == null ? R.drawable.ic_avatar_normal : avatar)
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_normal))
                .transition(new BitmapTransitionOptions().crossFade())
                .into(ivAvatar);
    }

    /**
     * A null list adds nothing, and tags with a null or empty name are skipped. Each chip is
     * inflated with no parent, so the root's layout_ attributes are dropped and the container
     * applies its own defaults on addView.
     */
    public void addFilterViews(FlexboxLayout container, List<? extends FilterModel> tags, @DrawableRes int drawableId) {
        if (tags == null)
            return;
        final int count = tags.size();
        for (int i = 0; i < count; i++) {
            final FilterModel tag = tags.get(i);

            if (tag.name == null || tag.name.isEmpty()) {
                continue;
            }
            final View rootFilterView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_service_root_filter, null, false);
            final TextView tvLabel = rootFilterView.findViewById(R.id.tvServiceRootFilterText);
            tvLabel.setText(tags.get(i).name);
            tvLabel.setBackground(ContextCompat.getDrawable(activity, drawableId));
            container.addView(rootFilterView);
        }
    }

    /**
     * Instagram and Telegram show the handle through the at_username string, YouTube shows a fixed
     * channel label, and email and phone show their raw value. A link is hidden when its getter
     * returns null.
     */
    private void bindSocialLinks(CompanyModel model) {

        // Bind and setup Instagram
        bindLink(model.getInstagram(), rlInstagram, tvInstagram, model.getInstagram(), true, v -> openInstagram(model, v));

        // Bind and setup Telegram
        bindLink(model.getTelegram(), rlTelegram, tvTelegram, model.getTelegram(), true, v -> openTelegram(model, v));

        // Bind and setup YouTube
        bindLink(model.getYoutube(), rlYouTube, tvYouTube,  getString(R.string.channel_label), false, v -> openYoutube(model, v));

        // Website line is always hidden
        rlWebsite.setVisibility(View.GONE);
        bindLink(model.getEmail(), rlEmail, tvEmail, model.getEmail(), false, v -> sendEmail(model, v));
        bindLink(model.getPhone(), rlPhone, tvPhone, model.getPhone(), false, v -> dialPhone(model, v));

        // The whole social box is hidden only when all five rows ended up hidden.
        if (areAllHidden(rlInstagram, rlTelegram, rlYouTube, rlEmail, rlPhone)) {
            containerSocial.setVisibility(View.GONE);
        }

    }

    /**
     * INVISIBLE counts as hidden just like GONE, and an empty argument list returns true.
     */
    private boolean areAllHidden(RelativeLayout... views) {
        for (int i = 0; i < views.length; i++) {
            if (views[i].getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null target hides the row; an empty string still shows it. With setLink the shown text is
     * built from target, otherwise targetText is shown. The listener goes on the text view, not
     * the row.
     */
    private void bindLink(String target, RelativeLayout rlRoot, TextView tvData, String targetText, boolean setLink, View.OnClickListener listener) {
        if (target != null) {
            String text = setLink ? activity.getString(R.string.at_username, target) : targetText;
            rlRoot.setVisibility(View.VISIBLE);
            tvData.setText(text);
            tvData.setOnClickListener(listener);
        } else {
            rlRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the dash text when no calculated distance exists, otherwise formats it with the km
     * string.
     */
    private void setDistanceText(TextView textView, CompanyModel company) {
        if (company.calculatedDistance == null) {
            textView.setText(activity.getString(R.string.text_defis));
        } else {
            textView.setText(activity.getString(R.string.text_km, company.calculatedDistance));
        }
    }

    /**
     * Opens an email to model.email, passing null for the remaining two arguments.
     */
    private void sendEmail(CompanyModel model, View view) {
        IntentUtils.sendEmail(activity, model.email, null, null);
    }

    /**
     * Dial action for the phone row; unlike onCallClick it reports no user action.
     */
    private void dialPhone(CompanyModel model, View view) {
        IntentUtils.dialPhone(activity, model.phone);
    }

    /**
     * Opens the reviews list for the bound company.
     */
    private void openReviews(CompanyModel company, View data) {
        replaceFragmentAnimated(R.id.container_main,
                ServiceReviewsFragment.newInstance(company),
                ServiceReviewsFragment.TAG);
    }

    private void openInstagram(CompanyModel company, View data) {
        IntentUtils.openInstagramProfile(activity, company.instagram);
    }

    private void openYoutube(CompanyModel company, View data) {
        IntentUtils.openYoutubeVideo(activity, company.youtube, true);
    }

    /**
     * Opened from a vehicle, sharing is switched off while visible and back on in onStop; the two
     * calls are paired by the same flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFromVehicle()) {
            activity.onSharingStateChanged(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isFromVehicle()) {
            activity.onSharingStateChanged(true);
        }
    }

    /**
     * Stops a pending location request before the view is destroyed so the callback does not
     * search for a screen that is gone.
     */
    @Override
    public void onDestroyView() {
        if (locationRequested) {
            locationRequested = false;
            App.getInstance().getLocationManager().stopLocationUpdates();
        }
        super.onDestroyView();
    }

    /**
     * Only RESULT_OK with request 8810, used by both claim and edit, changes state; anything else
     * leaves resultAction as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 8810) {
                resultAction = ResultAction.COMPANY_UPDATED;
            }
        }
    }

    /**
     * Stores the loaded model in the app-wide company cache, then binds it.
     */
    @Override
    public void showCompany(CompanyModel model) {
        company = model;
        App.getInstance().getCompanyCache().setCompany(company);
        bindCompanyData();
    }

    /**
     * Shows the not-found message with the searched name formatted in, anchored to the activity
     * content view, then closes this screen.
     */
    @Override
    public void onWorkshopNotFound(String name) {
        App.getInstance().getMessageHelper().showMessage(activity.findViewById(android.R.id.content),
                String.format(Locale.getDefault(), getString(R.string.sorry_is_not_found), name));
        dismiss();
    }
}
