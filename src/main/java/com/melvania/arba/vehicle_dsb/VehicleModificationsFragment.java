/*
 * Screen for adding or editing one vehicle modification: a photo, title, description, the maker
 * company or a made-by-myself flag, and a cost with its currency. initViews sets up the toolbar
 * and reads ADD or EDIT from the arguments. In EDIT mode it asks the presenter to load the record,
 * which comes back through showUpgrade and fills the form. Done validates the form and passes its
 * values to the presenter, and Remove deletes only after confirmation. close sets the garage's
 * pending-refresh flag for the vehicle before dismissing. vehicleId, upgradeId and companyId all
 * use -1 to mean not set.
 */
package com.melvania.arba.vehicle_dsb;


import com.bumptech.glide.Glide;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.Currency;
import com.melvania.arba.api.models.VehicleUpgrade;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.badges.NumberFormatUtils;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.new_pack.utils.view.SimpleTextWatcher;
import com.melvania.arba.services.fragments.ServicesCardsFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.DialogUtils;
import com.melvania.arba.vehicle_dsb.presenter.VehicleUpgradePresenter;
import com.melvania.arba.vehicle_dsb.view.VehicleUpgradeView;

import com.bumptech.glide.request.RequestOptions;
import java.util.List;

import kotlin.Unit;

public class VehicleModificationsFragment extends BaseFragment<MainActivity, VehicleUpgradePresenter> implements VehicleUpgradeView {

    public static final String TAG = VehicleModificationsFragment.class.getSimpleName();
    private List<Currency> currencies;

    /**
     * In ADD mode vehicleId comes from the arguments and upgradeId stays -1. In EDIT mode
     * upgradeId comes from the arguments and vehicleId is taken from the loaded upgrade.
     */
    private int vehicleId = -1;
    private int upgradeId = -1;

    private int companyId = -1;

    /**
     * Selected by the "screen_type" argument that newInstance stores.
     */
    public enum ScreenType {
        ADD, EDIT
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_modifications;
    }

    @Override
    protected void initViews(View view) {
        setupToolbar();
        // Expects the arguments bundle built by newInstance, whose screen_type picks the ADD or
        // EDIT setup.
        setupForScreenType((ScreenType) getArguments().getSerializable("screen_type"));
        setupInputWatchers();
    }

    private void setupInputWatchers() {
        // The cost field is set up through NumberFormatUtils so that saveUpgrade can read it back
        // with NumberFormatUtils.getNumber.
        NumberFormatUtils.numberWithSpacesInput(etCost);
        // Any edit to the title restores its normal background, clearing the error background that
        // validateInput sets for a blank title.
        etTitle.addTextChangedListener(new SimpleTextWatcher(s -> resetTitleBackground(s)));
    }

    private void setupToolbar() {
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(v -> onBackClicked(v));
        toolbarTitle.setText(R.string.vehicle_page_modifications_label);
        toolbarTitle.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorMetallic));
    }

    @Override
    protected VehicleUpgradePresenter createPresenter() {
        return new VehicleUpgradePresenter(this);
    }

    /**
     * With no arguments at all the screen counts as ADD, which makes the photo mandatory in
     * validateInput.
     */
    private boolean isAddScreen() {
        if (getArguments() == null) {
            return true;
        } else {
            return (ScreenType) ( getArguments()).getSerializable("screen_type") == ScreenType.ADD;
        }
    }

    /**
     * Runs both checks before returning, so a missing photo (ADD only) and a blank title are
     * flagged in the same pass: the photo through a message dialog, the title through an error
     * background. Returns true only if both pass. In EDIT mode no image check is made.
     */
    private boolean validateInput() {
        boolean valid = true;

        boolean imageProvided = true;
        if (isAddScreen()) {
            if (imagePath == null || imagePath.isEmpty()) {
                DialogUtils.showMessage(activity, getString(R.string.vehicle_details_please_upload_photo));
                imageProvided = false;
            }
        }

        if (etTitle.getText().toString().trim().isEmpty()) {
            etTitle.setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error);
            valid = false;
        }

        if (valid && imageProvided) {
            return true;
        }

        return false;
    }

    @OnClick
    void addImage() {
        pickImageForCrop(ivImage, false);
    }

    @Override
    public void close() {
        // The garage repository maps vehicle ids to pending-refresh LiveData. Setting the entry to
        // true signals its observers, and with no entry for vehicleId the screen simply closes.
        MutableLiveData<Boolean> carRefresh = (MutableLiveData) GarageRepository.INSTANCE.getCarPendingLiveMap().get(vehicleId);
        if (carRefresh != null) {
            carRefresh.setValue(true);
        }
        dismiss();
    }

    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ivModificationsPageImage)
    ImageView ivImage;
    @BindView(R.id.etModificationsPageTitle)
    EditText etTitle;
    @BindView(R.id.etModificationsPageDescription)
    EditText etDescription;
    @BindView(R.id.ivModificationsPageDeleteIcon)
    ImageView ivCompanyDelete;
    @BindView(R.id.tvModificationsPageMadeBy)
    TextView tvMadeByCompanyName;
    @BindView(R.id.cbModificationsPageMadeByMyself)
    CheckBox chbMadeByMyself;
    @BindView(R.id.etModificationsPageCost)
    EditText etCost;
    @BindView(R.id.spModificationsPageCurrency)
    Spinner currencySelector;
    @BindView(R.id.btnModificationsPageDone)
    Button btnDone;
    @BindView(R.id.btnModificationsPageRemove)
    TextView btnRemove;

    @OnClick
    void deleteCompany() {
        // Only the confirmation callback clears the company.
        DialogUtils.showRemoveMenu(activity, () -> clearCompany());
    }

    @OnClick
    void focusClickedEditText(View v) {
        // Each label view focuses its matching field (title, description or cost), with etTitle as
        // the starting target.
        EditText target = etTitle;
        switch (v.getId()) {
            case R.id.tvModsTitle:
                target = etTitle;
                break;
            case R.id.tvModsDescription:
                target = etDescription;
                break;
            case R.id.tvModsCost:
                target = etCost;
                break;
            default:
                activity.hideKeyboard();
                break;
        }
        activity.showKeyboard(target);
    }

    /**
     * Returns to the -1 no-company state, the same state updateCompanyView shows for -1.
     */
    private void clearCompany() {
        companyId = -1;
        tvMadeByCompanyName.setText(null);
        ivCompanyDelete.setVisibility(View.GONE);
    }

    /**
     * Returns Unit because SimpleTextWatcher takes a Kotlin function. The typed text itself is not
     * used.
     */
    private Unit resetTitleBackground(String s) {
        etTitle.setBackgroundResource(R.drawable.bg_et_vehicle_big_et);
        return Unit.INSTANCE;
    }

    private void onBackClicked(View v) {
        dismiss();
    }

    private void onCompanyClicked(View v) {
        hideKeyboard(getView());
        // Opens the services list in its repair variant on the main container, added only while
        // this fragment is still attached.
        addFragmentIfAttached(R.id.container_main,
                              ServicesCardsFragment.newInstanceForRepair(true),
                              ServicesCardsFragment.class.getSimpleName());
    }

    private void onDoneClicked(View v) {
        saveUpgrade();
    }

    private void onRemoveConfirmed() {
        presenter.deleteUpgrade(upgradeId);
    }

    private void onRemoveClicked(View v) {
        // Guests get the guest dialog; anyone else must confirm before deleteUpgrade runs with the
        // current upgradeId.
        if (App.getComponent().getUserSession().isGuest()) {
            presenter.showGuestDialog();
        } else {
            DialogUtils.showRemoveMenu(activity, () -> onRemoveConfirmed());
        }
    }

    /**
     * These argument keys must match the ones read in setupForScreenType and isAddScreen. Both ids
     * are stored in every mode, but ADD reads only the vehicle id and EDIT only the upgrade id.
     */
    public static VehicleModificationsFragment newInstance(ScreenType screenType, int vehicleId, int upgradeId) {
        Bundle args = new Bundle();
        args.putSerializable("screen_type", screenType);
        args.putInt("arg_veh_id", vehicleId);
        args.putInt("upgrade_id", upgradeId);
        VehicleModificationsFragment fragment = new VehicleModificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void saveUpgrade() {
        if (App.getComponent().getUserSession().isGuest()) {
            presenter.showGuestDialog();
        } else {
            hideKeyboard(getView());
            if (validateInput()) {
                // Null when the spinner got no adapter (the session had no currencies) or nothing
                // is selected; in that case currency id 1 is sent.
                Currency selectedCurrency = (Currency) currencySelector.getSelectedItem();
                // In ADD mode upgradeId is still -1, and companyId is -1 when no company was
                // chosen. The checkbox goes out as 1 or 0, and the cost as the text form of
                // NumberFormatUtils.getNumber's result.
                presenter.saveUpgrade(upgradeId,
                                      vehicleId,
                                      etTitle.getText().toString().trim(),
                                      etDescription.getText().toString().trim(),
                                      companyId,
                                      (chbMadeByMyself.isChecked() ? 1 : 0),
                                      NumberFormatUtils.getNumber(etCost) + "",
                                      (selectedCurrency != null ? selectedCurrency.id : 1),
                                      imagePath);
            }
        }
    }

    private void setupForScreenType(ScreenType screenType) {

        tvMadeByCompanyName.setOnClickListener(v -> onCompanyClicked(v));

        currencies = App.getComponent().getUserSession().getCurrencies();
        // Without session currencies the spinner is left with no adapter.
        if (currencies != null) {
            setupCurrencySpinner();
        }

        btnDone.setOnClickListener(v -> onDoneClicked(v));

        switch (screenType) {
            case ADD:
                btnRemove.setVisibility(View.GONE);
                vehicleId = getArguments().getInt("arg_veh_id");
                break;
            case EDIT:
                upgradeId = getArguments().getInt("upgrade_id");
                btnRemove.setOnClickListener(v -> onRemoveClicked(v));
                btnRemove.setVisibility(View.VISIBLE);
                // The loaded record arrives later through showUpgrade.
                presenter.loadUpgrade(upgradeId);
                break;
        }
    }

    private void setupCurrencySpinner() {
        ArrayAdapter<Currency> adapter = new ArrayAdapter<>(activity, R.layout.item_spinner_gold_bigger, currencies);
        adapter.setDropDownViewResource(R.layout.item_spinner_gold_bigger_dropdown);
        currencySelector.setAdapter(adapter);
        // Preselects the user's session currency; showUpgrade may replace this with the upgrade's
        // own currency.
        currencySelector.setSelection(Currency.getCurrencyPos(App.getComponent().getUserSession().getCurrencyId(), currencies));
    }

    @Override
    public void showUpgradeResult(int companyId, String companyName) {
        this.companyId = companyId;
        tvMadeByCompanyName.setText(companyName);
        updateCompanyView();
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter from its event bus before the views are torn down.
        presenter.unregisterEventBus();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes true while this screen is paused and false again once it resumes.
        activity.onSharingStateChanged(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.onSharingStateChanged(false);
    }

    @Override
    public void showUpgrade(VehicleUpgrade upgrade) {
        if (upgrade != null) {
            // Until this runs in EDIT mode, vehicleId is still -1, which is the key close would
            // look up.
            vehicleId = upgrade.getCarId();
            // A later save sends this URL as imagePath unless imagePath is replaced first.
            imagePath = upgrade.getImageUrl();
            Glide.with(this).load(imagePath).apply(RequestOptions.placeholderOf(R.drawable.anim_square_loading)).into(ivImage);
            if (upgrade.getCompany() != null) {
                companyId = upgrade.getCompany().id;
                tvMadeByCompanyName.setText(upgrade.getCompany().name);
                updateCompanyView();
            }
            etTitle.setText(upgrade.getTitle());
            etDescription.setText(upgrade.getDescription());
            etCost.setText(String.valueOf(upgrade.getCost()));
            // A currency id of 0 keeps the session currency selected.
            if (upgrade.getCurrencyId() != 0) {
                currencySelector.setSelection(Currency.getCurrencyPos(upgrade.getCurrencyId(), currencies));
            }
            // Only a value of 1 checks the box; any other value leaves it unchecked.
            chbMadeByMyself.setChecked((upgrade.getMadeByMyself() == 1));
        }
    }

    private void updateCompanyView() {
        // -1 means no company, so the name is cleared and the delete icon hidden.
        if (companyId == -1) {
            tvMadeByCompanyName.setText(null);
            ivCompanyDelete.setVisibility(View.GONE);
        } else {
            ivCompanyDelete.setVisibility(View.VISIBLE);
        }
    }
}
