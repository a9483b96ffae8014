/*
 * Builds and drives one vehicle's page: toolbar, sell price, likes, location and model text, spec
 * spinners, upgrade cards, gallery cover and a service book block, with edit controls only while
 * readOnly is false. initViews reads the fragment arguments and asks the presenter to load the car
 * by id or by name. The presenter then calls back through the VehicleSpecsView methods (showCar,
 * showSpecsResponse, showSpecs, showUpgrades, showGalleries and others). Shared fields carModel,
 * readOnly, specsMode and galleries decide what each callback shows, and the spec and modification
 * callbacks return early until showCar has stored the car. User edits go to presenter methods, and
 * guest sessions get the guest dialog instead.
 */
package com.melvania.arba.vehicle_dsb;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.TransitionOptions;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.Currency;
import com.melvania.arba.api.models.GalleryModel;
import com.melvania.arba.api.models.VehicleLike;
import com.melvania.arba.api.models.VehicleSpec;
import com.melvania.arba.api.models.VehicleUpgrade;
import com.melvania.arba.api.responses.VehicleSpecsResponse;
import com.melvania.arba.blogs.screens.VehicleBlogFragment;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.search.fragments.SearchContainerFragment;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DebouncedClickListener;
import com.melvania.arba.utils.ImageLoader2;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.vehicle_dsb.adapter.VehicleModificationsPagerAdapter;
import com.melvania.arba.vehicle_dsb.presenter.VehicleDetailPresenter;
import com.melvania.arba.vehicle_dsb.view.VehicleSpecsView;
import com.google.android.material.tabs.TabLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the view the presenter calls back into, and as the listener the upgrade pager adapter
 * reports card and company clicks to.
 */
public class VehiclePageFragment extends BaseFragment<MainActivity, VehicleDetailPresenter> implements
        VehicleSpecsView, VehicleModificationsPagerAdapter.VehicleModificationsListener {

    public static final String TAG = VehiclePageFragment.class.getSimpleName();

    // TOP CONTENT
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    /**
     * Turned into a back arrow by setupToolbar; a click closes the screen.
     */
    @BindView(R.id.prevBut)
    TextView prevBut;
    /**
     * Starts INVISIBLE in initViews, so it keeps its layout space; setupToolbar shows it only in
     * edit mode, and gallery cover clicks are forwarded to it through callOnClick.
     */
    @BindView(R.id.blogBtn)
    Button blogBtn;
    /**
     * Shown only in edit mode, where it opens the more menu, or the guest dialog for guests.
     */
    @BindView(R.id.nextBut)
    TextView nextBut;
    /**
     * Shows the first gallery's image once galleries arrive.
     */
    @BindView(R.id.ivVehicleItemImage)
    ImageView ivVehicleItemImage;

    /**
     * Told not to intercept touches while the upgrade pager is being dragged, so horizontal swipes
     * stay with the pager.
     */
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;

    // CONTAINER
    @BindView(R.id.clDsbBlock)
    ConstraintLayout clDsbBlock;

    /**
     * Scrolled by selectGalleryPage after a short delay.
     */
    @BindView(R.id.dsvGallery)
    DiscreteScrollView dsvGallery;

    /**
     * selectTab only selects an index this layout actually has.
     */
    @BindView(R.id.tabsIndicator)
    TabLayout tabsIndicator;

    /**
     * Visible only when the car's about text is non-null and non-empty.
     */
    @BindView(R.id.tvAbout)
    TextView tvAbout;

    // DESCRIPTION-1
    @BindView(R.id.tvLikesCount)
    TextView tvLikesCount;

    // CONTAINER
    @BindView(R.id.vehicleName)
    TextView vehicleName;
    /**
     * Visible only for a car with a sell currency that resolves to a price string; clickable for
     * editing only in edit mode.
     */
    @BindView(R.id.sellPrice)
    TextView sellPrice;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.modelInfo)
    TextView modelInfo;
    /**
     * Checked whenever car.liked is non-null; forced back to unchecked when a guest taps it.
     */
    @BindView(R.id.chbLikeBtn)
    CheckBox chbLikeBtn;

    /**
     * Six avatar slots filled in order from the likes list; slots without a usable avatar get a
     * flat color.
     */
    @BindViews({
            R.id.civLikedBy_1,
            R.id.civLikedBy_2,
            R.id.civLikedBy_3,
            R.id.civLikedBy_4,
            R.id.civLikedBy_5,
            R.id.civLikedBy_6
    })
    List<CircleImageView> likedByImages;
    @BindView(R.id.likedByImagesContainer)
    ConstraintLayout likedByImagesContainer;

    // DESCRIPTION-2
    @BindView(R.id.spSpecsEngineType)
    Spinner spSpecsEngineType;
    @BindView(R.id.spSpecsDriveType)
    Spinner spSpecsDriveType;
    @BindView(R.id.spSpecsGear)
    Spinner spSpecsGear;
    @BindView(R.id.spSpecsVisibility)
    Spinner spSpecsVisibility;
    /**
     * Every spec input, including the engine power field, is enabled or disabled together by
     * setSpecsEnabled.
     */
    @BindViews({
            R.id.spSpecsVisibility,
            R.id.spSpecsGear,
            R.id.spSpecsEngineType,
            R.id.etSpecsEnginePower,
            R.id.spSpecsDriveType
    })
    List<View> specsList;
    @BindView(R.id.ivSpecsEarthIcon)
    ImageView ivSpecsEarthIcon;
    /**
     * The value is saved when the field loses focus or Enter is pressed.
     */
    @BindView(R.id.etSpecsEnginePower)
    EditText etSpecsEnginePower;
    /**
     * Hidden by several paths: readOnly mode 2, a car with no specs, or any empty spec list during
     * binding.
     */
    @BindView(R.id.specsContainer)
    ConstraintLayout specsContainer;
    @BindView(R.id.clModifications)
    ConstraintLayout clModifications;
    @BindView(R.id.tvSpecsEdit)
    TextView tvSpecsEdit;
    /**
     * Bound as spec type 6 by showSpecs; a change goes to updateUpgradesVisibility rather than
     * updateSpecs.
     */
    @BindView(R.id.spModificationsVisibility)
    Spinner spModificationsVisibility;
    @BindView(R.id.ivModificationsEarthIcon)
    ImageView ivModificationsEarthIcon;
    @BindView(R.id.tvModificationsAddBtn)
    TextView tvModificationsAddBtn;
    @BindView(R.id.tvModificationsDescription)
    TextView tvModificationsDescription;

    // UPGRADES
    @BindView(R.id.vpModCards)
    ViewPager vpModCards;

    /**
     * Built anew by each showUpgrades call with a non-empty list; null before that, which
     * setUpgrades checks.
     */
    private VehicleModificationsPagerAdapter upgradeAdapter;

    /**
     * Set by showCar; null until the car loads, and showSpecsResponse, showSpecs and
     * onUpgradeClick return early while it is.
     */
    private CarModel carModel;
    /**
     * Kept from the last showSpecsResponse call, even one that arrived before the car.
     */
    private VehicleSpecsResponse specsResponse;
    /**
     * 1 by default and becomes 2 once the car's specsVisibilityId is 2; nothing in this class sets
     * it back to 1. In readOnly mode, 2 hides the specs block and blanks the engine power.
     */
    private int specsMode = 1;
    /**
     * Read lazily from the session the first time the sell dialog opens, then reused for later
     * dialogs.
     */
    private List<Currency> currencies;
    /**
     * The session user id read in initViews and sent with each like toggle.
     */
    private int userId;
    /**
     * Starts true; initViews may overwrite it from the id argument and setEnabled from the
     * presenter. Most show methods branch on it, so its value at call time decides edit or view
     * layout.
     */
    private boolean readOnly = true;
    /**
     * Stays 0 within this class, so showGalleryDetails selects the first page.
     */
    private int galleryIndex = 0;
    /**
     * Starts empty so onStop's check works before any gallery loads; showGalleries swaps in the
     * list it receives, and later calls change that list in place.
     */
    private List<GalleryModel> galleries = new ArrayList<>();
    /**
     * A no-argument Handler uses the looper of the thread that creates the fragment; used only for
     * the delayed gallery scroll.
     */
    private Handler handler = new Handler();
    /**
     * Last engine power text shown or saved; saveEnginePower sends nothing when the field still
     * equals it, so leaving the field without an edit makes no request.
     */
    private String lastEnginePower = "";

    /**
     * Returns a VehicleDetailsFragment built by that class's factory, not an instance of this
     * class.
     */
    public static VehicleDetailsFragment specsById(final int vehicleId, boolean readOnly) {
        return VehicleDetailsFragment.factory.newInstanceById(vehicleId, readOnly);
    }

    /**
     * Same as specsById, but by vehicle code; the factory takes no readOnly flag here.
     */
    public static VehicleDetailsFragment specsByName(final String vehicleCode) {
        return VehicleDetailsFragment.factory.newInstanceByName(vehicleCode);
    }

    @Override
    protected void initViews(View view) {
        // Hidden until setupToolbar runs for the loaded car.
        blogBtn.setVisibility(View.INVISIBLE);
        // A null name means the screen was opened by id.
        String code = getArguments().getString("arg_veh_name");
        // A name argument takes priority. Only the id path reads readOnly, so the name path keeps
        // readOnly true.
        userId = App.getInstance().getSession().getUserId();
        if (code == null) {
            readOnly = getArguments().getBoolean("arg_veh_read_only");
            int vehicleId = getArguments().getInt("arg_veh_id");
            presenter.setCar(vehicleId, readOnly);
            presenter.loadInitialData();
        } else {
            presenter.loadCarByName(code);
        }

        setupListeners();
    }

    private void setupListeners() {
    }

    /**
     * Uses the car captured when showCarDetails attached the listener, not the current carModel
     * field.
     */
    private void onBlogButtonClick(CarModel car, View view) {
        openVehicleBlog(car.id, car.userId);
    }

    private void onSellPriceClick(CarModel car, View view) {
        showSellDialog(car);
    }

    private void scrollGalleryTo(int index) {
        dsvGallery.smoothScrollToPosition(index);
    }

    private void selectGalleryPage(int index) {
        selectTab(index);
        // The tab changes at once, while the gallery scroll is posted to run 10 ms later; the
        // lambda captures the index, so a later change cannot shift its target.
        handler.postDelayed(() -> scrollGalleryTo(index), 10);
    }

    private void selectTab(int index) {
        // Out-of-range indexes are ignored because getTabAt returns null for them; with 3 tabs,
        // index 3 does nothing.
        if (tabsIndicator.getTabCount() > index) {
            tabsIndicator.getTabAt(index).select();
        }
    }

    // CLICKS

    private void onBackClick(View view) {
        // Back arrow closes this screen.
        dismiss();
    }

    /**
     * The more menu holds sell and delete actions, so guests get the guest dialog instead.
     */
    private void onNextClick(View view) {
        if (App.getInstance().getSession().isGuest()) presenter.showGuestDialog();
        else showMoreMenu();
    }

    /**
     * Reuses whatever listener showCarDetails set on the blog button; before that, callOnClick
     * finds no listener and nothing happens.
     */
    private void onGalleryImageClick(View view) {
        blogBtn.callOnClick();
    }

    private void onLikedByClick(View view) {
        // Opens the search screen in likes mode for this car, passing its like count along.
        replaceFragmentAnimated(R.id.container_main, SearchContainerFragment.newLikesInstance(carModel.id, carModel.likesCount), SearchContainerFragment.class.getSimpleName());
    }

    /**
     * ADD mode passes -1 as the upgrade id, while onUpgradeClick passes a real id with EDIT.
     */
    private void onAddModificationClick(View view) {
        if (App.getInstance().getSession().isGuest()) presenter.showGuestDialog();
        else
            replaceFragmentAnimated(R.id.container_main, VehicleModificationsFragment.newInstance(VehicleModificationsFragment.ScreenType.ADD, carModel.id, -1), VehicleModificationsFragment.TAG);
    }

    private void onDsbBlockClick(View view) {
        // Adds the service book over this screen with addFragment, while blog, likes and
        // modification screens replace it.
        addFragment(R.id.container_main, ServiceBookFragment.newInstance(carModel.id), ServiceBookFragment.TAG);
    }

    private void onSpecsContainerClick(View view) {
        clearEnginePowerFocus();
    }

    /**
     * Shared by container taps and saveEnginePower; clearing focus also fires the focus listener
     * below.
     */
    private void clearEnginePowerFocus() {
        etSpecsEnginePower.clearFocus();
        hideKeyboard(etSpecsEnginePower);
    }

    /**
     * Losing focus is what saves the value. saveEnginePower ends by clearing focus, which can fire
     * this once more, and the lastEnginePower check makes that second save send nothing.
     */
    private void onEnginePowerFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            saveEnginePower();
        }
    }

    private boolean onEnginePowerKey(View v, int keyCode, KeyEvent keyEvent) {
        // An OnKeyListener gets both the down and up events for Enter, so saveEnginePower can run
        // twice; the second run finds the text equal to lastEnginePower and sends nothing.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            saveEnginePower();
            return true;
        } else return false;
    }

    private void onSetSellPriceClick(EditText etPrice, CarModel car, Spinner spCurrency, Dialog dialog, View view) {
        String text = etPrice.getText().toString();
        String trimmed = TextUtils.stripSpaces(text);
        int price = TextUtils.parseIntSafe(trimmed);
        // The currency selected in the dialog is sent along with the price, so the dialog can
        // change the currency as well as the amount.
        Currency selectedCurrency = (Currency) spCurrency.getSelectedItem();
        presenter.updatePrice(car, price, selectedCurrency.id);
        dialog.dismiss();
    }

    private void onRemoveSellPriceClick(CarModel car, Dialog dialog, View view) {
        // Removing sends price 0 with a null currency; showCarDetails treats a null sellCurrencyId
        // as not for sale and hides the price.
        presenter.updatePrice(car, 0, null);
        dialog.dismiss();
    }

    @Override
    protected VehicleDetailPresenter createPresenter() {
        return new VehicleDetailPresenter(this);
    }

    // <-- CAR FIELDS -->

    @Override
    public void showCarDetails(final CarModel car) {
        // A non-null currency id marks the car as for sale; only then is a price string built.
        if (car.sellCurrencyId != null) {
            List<Currency> currencies = App.getInstance().getSession().getCurrencies();
            String priceStr = String.valueOf(car.sellPrice);
            // The number is formatted with formatPlateNumber before the currency sign or code is
            // attached to it.
            priceStr = TextUtils.formatPlateNumber(priceStr);
            String priceFull = Currency.getCurrencyWithSignOrCode(car.sellCurrencyId, currencies, priceStr);
            // When no price string comes back, the label's text and visibility are left as they
            // were.
            if (priceFull != null) {
                sellPrice.setVisibility(View.VISIBLE);
                sellPrice.setText(priceFull);

                // In readOnly mode no listener is attached, so the label cannot open the sell
                // dialog.
                if (!readOnly) {
                    sellPrice.setOnClickListener(v -> onSellPriceClick(car, v));
                }
            }

        } else {
            sellPrice.setVisibility(View.GONE);
        }

        // Any non-null liked value counts as liked by this user.
        chbLikeBtn.setChecked(car.liked != null);
        // Each accepted tap sends the car captured here to onLikeClick and gives a short
        // vibration.
        chbLikeBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onLikeClick(car);
                AppUtils.vibrateShort();
            }
        });

        // Count and avatars need a non-zero count and a non-null list; a non-null but empty list
        // shows the count and leaves the avatar slots untouched.
        if (car.likesCount != 0 && car.likes != null) {
            AppUtils.setVisibilityAll(true, tvLikesCount, likedByImagesContainer);
            tvLikesCount.setText(TextUtils.formatCount(car.likesCount));

            if (!car.likes.isEmpty()) showLikedByAvatars(car.likes);
        } else {
            AppUtils.setVisibilityAll(false, tvLikesCount, likedByImagesContainer);
        }

        vehicleName.setText(car.name);

        // Without locationModel the label keeps its previous text. With a country name, country
        // and location join as "country, location", so Spain and Madrid give "Spain, Madrid".
        if (car.locationModel != null) {
            String locationName = car.locationModel.name;
            if (car.locationModel.countryModel != null && car.locationModel.countryModel.name != null) {
                locationName = String.format("%s, %s", car.locationModel.countryModel.name, locationName);
            }
            tvLocation.setText(locationName);
        }
        String modelInfoStr = TextUtils.buildModelInfo(car.makerModel, car.model, car.childModel, car.year);
        // Shown only for a non-empty string; no branch here hides it again.
        if (!modelInfoStr.isEmpty()) {
            modelInfo.setVisibility(View.VISIBLE);
            modelInfo.setText(modelInfoStr);
        }
        // With posts, the label becomes the localized blog word plus the count in brackets, for
        // example "Blog (4)" for postCount 4, and the button gets a black rounded background.
        if (car.postCount != 0) {
            blogBtn.setText(String.format(Locale.getDefault(), "%s (%d)", activity.getString(R.string.blog), car.postCount));
            blogBtn.setBackground(activity.getDrawable(R.drawable.bg_black_round_btn));
        }

        // Attached whatever the post count, so a car with 0 posts can still open its blog.
        blogBtn.setOnClickListener(v -> onBlogButtonClick(car, v));

        if(car.about != null && !car.about.isEmpty()) {
            tvAbout.setVisibility(View.VISIBLE);
            tvAbout.setText(car.about);
        } else tvAbout.setVisibility(View.GONE);
    }

    public void onLikeClick(CarModel car) {
        if (App.getInstance().getSession().isGuest()) {
            // A CheckBox toggles before its click listener runs, so a guest's tap is undone here
            // before the dialog appears.
            chbLikeBtn.setChecked(false);
            presenter.showGuestDialog();
        } else {
            // userId is the session user read in initViews.
            presenter.toggleLike(car, userId);
        }
    }

    private void showLikedByAvatars(List<VehicleLike> likes) {
        // The container only becomes clickable when there are likes to show.
        likedByImagesContainer.setOnClickListener(this::onLikedByClick);
        for (int i = 0; i < likedByImages.size(); i++) {
            // Slot i shows like i; a slot past the end of the list, or with no user or avatar,
            // gets a color resource instead: slot 1 one gray, every other slot another.
            if (likes.size() <= i || likes.get(i).user == null || likes.get(i).user.avatar == null) {
                // default photo
                likedByImages.get(i).setImageResource(i == 1 ? R.color.colorGray_196 : R.color.bg_gray_channels_about);
                continue;
            }
            String avatarUrl = likes.get(i).user.avatar;
            // Only the last dot is replaced, so "a.b/photo.jpg" becomes "a.b/photo_preview.jpg"
            // and the dots earlier in the URL stay as they are.
            avatarUrl = TextUtils.replaceLast(avatarUrl, ".", "_preview.");
            loadAvatar(avatarUrl, likedByImages.get(i));
        }
    }

    private void loadAvatar(final String avatarURL, final ImageView iv) {
        // Glide.with(fragment) cannot start a load on a fragment with no activity, so such calls
        // return early.
        if (getActivity() == null || iv == null) return;
        RequestBuilder<Bitmap> builder = Glide.with(this)
                .asBitmap()
                .load(avatarURL);
        // A RequestBuilder of Bitmap takes BitmapTransitionOptions for its cross-fade; drawable
        // transition options do not fit a bitmap request.
        BitmapTransitionOptions transition = new BitmapTransitionOptions();
        transition.crossFade();
        builder.transition(transition).into(iv);
    }

    // SPECS

    @Override
    public void showSpecsResponse(VehicleSpecsResponse response) {
        // Stored before the carModel check, so a response arriving ahead of the car is still kept.
        specsResponse = response;
        if (carModel == null) return;

        specsContainer.setVisibility(View.VISIBLE);
        specsContainer.setOnClickListener(this::onSpecsContainerClick);

        // Once specsVisibilityId is 2, specsMode stays 2 for the life of the fragment.
        if (carModel.specsVisibilityId == 2) {
            specsMode = 2;
        }
        // Viewers see no specs block for mode 2 or for a car whose four spec values are all 0;
        // editors always see it, along with the visibility spinner and earth icon.
        if (readOnly) {
            if (specsMode == 2 ||
                    (carModel.specDriveTypeId == 0
                            && carModel.specEnginePower == 0
                            && carModel.specGearId == 0
                            && carModel.specEngineTypeId == 0)) {
                specsContainer.setVisibility(View.GONE);
                return;
            }
        } else {
            ivSpecsEarthIcon.setVisibility(View.VISIBLE);
            spSpecsVisibility.setVisibility(View.VISIBLE);
            setSpecsEnabled();
        }

        // Binding can still hide the block, because setupSpecSpinner hides specsContainer when it
        // gets a null or empty list.
        bindSpecSpinners();
    }

    private void setSpecsEnabled() {
        for (View v : specsList) {
            v.setEnabled(!readOnly);
        }
    }

    // spec types: 1 gear, 2 engine type, 3 engine power, 4 drive type, 5 specs visibility, 6 upgrades visibility
    private void bindSpecSpinners() {
        // Each call stands alone: if the visibility list is empty the block is hidden, and the
        // remaining spinners are still bound.
        setupSpecSpinner(specsResponse.specsVisibilities, spSpecsVisibility, carModel.specsVisibilityId, 5);
        setupSpecSpinner(specsResponse.gears, spSpecsGear, carModel.specGearId, 1);
        setupSpecSpinner(specsResponse.engineTypes, spSpecsEngineType, carModel.specEngineTypeId, 2);
        setupSpecSpinner(specsResponse.driveTypes, spSpecsDriveType, carModel.specDriveTypeId, 4);
        bindEnginePower();
    }

    private void bindEnginePower() {
        // ReadOnly mode 2 shows the underline_long string and attaches no listeners.
        if (readOnly && specsMode == 2) {
            etSpecsEnginePower.setText(getString(R.string.underline_long));
            return;
        }
        // Zero power leaves the field and lastEnginePower unchanged, so any non-empty entry then
        // counts as a change.
        if (carModel.specEnginePower != 0) {
            lastEnginePower = String.valueOf(carModel.specEnginePower);
            etSpecsEnginePower.setText(lastEnginePower);
        }
        etSpecsEnginePower.setEnabled(!readOnly);
        etSpecsEnginePower.setOnFocusChangeListener(this::onEnginePowerFocusChanged);
        etSpecsEnginePower.setOnKeyListener(this::onEnginePowerKey);
        // The text shown now is captured so the guest watcher can restore it.
        String currentEnginePowerText = etSpecsEnginePower.getText().toString();
        // Guests can type, but each change is reverted to the captured text and the guest dialog
        // shown; the revert re-enters onTextChanged with matching text and stops there.
        if (App.getInstance().getSession().isGuest()) {
            etSpecsEnginePower.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().equals(currentEnginePowerText)) {
                        etSpecsEnginePower.setText(currentEnginePowerText);
                        etSpecsEnginePower.setSelection(currentEnginePowerText.length());
                        presenter.showGuestDialog();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    private void saveEnginePower() {
        String enginePowerStr = etSpecsEnginePower.getText().toString();
        // Empty text, or text equal to the last saved value, sends nothing. With lastEnginePower
        // "150", a field reading "150" sends nothing, while "180" sends updateSpecs(3, 180).
        if (!enginePowerStr.isEmpty() && !enginePowerStr.equals(lastEnginePower)) {
            int enginePower = 0;
            try {
                // Text that does not parse as an int leaves enginePower at 0.
                enginePower = Integer.parseInt(enginePowerStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // lastEnginePower takes the raw text even when parsing failed, so saving the same text
            // again is skipped.
            lastEnginePower = enginePowerStr;
            // A result of 0 empties the field, and 0 is still sent as spec type 3.
            if(enginePower == 0) etSpecsEnginePower.setText("");
            presenter.updateSpecs(3, enginePower);
        }

        // Focus is dropped whether or not anything was saved, which can call this method once more
        // through the focus listener.
        clearEnginePowerFocus();
    }

    private void setupSpecSpinner(final List<VehicleSpec> specs, Spinner spinner, int carSpecId, final int specType) {
        // A null or empty list shows an error toast and hides the whole specs block, also when
        // called for the modifications spinner (type 6).
        if (specs == null || specs.isEmpty()) {
            App.getInstance().getMessages().showToast(R.string.all_some_error);
            specsContainer.setVisibility(View.GONE);
            return;
        }

        // The first item's flag records whether the listener has swallowed its first callback; it
        // is reset because a Spinner reports its initial selection through onItemSelected once
        // laid out.
        specs.get(0).firstSkipped = false;


        // The old listener is removed before the adapter and selection change, so those changes
        // cannot reach it.
        spinner.setOnItemSelectedListener(null);

        // Value spinners (types 1, 2 and 4) get a leading underline_long item with id 0 for "no
        // value". The name check stops a second one when the same list, already changed in place,
        // is bound again.
        if (specType != 5
                && specType != 6
                && !specs.get(0).name.equalsIgnoreCase(getString(R.string.underline_long))) {
            specs.add(0, new VehicleSpec(0, getString(R.string.underline_long)));
        }

        // Visibility spinners (types 5 and 6) use the smaller gold layouts; value spinners use the
        // bigger ones.
        int spinnerTextLayoutResId = specType != 5
                && specType != 6
                ? R.layout.item_spinner_gold_bigger : R.layout.item_spinner_gold;
        int spinnerDropdownTextLayoutResId = specType != 5
                && specType != 6
                ? R.layout.item_spinner_gold_bigger_dropdown : R.layout.item_spinner_gold_dropdown;

        ArrayAdapter<VehicleSpec> adapter = new ArrayAdapter<>(activity, spinnerTextLayoutResId, specs);
        adapter.setDropDownViewResource(spinnerDropdownTextLayoutResId);
        spinner.setAdapter(adapter);
        final int selectedPosition;
        if (readOnly && specType != 5
                && specType != 6
                && specsMode == 2) {

            spinner.setSelection(0);
        } else {
            // A car spec id of 0 selects position 0, which is the placeholder for value spinners;
            // an id such as 7 selects the position getSpecPos returns for it.
            spinner.setSelection(carSpecId != 0 ? VehicleSpec.getSpecPos(carSpecId, specs) : 0);
        }

        // The starting position is kept so a guest's change can be undone.
        selectedPosition = spinner.getSelectedItemPosition();

        spinner.setEnabled(!readOnly);

        // Only edit mode listens; readOnly spinners are disabled and send nothing.
        if (!readOnly) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Swallows the first callback after binding, which reports the initial
                    // selection rather than a user choice.
                    if (!specs.get(0).firstSkipped) {
                        specs.get(0).firstSkipped = true;
                        return;
                    }
                    // Guests are sent back to the starting position and shown the guest dialog;
                    // that reset fires once more with the original position, which matches and
                    // returns without a second dialog.
                    if(specs.get(0).firstSkipped && App.getInstance().getSession().isGuest()) {

                        if (spinner.getSelectedItemPosition() != selectedPosition ) {
                            spinner.setSelection(selectedPosition);
                            presenter.showGuestDialog();
                        }
                        return;
                    }
                    // For value spinners the placeholder sends id 0; types 1, 2, 4 and 5 go to
                    // updateSpecs with the chosen id.
                    int specId = ((VehicleSpec) parent.getItemAtPosition(position)).id;
                    if (specType == 6) {
                        presenter.updateUpgradesVisibility(specId);
                    } else {
                        presenter.updateSpecs(specType, specId);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    // <-- MODIFICATIONS -->

    @Override
    public void showSpecs(List<VehicleSpec> specs) {
        // Needs the car's upgradeVisibilityId, so a call before showCar does nothing.
        if (carModel == null) return;

        if (readOnly) {
            // Viewers only get the visibility spinner bound when upgradeVisibilityId is 1, and
            // this branch does not make the block visible.
            if (carModel.upgradeVisibilityId != 1) return;
        } else {
            clModifications.setVisibility(View.VISIBLE);
            tvModificationsAddBtn.setVisibility(View.VISIBLE);
            tvModificationsAddBtn.setOnClickListener(this::onAddModificationClick);
            ivModificationsEarthIcon.setVisibility(View.VISIBLE);
            spModificationsVisibility.setVisibility(View.VISIBLE);
        }

        // Type 6 adds no placeholder and, on change, calls updateUpgradesVisibility.
        setupSpecSpinner(specs, spModificationsVisibility, carModel.upgradeVisibilityId, 6);
    }

    @Override
    public void showUpgrades(List<VehicleUpgrade> upgrades) {
        // No upgrades: viewers lose the whole block, while editors keep it with the description
        // text in place of the cards.
        if (upgrades.isEmpty()) {
            if (readOnly) {
                clModifications.setVisibility(View.GONE);
            } else {
                clModifications.setVisibility(View.VISIBLE);
                vpModCards.setVisibility(View.GONE);
                tvModificationsDescription.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Viewers see the cards only when upgradeVisibilityId is 1.
        if (readOnly && carModel.upgradeVisibilityId != 1) {
            clModifications.setVisibility(View.GONE);
            return;
        }

        clModifications.setVisibility(View.VISIBLE);
        tvModificationsDescription.setVisibility(View.GONE);

        vpModCards.setVisibility(View.VISIBLE);
        // The adapter takes the readOnly value as it stands now.
        upgradeAdapter = new VehicleModificationsPagerAdapter(this, readOnly);
        vpModCards.setAdapter(upgradeAdapter);

        // Keeps up to 3 pages on each side of the current one alive.
        vpModCards.setOffscreenPageLimit(3);
        vpModCards.setClipToPadding(false);
        int upgradeCardPadding = AppUtils.dpToPx(9);
        // With clipToPadding off, neighbouring cards show in the padding: 9 dp on the left and 18
        // dp on the right. If dpToPx(9) gives 27, the page margin is 27 / 4 = 6 px after integer
        // division.
        vpModCards.setPadding(upgradeCardPadding, 0, upgradeCardPadding * 2, 0);
        vpModCards.setPageMargin(upgradeCardPadding / 4);
        // Listeners left from an earlier showUpgrades call are removed so they do not pile up.
        vpModCards.clearOnPageChangeListeners();
        vpModCards.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // While the pager is dragged or settling, the outer scroll view is told not to
                // intercept touches; the idle state lets it intercept again.
                nestedScroll.requestDisallowInterceptTouchEvent(state != ViewPager.SCROLL_STATE_IDLE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        // Upgrades are handed over only after the adapter exists, which setUpgrades checks.
        setUpgrades(upgrades);
    }

    private void setUpgrades(List<VehicleUpgrade> upgrades) {
        if (upgradeAdapter == null) return;
        upgradeAdapter.setUpgrades(upgrades);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void onUpgradeClick(final int upgradeId) {
        // Ignored until the car is known, since the edit screen needs its id.
        if (carModel == null) return;
        replaceFragmentAnimated(R.id.container_main, VehicleModificationsFragment.newInstance(VehicleModificationsFragment.ScreenType.EDIT, carModel.id, upgradeId), VehicleModificationsFragment.TAG);
    }

    // <-- GALLERY -->

    @Override
    public void showGalleries(final List<GalleryModel> galleries) {
        // The list is kept by reference, and in edit mode an add slot may be appended to it.
        this.galleries = galleries;
        addEmptyGalleryItem(galleries);
        updateGalleryState();

        // The cover is the first gallery's image; with no galleries the image and its click stay
        // as they were.
        if (!galleries.isEmpty()) {
            ImageLoader2.INSTANCE.loadImage(galleries.get(0).image, ivVehicleItemImage, null);
            ivVehicleItemImage.setOnClickListener(this::onGalleryImageClick);
        }
    }

    private void updateGalleryState() {

    }

    @Override
    public void showGalleryDetails(final GalleryModel galleryModel) {
        if (!readOnly) {
            // In edit mode the list ends with an empty item used as an "add" slot. The new gallery
            // replaces that slot and a fresh slot is appended. An empty list has no slot, so the
            // gallery is added first.
            if (galleries.isEmpty()) galleries.add(galleryModel);
            else galleries.set(galleries.size() - 1, galleryModel);
            addEmptyGalleryItem(galleries);
        } else {
            // ReadOnly lists have no add slot, so the new gallery is simply appended.
            galleries.add(galleryModel);
        }
        updateGalleryState();

        // galleryIndex stays 0 here, so the first page is selected.
        selectGalleryPage(galleryIndex);
    }

    private void addEmptyGalleryItem(List<GalleryModel> galleries) {
        if (readOnly) return;
        // An item with carId 0 counts as the add slot, so a list already ending in one is left
        // alone and an empty list gets none. [g1 with carId 5] becomes [g1, new item]; [g1, new
        // item] stays.
        if (galleries.isEmpty() || galleries.get(galleries.size() - 1).carId == 0) return;

        galleries.add(new GalleryModel());
    }

    @Override
    public void setEnabled(boolean readOnly) {
        // The argument is stored as readOnly unchanged, so passing true makes the screen
        // view-only; it affects only the layout drawn after this call.
        this.readOnly = readOnly;
    }

    @Override
    public void showCar(CarModel car) {
        // carModel must be set before setupToolbar, which reads carModel.name.
        this.carModel = car;
        setupToolbar();
        showCarDetails(car);
        updateDsbBlock();
    }

    /**
     * The service book block exists only in edit mode.
     */
    private void updateDsbBlock() { // DSB block
        if (!readOnly) {
            clDsbBlock.setVisibility(View.VISIBLE);
            clDsbBlock.setOnClickListener(this::onDsbBlockClick);
        } else {
            clDsbBlock.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onBackClick);

        tvToolbarTitle.setText(carModel.name);
        tvToolbarTitle.setTextColor(androidx.core.content.res.ResourcesCompat.getColor(getResources(), R.color.colorBlack, null));

        // Edit mode shows the blog button and the menu; readOnly keeps the blog button INVISIBLE,
        // holding its space, and removes the menu with GONE.
        if (!readOnly) {
            blogBtn.setVisibility(View.VISIBLE);
            nextBut.setVisibility(View.VISIBLE);
            nextBut.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_details_menu_black, 0);
            nextBut.setOnClickListener(this::onNextClick);
        } else {
            blogBtn.setVisibility(View.INVISIBLE);
            nextBut.setVisibility(View.GONE);
        }
    }

    private void showMoreMenu() {
        if (carModel == null) return;

        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        View v = getLayoutInflater().inflate(R.layout.dialog_garage_more, null);
        TextView tv_garage_dialog_more_copyPhoto = v.findViewById(R.id.tv_dialog_more_vehicles_blog);
        TextView tv_car_dialog_more_sellACar = v.findViewById(R.id.tv_dialog_more_sell_a_car);
        TextView tv_car_dialog_more_edit = v.findViewById(R.id.tv_dialog_more_edit);
        TextView tv_car_dialog_more_delete = v.findViewById(R.id.tv_dialog_more_delete);
        TextView tv_car_dialog_more_cancel = v.findViewById(R.id.tv_dialog_more_cancel);

        // The blog and sell entries are made visible here explicitly.
        tv_garage_dialog_more_copyPhoto.setVisibility(View.VISIBLE);
        tv_garage_dialog_more_copyPhoto.setOnClickListener(vv -> onMoreBlogClick(dialog, vv));

        tv_car_dialog_more_sellACar.setVisibility(View.VISIBLE);
        tv_car_dialog_more_sellACar.setOnClickListener(vv -> onMoreSellClick(dialog, vv));

        // The edit entry only closes the menu.
        tv_car_dialog_more_edit.setOnClickListener(vv -> dialog.dismiss());
        tv_car_dialog_more_delete.setOnClickListener(vv -> onMoreDeleteClick(dialog, vv));
        tv_car_dialog_more_cancel.setOnClickListener(vv -> dialog.dismiss());

        dialog.setContentView(v);
        final WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The window attributes are copied first, then changed to full width, content height and
        // bottom gravity.
        wlp.copyFrom(window.getAttributes());
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        // A ColorDrawable with color 0 is fully transparent and replaces the default dialog
        // background.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    private void onMoreBlogClick(Dialog dialog, View v) {
        openVehicleBlog(carModel.id, carModel.userId);
        dialog.dismiss();
    }

    private void openVehicleBlog(int carId, int userId) {
        // Replaces this screen in container_main rather than adding over it.
        replaceFragmentAnimated(R.id.container_main, VehicleBlogFragment.newInstance(carId, userId), VehicleBlogFragment.TAG);
    }

    private void onMoreSellClick(Dialog dialog, View v) {
        showSellDialog(carModel);
        dialog.dismiss();
    }

    private void showSellDialog(CarModel car) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        View v = getLayoutInflater().inflate(R.layout.dialog_garage_sell_a_car, null);

        EditText etPrice = v.findViewById(R.id.et_sell_car_price);
        Spinner spCurrency = v.findViewById(R.id.spinner_sell_car_currency);
        TextView cancelBtn = v.findViewById(R.id.tv_sell_car_cancel_btn);
        TextView setBtn = v.findViewById(R.id.tv_sell_car_set_btn);
        // Set starts disabled and gray; this dialog never enables it itself, so changes to it come
        // only from bindPriceWatcher, which receives the field and the button.
        setBtn.setEnabled(false);

        setBtn.setTextColor(ContextCompat.getColor(App.getInstance().getAppContext(), R.color.colorGrayPrimary));
        presenter.bindPriceWatcher(etPrice, setBtn, true);
        if (currencies == null) currencies = App.getInstance().getSession().getCurrencies();
        ArrayAdapter<Currency> adapter = new ArrayAdapter<>(activity, R.layout.item_spinner, currencies);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCurrency.setAdapter(adapter);
        // Preselects the car's own currency when it is for sale, otherwise the session default.
        spCurrency.setSelection(Currency.getCurrencyPos(car.sellCurrencyId != null ? car.sellCurrencyId : App.getInstance().getSession().getDefaultCurrencyId(), currencies));

        // A car not for sale gets a plain Cancel; one already for sale gets its price filled in,
        // Cancel turned into Remove, and Set relabeled Update.
        if (car.sellCurrencyId == null) {
            cancelBtn.setOnClickListener(vv -> dialog.dismiss());
        } else {
            etPrice.setText(String.valueOf(car.sellPrice));
            cancelBtn.setOnClickListener(vv -> onRemoveSellPriceClick(car, dialog, vv));
            cancelBtn.setText(activity.getString(R.string.text_remove));
            setBtn.setText(activity.getString(R.string.update_label));
        }
        setBtn.setOnClickListener(vv -> onSetSellPriceClick(etPrice, car, spCurrency, dialog, vv));

        dialog.setContentView(v);
        final WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlp.copyFrom(window.getAttributes());
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    private void onMoreDeleteClick(Dialog dialog, View v) {
        // Sends the current carModel, so the menu only works after showCar, as showMoreMenu
        // checks.
        presenter.removeCar(carModel);
        dialog.dismiss();
    }

    @Override
    public void removeUpgrade(int upgradeId) {
        dismiss();
        // The id received is passed to activity.removeVehicle after this screen closes and the
        // garage replaces it.
        replaceFragment(R.id.container_main, GarageFragment.newInstance(-1), GarageFragment.TAG);
        activity.removeVehicle(upgradeId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 787 with returned data is handled; the picked Uri is copied to a cache
        // path before upload.
        if (requestCode == 787 && data != null) {
            String pathLocal = ImageUtils.copyUriToCachePath(getContext(), data.getData());
            // Upload needs both a copied path and a loaded car; if either is missing, the generic
            // error toast appears instead.
            if (pathLocal != null && carModel != null) {
                presenter.uploadImage(carModel.id, pathLocal);
            } else App.getInstance().getMessages().showToast(R.string.all_some_error);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_page;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super.onDestroyView, while the bound views still exist.
        presenter.unregisterEventBus();
        super.onDestroyView();
    }

    /**
     * With no ids, ButterKnife binds this to the root view, so a background tap drops engine power
     * focus, which also saves the value through the focus listener.
     */
    @OnClick
    void onMainLayoutClick() {
        etSpecsEnginePower.clearFocus();
        hideKeyboard(etSpecsEnginePower);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs each time the screen stops, even if it later comes back.
        ensureGallerySelection();
    }

    /**
     * When the fragment stops in edit mode with galleries but none marked selected, the first one
     * is made the cover.
     */
    private void ensureGallerySelection() {
        if (readOnly || galleries.size() == 0) return;
        for (GalleryModel g : galleries) {
            if (g.selected) {
                return;
            }
        }
        // Uses the first item's id; an edit-mode add slot is only ever appended after real items,
        // so it is never first.
        presenter.selectImageAsCover(galleries.get(0).id);
    }

    @Override
    public void onCompanyClick(int companyId) {
        // The company screen is added over this one, and the click is then reported to the
        // presenter as user action 3.
        addFragment(R.id.container_main, ServiceItemFragment.newInstance(companyId, 0.0F), ServiceItemFragment.TAG);

        presenter.sendUserAction(3, companyId);
    }

    @Override
    public void showMessage(String msg) {
        // The snackbar uses the activity's content view, so it stays visible after this screen
        // closes on the next line.
        App.getInstance().getMessages().showSnackbar(activity.findViewById(android.R.id.content), String.format(Locale.getDefault(), getString(R.string.sorry_is_not_found), msg));
        dismiss();
    }
}
