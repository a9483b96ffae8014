package com.melvania.arba.vehicle_dsb;

import timber.log.Timber;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.Appointment;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.Checklist;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.DsbModel;
import com.melvania.arba.api.models.Mileage;
import com.melvania.arba.api.models.Todo;
import com.melvania.arba.api.models.VehicleContractModel;
import com.melvania.arba.device.LocationProvider;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.DialogDefaultCallbacks;
import com.melvania.arba.utils.DialogUtils;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melvania.arba.vehicle_dsb.adapter.ChecklistAdapter;
import com.melvania.arba.vehicle_dsb.adapter.RecommendedAdapter;
import com.melvania.arba.vehicle_dsb.adapter.ServiceBookAdapter;
import com.melvania.arba.vehicle_dsb.presenter.DsbDetailsPresenter;
import com.melvania.arba.vehicle_dsb.view.DsbView;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.snackbar.Snackbar;
import com.joooonho.SelectableRoundedImageView;

import java.util.List;
import java.util.Locale;

public class ServiceBookFragment extends BaseFragment<MainActivity, DsbDetailsPresenter> implements DsbView {

    public final static String TAG = ServiceBookFragment.class.getSimpleName();

    /**
     * Key under which newInstance stores the vehicle id; initViews reads it with a default of -1
     * to choose between the vehicle path and the company path.
     */
    private static final String ARG_VEHICLE_ID = "arg_veh_id";

    @BindView(R.id.etRateComment) EditText etRateComment;

    @BindView(R.id.clDsbDisconnected) ConstraintLayout clDsbDisconnected;

    @BindView(R.id.tvOpenClosed) TextView tvOpenClosed;

    @BindView(R.id.etVin) EditText etVin;

    @BindView(R.id.tvLastUpdate) TextView tvLastUpdate;

    @BindView(R.id.ivVinConfirmed) ImageView ivVinConfirmed;

    @BindView(R.id.tvDistance) TextView tvDistance;

    @BindView(R.id.llServiceRoute) LinearLayout llServiceRoute;

    @BindView(R.id.llServiceQuestion) LinearLayout llServiceQuestion;

    @BindView(R.id.llServiceCall) LinearLayout llServiceCall;

    @BindView(R.id.llRateCommentBlock) LinearLayout llRateCommentBlock;

    @BindView(R.id.ivPartnerDsbGold) SelectableRoundedImageView image;

    @BindView(R.id.tvProfileName) TextView tvName;

    @BindView(R.id.tvServiceBookProvidedByWorkshop) TextView tvServiceBookProvidedByWorkshop;

    @BindView(R.id.vinUnderline) View vinUnderline;

    @BindView(R.id.mileageUnderline) View mileageUnderline;

    @BindView(R.id.tvWorkingHours) TextView tvWorkingHours;

    @BindView(R.id.tvKmLabelEnd) TextView tvKmLabelEnd;

    @BindView(R.id.tvKmLabelClose) TextView tvKmLabelClose;

    @BindView(R.id.includeServiceCard) View includeServiceCard;

    @BindView(R.id.btnAppointment) Button btnAppointment;
    @BindView(R.id.clAppointmentBlock) ConstraintLayout clAppointmentBlock;
    @BindView(R.id.tvAppointmentDate) TextView tvAppointmentDate;
    @BindView(R.id.tvAppointmentStatus) TextView tvAppointmentStatus;
    @BindView(R.id.tvAppointmentServiceMsg) TextView tvAppointmentServiceMsg;

    @BindView(R.id.tvRecommendedSeeAllLabel) TextView tvRecommendedSeeAllLabel;

    @BindView(R.id.scrollView) NestedScrollView scrollView;

    @BindView(R.id.clConnectedDsb) ConstraintLayout clConnectedDsb;

    @BindView(R.id.rvRecommended) RecyclerView rvRecommended;

    @BindView(R.id.rlRecommendedBlock) RelativeLayout rlRecommendedBlock;

    @BindView(R.id.tvToolbarTitle) TextView tvToolbarTitle;

    /**
     * Bound to the view with id tvRecommendedSeeAllCount; showDsb writes the dsb's unread question
     * count into it and hides it when the count is zero.
     */
    @BindView(R.id.tvRecommendedSeeAllCount) TextView tvQuestionUnread;
    @BindView(R.id.rvDsbPartners) RecyclerView rvDsbPartners;
    @BindView(R.id.tvServiceHistoryLabel) TextView tvServiceHistoryLabel;
    @BindView(R.id.tvServiceHistoryUnread) TextView tvServiceHistoryUnread;
    @BindView(R.id.tvYourChListStubDescription) TextView tvYourChListStubDescription;
    @BindView(R.id.tvAddIndicator) TextView tvAddIndicator;
    /**
     * Created in setupPartnersList, so it is null until showCompanies runs; the request-service
     * dialog uses it to find the tapped partner card by its adapter position.
     */
    LinearLayoutManager partnersLayoutManager;

    private ChecklistAdapter checklistAdapter;

    @BindView(R.id.rvYourChecklist) RecyclerView rvYourChecklist;

    @BindView(R.id.rlCancelBlock) RelativeLayout rlCancelBlock;

    @BindView(R.id.btnCancelConnection) Button btnCancelConnection;

    @BindView(R.id.btnServiceBookRate) Button btnServiceBookRate;

    @BindView(R.id.ratingBarServiceBook) RatingBar ratingBarServiceBook;

    /**
     * Bound to the tvAddr view; setupToolbar gives it a back-arrow icon and a click that dismisses
     * the fragment.
     */
    @BindView(R.id.tvAddr) TextView prevBut;
    /**
     * Comes from the arguments on the company path in initViews and is overwritten by showDsb; on
     * the vehicle path it stays null until showDsb runs, yet questions, recommendations,
     * appointments and rating all pass it on.
     */
    private Integer dsbId;
    private DsbModel dsb;

    @BindView(R.id.etMileage) EditText etMileage;
    private CarModel car;
    private CompanyModel company;
    /**
     * Started once in initViews and reused by showCompany, both as the Glide placeholder and as
     * the image itself when the company has no avatar.
     */
    private AnimationDrawable loadingDrawable;
    private ServiceBookAdapter partnersAdapter;
    private RecommendedAdapter recommendedAdapter;
    /**
     * The no-argument Handler is tied to the Looper of the thread that builds the fragment; it
     * runs the delayed ripple, divider flash and partner-dialog steps.
     */
    private Handler handler = new Handler();
    /**
     * -1 means there is nothing to restore; onPause stores the scroll offset, onResume schedules
     * the restore, and restoreScrollPosition resets the field to -1.
     */
    private int scrollPosition = -1;
    /**
     * Null until the first onPause; onCreateView reapplies it so a recreated view keeps the
     * disconnected panel's visibility.
     */
    private Boolean savedDisconnectedVisible = null;
    @BindView(R.id.cl_general_block) ConstraintLayout clGeneralBlock;
    private Appointment appointment;
    /**
     * Time in milliseconds of the latest isClickAllowed call; every call updates it, including
     * calls that are rejected.
     */
    private long lastClickTime;

    /**
     * Stores only the vehicle id, so fragments built here always take the vehicle path in
     * initViews.
     */
    public static ServiceBookFragment newInstance(int vehicleId) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_VEHICLE_ID, vehicleId);
        ServiceBookFragment fragment = new ServiceBookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The message is formatted with the vehicle name and company.name, so showCompany must have
     * run first. Confirming asks the presenter to set the contract with this id to false; the
     * negative button does nothing.
     */
    private void showDisconnectDialog(final int contractId, String veh_name) {
        DialogUtils.showConfirmWithMessage(activity, new DialogUtils.ConfirmListener() {
            @Override
            public void onPositive() {
                presenter.updateContract(contractId, false);
            }

            @Override
            public void onNegative() {
            }

            @Override
            public void onCancel() {
                // The listener passes itself to the shared default cancel handling.
                DialogDefaultCallbacks.onCancelDefault(this);
            }
        }, getString(R.string.text_alert),
            String.format(Locale.getDefault(),
                getString(R.string.vehicle_will_be_disconnected), veh_name, company.name),
                getString(R.string.all_cancel),
                getString(R.string.all_confirm_but));
    }

    /**
     * Confirming sends user action 10 for the partner. It then looks up the partner card at the
     * given list position and plays the ripple on it 100 ms later. If that card is no longer laid
     * out, findViewByPosition returns null and no animation plays, but the action has already been
     * sent.
     */
    private void showRequestServiceDialog(int partnerId, int position) {
        DialogUtils.showConfirmWithMessage(activity, new DialogUtils.ConfirmListener() {
                private void animateCard(CardView cvPartnerItemDsb, View partnerItemDsbGoldDividerLine) {
                    animateRipple(cvPartnerItemDsb, partnerItemDsbGoldDividerLine);
                }

                @Override
                public void onPositive() {
                    presenter.sendUserAction(10, partnerId);
                    if (partnersLayoutManager != null) {
                        View childAt = partnersLayoutManager.findViewByPosition(position);
                        if (childAt != null) {
                            CardView cvPartnerItemDsb = childAt.findViewById(R.id.cvDsbItem);
                            View partnerItemDsbGoldDividerLine = childAt
                                    .findViewById(R.id.serviceDsbGoldDividerLine);
                            // The return value is ignored; the call only refreshes lastClickTime,
                            // so a partner tap within 500 ms of confirming is rejected by
                            // onPartnerClick.
                            isClickAllowed();
                            handler.postDelayed(() -> animateCard(cvPartnerItemDsb,
                                    partnerItemDsbGoldDividerLine), 100);
                        }
                    }
                }

                @Override
                public void onNegative() {
                }

                @Override
                public void onCancel() {
                    DialogDefaultCallbacks.onCancelDefault(this);
                }
            }, getString(R.string.this_service_is_not_a_partner),
                getString(R.string.this_workshop_doesnt_support_dsb),
                getString(R.string.all_cancel),
                getString(R.string.request));
    }

    /**
     * View.getForeground is available only from API 23, so older releases skip the effect. Only a
     * RippleDrawable foreground is animated: it is put into the pressed and enabled state to start
     * the ripple, and onRippleFinished clears that state 300 ms later.
     */
    private void animateRipple(View cardView, View dividerView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Drawable foreground = cardView.getForeground();
        if (!(foreground instanceof RippleDrawable)) {
            return;
        }
        RippleDrawable rippleDrawable = (RippleDrawable) foreground;
        rippleDrawable.setState(new int[]{
                android.R.attr.state_pressed,
                android.R.attr.state_enabled
        });
        handler.postDelayed(() -> onRippleFinished(rippleDrawable, dividerView), 300);
    }

    // 1: no mileage yet, 2: mileage recorded, 3: mileage update requested
    private void updateMileageStatus(int status) {
        // Any other status leaves every view as it was. Status 2 keeps the text showMileage put
        // into tvLastUpdate, while status 3 replaces it.
        switch (status) {
            case 1:
                tvKmLabelClose.setVisibility(View.GONE);
                tvKmLabelEnd.setVisibility(View.VISIBLE);
                tvLastUpdate.setVisibility(View.GONE);
                mileageUnderline.setVisibility(View.VISIBLE);
                mileageUnderline.setBackgroundColor(
                    getResources().getColor(R.color.colorGoldPartner));
                break;
            case 2:
                tvKmLabelClose.setVisibility(View.VISIBLE);
                tvKmLabelEnd.setVisibility(View.GONE);
                tvLastUpdate.setVisibility(View.VISIBLE);
                tvLastUpdate.setTextColor(
                    getResources().getColor(R.color.colorGrey_1));
                mileageUnderline.setVisibility(View.GONE);
                break;
            case 3:
                tvKmLabelClose.setVisibility(View.GONE);
                tvKmLabelEnd.setVisibility(View.VISIBLE);
                tvLastUpdate.setVisibility(View.VISIBLE);
                tvLastUpdate.setTextColor(
                    getResources().getColor(R.color.colorRedCarouselLine));
                // This overwrites the last-update date that showMileage has just written, so in
                // status 3 the user sees the prompt instead of the date.
                tvLastUpdate.setText(R.string.please_update);
                mileageUnderline.setVisibility(View.VISIBLE);
                mileageUnderline.setBackgroundColor(
                    getResources().getColor(R.color.colorRedCarouselLine));
                break;
        }
    }

    // 1: no VIN, 2: VIN not confirmed, 3: VIN confirmed
    private void updateVinStatus(int status) {
        // Only case 3 changes ivVinConfirmed. When a VIN exists, showCar sets that icon's
        // visibility itself after this call.
        switch (status) {
            case 1:
                vinUnderline.setVisibility(View.VISIBLE);
                break;
            case 2:
                vinUnderline.setVisibility(View.GONE);
                break;
            case 3:
                vinUnderline.setVisibility(View.GONE);
                ivVinConfirmed.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Status 0 hides the appointment block and labels the button for making an appointment. Any
     * other id shows the block with the change label and then styles it: 1 is pending, 2, 5 and 6
     * are confirmed, and 3 and 4 are canceled. An id outside these keeps the previous colors and
     * text.
     */
    private void updateAppointmentStatus(int statusId) {
        if (statusId == 0) {
            clAppointmentBlock.setVisibility(View.GONE);
            btnAppointment.setText(R.string.service_book_make_appointment);
            return;
        }
        clAppointmentBlock.setVisibility(View.VISIBLE);
        btnAppointment.setText(R.string.service_book_change_appointment);
        switch (statusId) {
            case 1:
                tvAppointmentDate.setTextColor(
                    getResources().getColor(R.color.colorAccent));
                tvAppointmentStatus.setTextColor(
                    getResources().getColor(R.color.colorGrey_1));
                tvAppointmentStatus.setText(R.string.service_book_pending);
                // Only the pending status installs a block click, and that click opens the
                // cancel-appointment dialog.
                clAppointmentBlock.setOnClickListener(v -> onAppointmentBlockClick(v));
                break;
            case 2:
            case 5:
            case 6:
                tvAppointmentDate.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAppointmentStatus.setTextColor(
                    getResources().getColor(R.color.colorGreenDsb));
                tvAppointmentStatus.setText(R.string.service_book_confirmed);
                break;
            case 3:
            case 4:
                tvAppointmentDate.setTextColor(
                    getResources().getColor(R.color.colorRedCarouselLine));
                tvAppointmentStatus.setTextColor(
                    getResources().getColor(R.color.colorRedCarouselLine));
                tvAppointmentStatus.setText(R.string.service_book_canceled);
                break;
        }
    }

    @Override
    protected void initViews(View contentView) {
        // A missing key yields -1, which selects the company path. For example, a vehicle id of 42
        // loads the car journal and the checklist for car 42 with a null first argument.
        int car_id = getArguments().getInt(ARG_VEHICLE_ID, -1);
        if (car_id > -1) {
            presenter.loadCarJournal(car_id);
            presenter.loadChecklist(null, car_id);
        } else {
            // Bundle.getInt returns 0 for absent keys, so a missing company id or dsb id becomes 0
            // rather than failing.
            int companyId = getArguments().getInt("ARG_COMPANY_ID");
            presenter.loadCompany(companyId);
            dsbId = getArguments().getInt("dsb_id");
            presenter.loadDsb(dsbId, companyId);
            presenter.loadRecommendedToDo(dsbId);
        }
        // The cast requires the resource to be an AnimationDrawable. The same started instance is
        // later handed to Glide in showCompany.
        loadingDrawable = (AnimationDrawable) App.getAppComponent().context().getDrawable(R.drawable.anim_square_loading);
        if (loadingDrawable != null) {
        loadingDrawable.start();
        }
        // Tapping outside the fields clears their focus, which makes the focus listeners save the
        // mileage or VIN.
        clGeneralBlock.setOnClickListener(v -> onGeneralBlockClick(v));
        setupToolbar();
    }

    /**
     * Every call builds a fresh adapter and layout manager before handing over the list.
     * setRefreshing(false) shows the disconnected panel and passes false to setVisibilityAll for
     * the connected and recommended blocks.
     */
    @Override
    public void showCompanies(List<CompanyModel> companies) {
        setRefreshing(false);
        setupPartnersList();
        partnersAdapter.setCompanies(companies);
    }

    /**
     * Tries the last location first, then the last known location. Only when both are null does it
     * request a single update, and the callback stops updates before forwarding the fix.
     * emptyState is passed through to presenter.onLocation unchanged.
     */
    @Override
    public void setEmptyState(boolean emptyState) {
        LocationProvider locationProvider = App.getAppComponent().locationProvider();
        Location location = locationProvider.getLastLocation();
        if (location == null) {
            location = locationProvider.getLastKnownLocation();
        }
        if (location != null) {
            presenter.onLocation(location, emptyState);
        } else {
            App.getAppComponent().locationProvider()
                    .requestSingleUpdate(activity, new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            App.getAppComponent().locationProvider().stopUpdates();
                            Timber.d("Lat: " + locationResult.getLastLocation().getLatitude()
                                + "Long: " + locationResult.getLastLocation().getLongitude(), 0);
                            presenter.onLocation(locationResult.getLastLocation(),
                                emptyState);
                        }
                    });
        }
    }

    /**
     * Only the first appointment is used. A null status is treated as 0, which hides the block
     * even though an appointment exists. Status 4 opens the canceled dialog every time the list is
     * shown, while status 3 shows the canceled text without a dialog.
     */
    @Override
    public void showAppointments(List<Appointment> appointments) {
        if (!appointments.isEmpty()) {
            appointment = appointments.get(0);
            btnAppointment.setOnClickListener(v -> onAppointmentDetailsClick(v));
            int statusId = appointment.getStatusId() != null ? appointment.getStatusId() : 0;
            updateAppointmentStatus(statusId);
            boolean isAppointmentCanceled = statusId == 4;
            if (isAppointmentCanceled) {
                showAppointmentCanceledDialog();
            }
            // The stored "yyyy-MM-dd HH:mm:ss" value is re-rendered as time first, then the month
            // name, day and year, following the "HH:mm, MMMM dd, yyyy" pattern.
            String formattedAppointmentDate = DateTimeUtils
                .convertDateFormatWithLocales(appointment.getAppointmentDate(),
                    "yyyy-MM-dd HH:mm:ss",
                    "HH:mm, MMMM dd, yyyy",
                    null,
                    null);
            tvAppointmentDate.setText(formattedAppointmentDate);
        } else {
            updateAppointmentStatus(0);
            // With no appointments, the button opens appointment creation, which guests cannot
            // reach.
            btnAppointment.setOnClickListener(v -> onMakeAppointmentClick(v));
        }
    }

    /**
     * Confirming goes straight to appointment creation without a guest check; this dialog is
     * reached only from showAppointments with status 4.
     */
    private void showAppointmentCanceledDialog() {
        DialogUtils.showConfirmWithMessage(activity, new DialogUtils.ConfirmListener() {
                @Override
                public void onPositive() {
                    openAppointmentCreate();
                }

                @Override
                public void onNegative() {
                }

                @Override
                public void onCancel() {
                    DialogDefaultCallbacks.onCancelDefault(this);
                }
            }, getString(R.string.your_appointment_canceled),
                getString(R.string.there_is_no_car_mechanic_text),
                getString(R.string.all_cancel),
                getString(R.string.change));
    }

    @Override
    public void close() {
        dismiss();
    }

    /**
     * Only stores the VIN on the car and updates no view; car must already be set by showCar or
     * showDsb.
     */
    @Override
    public void showTitle(String vin) {
        car.vin = vin;
    }

    @Override
    protected DsbDetailsPresenter createPresenter() {
        return new DsbDetailsPresenter(this);
    }

    /**
     * setRefreshing(true) hides the disconnected panel. The company is stored first because the
     * disconnect dialog and the rating read this.company later. The work-hours list is computed
     * before today's hours are shown.
     */
    @Override
    public void showCompany(CompanyModel company) {
        setRefreshing(true);
        // getFloat returns 0 for an absent key, so the company keeps its own distance unless the
        // arguments carry a non-zero value.
        if (getArguments() != null && getArguments().getFloat("ARG_COMPANY_DIST") != 0) {
            company.distance = getArguments().getFloat("ARG_COMPANY_DIST");
        }
        this.company = company;
        company.workDaysHours = company.getWorkDaysHoursList();
        includeServiceCard.setOnClickListener(view -> openServiceItem(company, view));
        // Without an avatar, Glide loads the animated loading drawable itself, so the spinner
        // stays in place of a picture.
        RequestBuilder<Drawable> requestBuilder = Glide
            .with(activity)
            .load(company.avatar == null ? loadingDrawable : company.avatar);
        requestBuilder.placeholder(loadingDrawable);
        requestBuilder.into(image);
        tvName.setText(company.name);
        tvWorkingHours.setText(DateTimeUtils
            .getTodayHours(this.company.workDaysHours));
        DateTimeUtils
            .updateWorkStatus(activity, null, tvOpenClosed, company);
        llServiceQuestion.setOnClickListener(view -> openQuestions(company, view));
        llServiceCall.setOnClickListener(view -> onCallClick(company, view));
        llServiceRoute.setOnClickListener(view -> onRouteClick(company, view));
        tvDistance.setText(TextUtils.formatDistance(company.distance));
    }

    /**
     * car and car.mileageModel must be non-null. The first list entry is replaced, or added when
     * the list is empty, so later code always reads the newest mileage at index 0.
     */
    @Override
    public void showMileage(Mileage mileage) {
        if (car.mileageModel.isEmpty()) {
            car.mileageModel.add(mileage);
        } else {
            car.mileageModel.set(0, mileage);
        }
        etMileage.setText(String.valueOf(mileage.value));
        // Converts the UTC "yyyy-MM-dd HH:mm:ss" value to "dd.MM.yyyy" and shows it after the
        // last-update label. When datetime is missing, tvLastUpdate keeps its previous text.
        if (mileage.datetime != null && !mileage.datetime.isEmpty()) {
            String formattedDate = DateTimeUtils.convertUtcDate(mileage.datetime,
                "yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy");
            tvLastUpdate.setText(String.format("%s: %s",
                getString(R.string.last_update), formattedDate));
        }
        updateMileageStatus(mileage.isUpdateRequested ? 3 : 2);
    }

    /**
     * setOn...Listener calls replace earlier listeners, so repeated showCar calls do not stack
     * handlers. car.owner must be non-null, and unit labels are lowercased before display.
     */
    @Override
    public void showCar(CarModel carModel) {
        this.car = carModel;
        etMileage.setOnFocusChangeListener((v, hasFocus) -> onMileageFocusChanged(v, hasFocus));
        bindKeyListener(etMileage);
        if (car.owner.mileageUnit != null && !car.owner.mileageUnit.isEmpty()) {
            tvKmLabelClose.setText(car.owner.mileageUnit.toLowerCase());
            tvKmLabelEnd.setText(car.owner.mileageUnit.toLowerCase());
        }
        if (car.mileageModel != null && !car.mileageModel.isEmpty()) {
            showMileage(car.mileageModel.get(0));
        } else {
            updateMileageStatus(1);
        }
        if (car.vin != null && !car.vin.isEmpty()) {
            etVin.setText(car.vin);
            if (car.isVinConfirmed) {
                updateVinStatus(3);
                etVin.setText(car.vin);
                etVin.setEnabled(false);
            } else {
                updateVinStatus(2);
            }
            ivVinConfirmed.setVisibility(car.isVinConfirmed ? View.VISIBLE : View.GONE);
        } else {
            updateVinStatus(1);
        }
        // The VIN listeners are attached only when the VIN is unconfirmed; a confirmed VIN field
        // is disabled and is never saved from this screen.
        if (!car.isVinConfirmed) {
            etVin.setOnFocusChangeListener((v, hasFocus) -> onVinFocusChanged(v, hasFocus));
            bindKeyListener(etVin);
        }
        // The invoice counter is hidden when the count is zero.
        tvServiceHistoryUnread.setText(String.valueOf(car.total_count_invoices));
        tvServiceHistoryUnread.setVisibility(car.total_count_invoices == 0 ?
            View.GONE : View.VISIBLE);
        tvServiceHistoryLabel.setOnClickListener(v -> openServiceHistory(car, v));
        tvAddIndicator.setOnClickListener(v -> onAddIndicatorClick(car, v));
    }

    /**
     * Guests get the guest dialog; everyone else gets the indicator editor for this checklist and
     * indicator, replacing the current content.
     */
    private void openChecklistItem(int checklistId, int indicatorId) {
        if (App.getAppComponent().userSession().isGuest()) {
            presenter.showGuestDialog();
        } else {
            IndicatorEditFragment.Companion factory = IndicatorEditFragment.Companion;
            replaceFragmentAnimated(R.id.container_main,
                factory.newEditInstance(checklistId, indicatorId), factory.getLogTag());
        }
    }

    /**
     * A non-empty list gets a new adapter whose item clicks open the indicator editor. The
     * workshop label appears only when isWorkshop is true. An empty list shows the stub text and
     * always hides the workshop label.
     */
    @Override
    public void showChecklists(List<Checklist> provided, boolean isWorkshop) {
        if (!provided.isEmpty()) {
            tvYourChListStubDescription.setVisibility(View.GONE);
            rvYourChecklist.setVisibility(View.VISIBLE);
            checklistAdapter = new ChecklistAdapter((checklistId, indicatorId) ->
                openChecklistItem(checklistId, indicatorId));
            rvYourChecklist.setLayoutManager(new LinearLayoutManager(activity));
            rvYourChecklist.setItemAnimator(new DefaultItemAnimator());
            int orientation = LinearLayoutManager.VERTICAL;
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvYourChecklist.getContext(), orientation);
            Drawable dividerDrawable = ContextCompat.getDrawable(App.getAppComponent().context(),
                    R.drawable.shape_hor_line_light_blue);
            // If the divider drawable cannot be loaded, no divider decoration is added at all.
            if (dividerDrawable != null) {
                dividerItemDecoration.setDrawable(dividerDrawable);
                rvYourChecklist.addItemDecoration(dividerItemDecoration);
            }
            rvYourChecklist.setAdapter(checklistAdapter);
            checklistAdapter.setChecklists(provided);
            tvServiceBookProvidedByWorkshop.setVisibility(isWorkshop ? View.VISIBLE : View.GONE);
        } else {
            tvYourChListStubDescription.setVisibility(View.VISIBLE);
            rvYourChecklist.setVisibility(View.GONE);
            tvServiceBookProvidedByWorkshop.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTodos(List<Todo> todos) {
        if (todos.isEmpty()) {
            rlRecommendedBlock.setVisibility(View.GONE);
            return;
        }
        rlRecommendedBlock.setVisibility(View.VISIBLE);
        tvRecommendedSeeAllLabel.setOnClickListener(v -> onSeeAllRecommendationsClick(v));
        recommendedAdapter = new RecommendedAdapter(false, null);
        rvRecommended.setHasFixedSize(true);
        rvRecommended.setLayoutManager(new LinearLayoutManager(activity));
        rvRecommended.setItemAnimator(new DefaultItemAnimator());
        rvRecommended.setAdapter(recommendedAdapter);
        recommendedAdapter.setItems(todos);
    }

    /**
     * The adapter forwards each partner click together with its position, and onPartnerClick later
     * hands that position to the request dialog so the right card is animated.
     */
    private void setupPartnersList() {
        partnersAdapter = new ServiceBookAdapter((oppositeCompanyId, oppositeCompanyDistance,
                                                     isRoadsideAssistanceCompany,
                                                     isPartner,
                                                     position) ->
                onPartnerClick(oppositeCompanyId, oppositeCompanyDistance,
                        isRoadsideAssistanceCompany,
                        isPartner,
                        position));
        partnersLayoutManager =
                new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvDsbPartners.setLayoutManager(partnersLayoutManager);
        rvDsbPartners.setItemAnimator(new DefaultItemAnimator());
        rvDsbPartners.setHasFixedSize(true);
        rvDsbPartners.setAdapter(partnersAdapter);
    }

    /**
     * Adds the workshop screen on top rather than replacing this one, then sends user action 9 for
     * the company.
     */
    private void openServiceItem(CompanyModel company, View view) {
        addFragmentIfAttached(R.id.container_main,
            ServiceItemFragment.newInstance(company.id, company.distance), ServiceItemFragment.TAG);
        presenter.sendUserAction(9, company.id);
    }

    /**
     * Passes dsbId, which on the vehicle path is still null until showDsb has run.
     */
    private void openQuestions(CompanyModel company, View view) {
        addFragmentIfAttached(R.id.container_main, QuestionsFragment.newInstance(dsbId, company), QuestionsFragment.TAG);
    }

    /**
     * Dials the company phone, then sends user action 5.
     */
    private void onCallClick(CompanyModel company, View view) {
        IntentUtils.dialPhone(activity, company.phone);
        presenter.sendUserAction(5, company.id);
    }

    /**
     * Opens the company coordinates in maps, then sends user action 6.
     */
    private void onRouteClick(CompanyModel company, View view) {
        IntentUtils.openGoogleMaps(activity, Double.valueOf(company.lat), Double.valueOf(company.lng));
        presenter.sendUserAction(6, company.id);
    }

    private void onSeeAllRecommendationsClick(View view) {
        replaceFragmentAnimated(R.id.container_main,
                RecommendationsFragment.newInstance(dsbId),
                RecommendationsFragment.TAG);
    }

    /**
     * Acts only on focus loss; guests get the guest dialog instead of a save.
     */
    private void onMileageFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (App.getAppComponent().userSession().isGuest()) {
                presenter.showGuestDialog();
            } else {
                saveMileage(etMileage);
            }
        }
    }

    private void onVinFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (App.getAppComponent().userSession().isGuest()) {
                presenter.showGuestDialog();
            } else {
                saveVin(etVin);
            }
        }
    }

    /**
     * Passes the first stored mileage, or 0 when the car has none.
     */
    private void openServiceHistory(CarModel car, View view) {
        int api_car_id = car.id;
        int mileageValue = car.mileageModel != null && !car.mileageModel.isEmpty()
                ? car.mileageModel.get(0).value
                : 0;
        replaceFragmentAnimated(R.id.container_main, ServiceHistoryFragment.newInstance(api_car_id, mileageValue),
            ServiceHistoryFragment.TAG);
    }

    /**
     * Guests get the guest dialog. Otherwise the add-indicator editor opens with the car id and
     * the first stored mileage, or 0 when none exists.
     */
    private void onAddIndicatorClick(CarModel car, View view) {
        if (App.getAppComponent().userSession().isGuest()) {
            presenter.showGuestDialog();
        } else {
            int car_id = car.id;
            int mileage = car.mileageModel != null && !car.mileageModel.isEmpty() ?
                    car.mileageModel.get(0).value
                    : 0;
            IndicatorEditFragment.Companion factory = IndicatorEditFragment.Companion;
            replaceFragmentAnimated(R.id.container_main,
                    factory.newAddInstance(car_id, mileage), factory.getLogTag());
        }
    }

    /**
     * The float rating is truncated, so 3.5 stars is sent as 3. company must already be loaded.
     */
    private void onRateClick(View view) {
        presenter.submitRate((int) ratingBarServiceBook.getRating(), dsbId, company.id);
    }

    private void onCancelConnectionClick(VehicleContractModel contract, View view) {
        if (App.getAppComponent().userSession().isGuest()) {
            presenter.showGuestDialog();
        } else {
            showDisconnectDialog(contract.getId(), car.name);
        }
    }

    /**
     * Only Enter is consumed and returns true; every other key returns false, so normal typing
     * still reaches the field. Enter saves mileage or VIN depending on which field sent it, unless
     * the user is a guest.
     */
    private boolean onEditorKey(EditText editText, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (editText.equals(etMileage)) {
                if (App.getAppComponent().userSession().isGuest()) {
                    presenter.showGuestDialog();
                } else {
                    if (App.getAppComponent().userSession().isGuest()) {
                        presenter.showGuestDialog();
                    } else {
                        if (App.getAppComponent().userSession().isGuest()) {
                            presenter.showGuestDialog();
                        } else {
                            saveMileage(editText);
                        }
                    }
                }
            } else if (editText.equals(etVin)) {
                if (App.getAppComponent().userSession().isGuest()) {
                    presenter.showGuestDialog();
                } else {
                    if (App.getAppComponent().userSession().isGuest()) {
                        presenter.showGuestDialog();
                    } else {
                        saveVin(editText);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The reset to -1 makes each saved offset restore only once.
     */
    private void restoreScrollPosition() {
        scrollView.setScrollY(scrollPosition);
        scrollPosition = -1;
    }

    /**
     * Shows the view and hides it again after delayMillis.
     */
    private void flashView(View view, int delayMillis) {
        view.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> view.setVisibility(View.GONE), delayMillis);
    }

    /**
     * Clearing focus fires the field's focus listener, which saves its value. The keyboard is
     * hidden through etVin whichever field was focused.
     */
    private void clearFocusAndHideKeyboard() {
        if (etMileage.isFocused()) {
            etMileage.clearFocus();
        } else if (etVin.isFocused()) {
            etVin.clearFocus();
        }
        BaseFragment.hideKeyboard(etVin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The saved visibility is reapplied only after super has built the view and only when the
        // panel view exists.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (savedDisconnectedVisible != null && clDsbDisconnected != null) {
            clDsbDisconnected.setVisibility(savedDisconnectedVisible ? View.VISIBLE : View.GONE);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        presenter.registerEventBus();
        super.onDestroyView();
    }

    /**
     * Stores the scroll offset and whether the disconnected panel is visible, so onResume and
     * onCreateView can put both back.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (scrollView != null) {
            scrollPosition = scrollView.getScrollY();
        }
        savedDisconnectedVisible = clDsbDisconnected.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleScrollRestore();
    }

    /**
     * Waits 500 ms before restoring the offset, and only when an offset was saved.
     */
    private void scheduleScrollRestore() {
        if (scrollPosition != -1 && scrollView != null) {
            scrollView.postDelayed(() -> restoreScrollPosition(), 500);
        }
    }

    /**
     * The title is upper-cased with the default locale, allowed to wrap, and set to 14sp.
     */
    private void setupToolbar() {
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow,
            0, 0, 0);
        prevBut.setOnClickListener(v -> onBackClick(v));
        tvToolbarTitle.setText(getString(R.string.digital_service_book).toUpperCase());
        tvToolbarTitle.setSingleLine(false);
        tvToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    private void onGeneralBlockClick(View v) {
        clearFocusAndHideKeyboard();
    }

    private void onBackClick(View v) {
        dismiss();
    }

    /**
     * Refreshing hides the disconnected panel and passes the flag to setVisibilityAll for the
     * connected and recommended blocks.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        clDsbDisconnected.setVisibility(refreshing ? View.GONE : View.VISIBLE);
        AppUtils.setVisibilityAll(refreshing, clConnectedDsb, rlRecommendedBlock);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_book;
    }

    /**
     * The lambda captures the field, so onEditorKey can tell which EditText sent the key.
     */
    private void bindKeyListener(EditText editText) {
        editText.setOnKeyListener((view, keyCode, keyEvent) ->
            onEditorKey(editText, view, keyCode, keyEvent));
    }

    /**
     * The car is replaced only when updateCar is true. Without a car, the method stops before the
     * question counter, rating and contract views. The cancel block is shown only for an active
     * contract and is never hidden here.
     */
    @Override
    public void showDsb(DsbModel dsb, boolean updateCar) {
        this.dsb = dsb;
        dsbId = dsb.getId();
        if (updateCar) {
            this.car = dsb.getCar();
        }
        if (this.car == null) {
            return;
        }
        int unreadQuestions = dsb.getUnreadQuestions();
        if (unreadQuestions != 0) {
            tvQuestionUnread.setVisibility(View.VISIBLE);
            tvQuestionUnread.setText(String.valueOf(unreadQuestions));
        } else {
            tvQuestionUnread.setVisibility(View.GONE);
        }
        btnServiceBookRate.setOnClickListener(view -> onRateClick(view));
        // The dsb's show-rates flag decides whether the rate-and-comment block is visible.
        setLoading(dsb.getShowRates());
        VehicleContractModel contract = dsb.getVehicleContract();
        if (contract == null) {
            return;
        }
        if (contract.isActive()) {
            rlCancelBlock.setVisibility(View.VISIBLE);
            btnCancelConnection.setOnClickListener(view -> onCancelConnectionClick(contract, view));
        }
    }

    @Override
    public void setLoading(boolean loading) {
        llRateCommentBlock.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    // Rejects clicks that follow the previous one within 500 ms
    private boolean isClickAllowed() {
        long timestamp = System.currentTimeMillis();
        // Example: with lastClickTime 10000, a call at 10400 gives 9900 > 10000, which is false,
        // so the click is rejected, and lastClickTime becomes 10400. Steady tapping therefore
        // stays blocked. The first call passes because the field starts at 0.
        boolean output = timestamp - 500 > lastClickTime;
        lastClickTime = timestamp;
        return output;
    }

    /**
     * Only pending appointments get this click, which offers to cancel.
     */
    private void onAppointmentBlockClick(View v) {
        showCancelAppointmentDialog();
    }

    private void onMakeAppointmentClick(View v) {
        if (App.getAppComponent().userSession().isGuest()) {
            presenter.showGuestDialog();
        } else {
            openAppointmentCreate();
        }
    }

    /**
     * Needs car and dsb, because the car id, dsbId and the dsb's company id go into the new
     * appointment screen.
     */
    private void openAppointmentCreate() {
        AppointmentFragment.Companion factory = AppointmentFragment.Companion;
        replaceFragmentAnimated(R.id.container_main,
            factory.newAddInstance(car.id, dsbId, dsb.getCompanyId()),
                factory.getTagName());
    }

    /**
     * Choosing yes passes the stored appointment to presenter.markAppointmentDone; no does
     * nothing.
     */
    private void showCancelAppointmentDialog() {
        DialogUtils.showConfirmWithMessage(activity, new DialogUtils.ConfirmListener() {
                @Override
                public void onPositive() {
                    presenter.markAppointmentDone(appointment);
                }

                @Override
                public void onNegative() {
                }

                @Override
                public void onCancel() {
                    DialogDefaultCallbacks.onCancelDefault(this);
                }
            }, getString(R.string.app_name),
                getString(R.string.cancel_appointment),
                getString(R.string.no),
                getString(R.string.yes));
    }

    /**
     * Opens the stored appointment for editing with its own company id; guests get the guest
     * dialog.
     */
    private void onAppointmentDetailsClick(View v) {
        if (App.getAppComponent().userSession().isGuest()) {
            presenter.showGuestDialog();
        } else {
            AppointmentFragment.Companion factory = AppointmentFragment.Companion;
            replaceFragmentAnimated(R.id.container_main,
                factory.newEditInstance(appointment, appointment.getCompanyId()),
                    factory.getTagName());
        }
    }

    /**
     * Debounced by isClickAllowed. A partner opens the workshop screen on top of this one, while a
     * non-partner waits 300 ms and then offers the request dialog for that position.
     */
    private void onPartnerClick(int companyId, float distance, boolean isRoadsideAssistance,
                                boolean isPartner,
                                int position) {
        if (!isClickAllowed()) {
            return;
        }
        if (isPartner) {
            addFragment(R.id.container_main,
                ServiceItemFragment
                .newInstance(companyId, distance),
                ServiceItemFragment.TAG);
        } else {
            handler.postDelayed(() -> onPartnerUnsupported(companyId, position), 300);
        }
    }

    /**
     * Clearing the state ends the ripple. The gold divider then shows for 2 s, the device vibrates
     * briefly, and a thank-you Snackbar appears only while the fragment still has a view.
     */
    private void onRippleFinished(RippleDrawable rippleDrawable, View v) {
        rippleDrawable.setState(new int[]{});
        flashView(v, 2000);
        AppUtils.vibrateShort();
        View fragmentView = getView();
        if (fragmentView != null) {
            Snackbar.make(fragmentView, R.string.thank_you, Snackbar.LENGTH_SHORT).show();
        }
    }

    // A VIN is 17 characters long
    private boolean isValidVin(String vin) {
        return vin.length() == 17;
    }

    /**
     * Forwards the partner id and list position to the request dialog.
     */
    private void onPartnerUnsupported(int oppositePartnerId, int position) {
        showRequestServiceDialog(oppositePartnerId, position);
    }

    /**
     * Clearing focus also fires the focus listener, which calls the save method again on the same
     * input.
     */
    private void finishEditing(EditText editText) {
        editText.clearFocus();
        BaseFragment.hideKeyboard(editText);
    }

    /**
     * With no stored mileage, an empty input is ignored and a non-integer shows a toast. With
     * stored mileage, an empty or non-integer input shows a toast. A valid value is sent only when
     * it differs from the first stored value: for example, 12500 against a stored 12000 calls
     * updateMileage(car.id, "12500", dsb id or null). Any valid input ends editing, even when
     * nothing is sent.
     */
    private void saveMileage(EditText editText) {
        String input = editText.getText().toString().trim();
        boolean shouldAddValue = car.mileageModel == null || car.mileageModel.isEmpty();
        boolean validInteger = TextUtils.isInteger(input);
        if (shouldAddValue && input.isEmpty()) {
            return;
        }
        if ((shouldAddValue && validInteger) ||
            (!shouldAddValue && !input.isEmpty() && validInteger)) {
            if (shouldAddValue || car.mileageModel.get(0).value != Integer.valueOf(input)) {
                presenter.updateMileage(car.id,
                        input, dsb == null ? null : dsb.getId());
            }
            finishEditing(editText);
        } else {
            App.getAppComponent().toaster().show(R.string.invalid_data);
        }
    }

    /**
     * A 17-character input is accepted, and it is sent only when the car has no VIN or the stored
     * VIN differs; an equal input just ends editing. An empty input is also accepted when car.vin
     * is null, and nothing is sent. Any other input, such as 16 characters, shows the invalid-data
     * toast and keeps focus.
     */
    private void saveVin(EditText editText) {
        if (car == null) return;
        final String input = editText.getText().toString().trim();
        if ((car.vin == null && input.isEmpty()) || isValidVin(input)) {
            if (isValidVin(input) && (car.vin == null || !input.equals(car.vin))) {
                presenter.updateVin(car.id,input);
            }
            finishEditing(editText);
        } else {
            App.getAppComponent().toaster().show(R.string.invalid_data);
        }
    }
}
