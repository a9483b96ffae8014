/*
 * Runs one form for creating a channel or editing an existing one: a ChannelModel in the arguments
 * selects edit mode, and no model selects create mode. initViews fills the form, wires the toolbar
 * buttons and the two chip lists, and hands the name field's text changes to the presenter. The
 * presenter answers through the ChannelEditView callbacks showChannelData, setEditable, showCars,
 * openAdmins, onSaved and showChannelName. Vehicle filters live in separate car and motorcycle
 * lists plus a merged modelFilters list that the models chips show, while locations have one list.
 * Picker screens return replacement lists in onActivityResult, and submitting validates the form
 * before calling the presenter's create or update.
 */
package com.melvania.arba.channels.screens;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.responses.EditChannelResponse;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.channels.presenters.ChannelEditView;
import com.melvania.arba.channels.presenters.ChannelsPresenter;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.search.SearchActivity;
import com.melvania.arba.search.adapter.FilterAdapterNew;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.CarIdUtils;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.EntityType;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.joooonho.SelectableRoundedImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.Unit;

/**
 * Form fragment whose presenter is a ChannelsPresenter built by createPresenter with this fragment
 * as its view.
 */
public class CreateChannelFragment extends BaseFragment<MainActivity, ChannelsPresenter> implements ChannelEditView {

    /**
     * Simple class name, used as the log tag.
     */
    public static final String TAG = CreateChannelFragment.class.getSimpleName();

    @BindView(R.id.container_any_fragment)
    View optionsLayout;
    @BindView(R.id.tv_share_link)
    TextView tvShareLink;
    @BindView(R.id.tv_channel_options)
    TextView tvChannelOptions;
    @BindView(R.id.et_channel_name)
    EditText etChannelName;
    @BindView(R.id.tv_channel_title)
    TextView channelTitleTV;
    @BindView(R.id.tv_channel_name_title)
    TextView channelNameTV;
    @BindView(R.id.channel_type_tv)
    TextView channelTypesTextBlock;
    @BindView(R.id.channel_title_underline)
    View channelTitleUnderline;
    @BindView(R.id.channel_name_underline)
    View channelNameUnderline;

    /**
     * These colors are read from the application context while the fragment object is constructed,
     * so App's instance must exist by then. validateForm paints invalid labels with errorColor,
     * the reset methods restore secondaryTextColor and strokeColor, and setCropInProgress uses
     * goldColor.
     */
    private int errorColor = ContextCompat.getColor(App.getInstance().getAppContext(), R.color.colorRedCarouselLine);
    private int secondaryTextColor = ContextCompat.getColor(App.getInstance().getAppContext(), R.color.colorSecondaryText);
    private int strokeColor = ContextCompat.getColor(App.getInstance().getAppContext(), R.color.colorStroke);
    private int goldColor = ContextCompat.getColor(App.getInstance().getAppContext(), R.color.colorGoldPartner);

    @BindView(R.id.fragment_create_channel_avatar_iv)
    SelectableRoundedImageView rivAvatar;
    @BindView(R.id.fragment_create_channel_title_et)
    EditText etChannelTitle;
    @BindView(R.id.tv_add_image_text)
    TextView selectChannelPhotoTV;
    @BindView(R.id.tv_channel_membership)
    TextView tvChannelMemberships;
    @BindView(R.id.fragment_create_channel_about_part)
    EditText etAbout;
    @BindView(R.id.fragment_create_channel_add_models)
    Button butAddModels;
    @BindView(R.id.fragment_create_channel_add_locations)
    Button butAddLocations;
    @BindView(R.id.fragment_create_channel_post_date_et)
    TextView postDate;
    @BindView(R.id.block_channelname)
    RelativeLayout blockChannelname;
    @BindView(R.id.post_date_block)
    RelativeLayout blockPostDate;
    @BindView(R.id.fragment_create_channel_rules_et)
    EditText etRules;
    @BindView(R.id.rv_add_models_list)
    RecyclerView rvModelsList;
    @BindView(R.id.rv_add_locations_list)
    RecyclerView rvLocationsList;
    @BindView(R.id.fragment_create_channel_assign_admins_tv)
    Button butAssignAdmins;
    @BindView(R.id.regular_channel_rb)
    RadioButton rbRegular;
    @BindView(R.id.super_channel_rb)
    RadioButton rbSuperChannel;
    @BindView(R.id.tv_delete)
    TextView butDelete;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_prev)
    TextView butPrev;
    @BindView(R.id.tv_toolbar_next)
    TextView butNext;
    @BindView(R.id.regular_lay)
    RelativeLayout rlRegularChannelBlock;
    @BindView(R.id.fragment_create_channel_options_container)
    ConstraintLayout clOptionsBlock;
    @BindView(R.id.fragment_create_channel_anti_aspam_switch)
    Switch switchAntiSpam;
    @BindView(R.id.fragment_create_channel_private_channel_switch)
    Switch switchPrivateChannel;
    @BindView(R.id.fragment_create_channel_user_can_make_readonly_switch)
    Switch switchUserCanReadOnly;
    @BindView(R.id.fragment_create_channel_about_container)
    LinearLayout llAboutContaiener;
    @BindView(R.id.fragment_create_channel_rules_container)
    LinearLayout llRulesContaiener;
    @BindView(R.id.content_min_pays_upgrade_tv)
    TextView upgradeButton;
    @BindView(R.id.fragment_create_channel_location_container)
    ConstraintLayout clAddLocationContainer;
    @BindView(R.id.fragment_create_channel_add_models_container)
    ConstraintLayout clAddModelContainer;
    @BindView(R.id.super_channel_container)
    RelativeLayout superChannelContainer;

    /**
     * One chip adapter per list, each built with its own removal callback in setupModelsList or
     * setupLocationsList.
     */
    private FilterAdapterNew locationsAdapter;
    private FilterAdapterNew modelsAdapter;
    /**
     * Kept in a field so that submitWithCar and onPause can dismiss the sheet.
     */
    private CarSelectionBottomSheet carSelectionSheet;
    /**
     * Null means create mode. In edit mode it is read from the arguments in initViews and then
     * changed in place by collectChannelData.
     */
    private ChannelModel channel;
    /**
     * carFilters and motoFilters are the lists passed to the presenter. modelFilters is the merged
     * list shown in the models chips, and it may start with an id-0 placeholder or clear-all
     * entry.
     */
    private ArrayList<FilterItem> carFilters = new ArrayList<>();
    private ArrayList<FilterItem> motoFilters = new ArrayList<>();
    private ArrayList<FilterItem> modelFilters = new ArrayList<>();
    /**
     * Shown in the locations chips and passed to the presenter as it stands, including any id-0
     * entry it holds.
     */
    private ArrayList<FilterItem> locationFilters = new ArrayList<>();
    /**
     * Started in initViews and reused as the Glide placeholder while a logo loads.
     */
    private AnimationDrawable loadingDrawable;

    /**
     * A null channelModel gives create mode. initViews reads the value back under the same
     * "is_editable" key.
     */
    public static CreateChannelFragment newInstance(ChannelModel channelModel) {
        Bundle args = new Bundle();
        args.putParcelable("is_editable", channelModel);
        CreateChannelFragment fragment = new CreateChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ChannelsPresenter createPresenter() {
        return new ChannelsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_channel;
    }

    /**
     * The two radio buttons are kept exclusive by hand: checking one unchecks the other.
     * Unchecking does nothing, so the other button is not re-checked.
     */
    private void onSuperChannelChecked(CompoundButton compoundButton, boolean isSuperChannel) {
        if (isSuperChannel) {
            rbRegular.setChecked(false);
        }
    }

    /**
     * Counterpart of onSuperChannelChecked, unchecking the super channel button when regular is
     * checked.
     */
    private void onRegularChannelChecked(CompoundButton compoundButton, boolean isRegularChecked) {
        if (isRegularChecked) {
            rbSuperChannel.setChecked(false);
        }
    }

    /**
     * Turning private on forces anti-spam on and locks the switch. Turning private off unlocks it
     * but leaves it checked, so the user must clear it by hand.
     */
    private void onPrivateChannelChanged(CompoundButton compoundButton, boolean isPrivate) {
        if (isPrivate && !switchAntiSpam.isChecked()) {
            switchAntiSpam.setChecked(true);
        }
        switchAntiSpam.setEnabled(!isPrivate);
    }

    /**
     * Any state other than the super button checked, including neither button checked, yields
     * "regularChannel".
     */
    private String getChannelType() {
        if (rbSuperChannel.isChecked()) {
            return "superChannel";
        }
        return "regularChannel";
    }

    /**
     * Watcher callback: any edit of the title clears the error colors that validateForm set. It
     * returns Unit because SimpleTextWatcher takes a Kotlin function.
     */
    private Unit resetTitleStyle(String string) {
        channelTitleTV.setTextColor(secondaryTextColor);
        channelTitleUnderline.setBackgroundColor(strokeColor);
        return Unit.INSTANCE;
    }

    /**
     * Same reset as resetTitleStyle, applied to the name label and underline.
     */
    private Unit resetNameStyle(String string) {
        channelNameTV.setTextColor(secondaryTextColor);
        channelNameUnderline.setBackgroundColor(strokeColor);
        return Unit.INSTANCE;
    }

    /**
     * Order matters: the loading animation and arguments come first, then the mode-specific fill,
     * then the chip lists and name check, and the change listeners last.
     */
    @Override
    protected void initViews(View view) {
        //noinspection ConstantConditions
        loadingDrawable = (AnimationDrawable) activity.getDrawable(R.drawable.anim_square_loading);
        // getDrawable can return null, so the animation is started only when present. The same
        // drawable is the placeholder for the logo request below.
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
        //noinspection ConstantConditions
        channel = getArguments().getParcelable("is_editable");

        CarIdUtils.blockWhitespace(etChannelName);
        butPrev.setText(activity.getString(R.string.all_cancel));
        // Cancel closes the form in both modes, while Done gets its handler from the mode branch
        // below.
        butPrev.setOnClickListener(this::onCancelClicked);
        butNext.setText(activity.getString(R.string.all_done));

        // The default avatar loads in both modes. In edit mode the logo request below targets the
        // same view afterward.
        com.bumptech.glide.RequestBuilder placeholder = com.bumptech.glide.Glide.with(activity)
                .asBitmap()
                .load(R.drawable.ic_car_def);
        // No cross-fade: SelectableRoundedImageView throws on the TransitionDrawable it would set.
        BitmapTransitionOptions placeholderTransition = new BitmapTransitionOptions();
        placeholder.transition(placeholderTransition)
                .into(rivAvatar);
        // Edit mode fills the form from the arguments at once. showChannelData overwrites it with
        // the server copy when that arrives.
        if (channel != null) {
            // The current name goes to the presenter before the server copy is requested. That
            // copy comes back through showChannelData and overwrites the fields set here.
            presenter.setCurrentName(channel.channelName);
            presenter.loadChannel(channel.id);

            // In edit mode, Done runs onUpdateClicked, the delete button shows, and the
            // assign-admins button is hidden.
            tvToolbarTitle.setText(activity.getString(R.string.channel_edit_channel_toolbar_title));
            butNext.setOnClickListener(this::onUpdateClicked);
            butDelete.setVisibility(View.VISIBLE);
            butAssignAdmins.setVisibility(View.GONE);
            Log.d(TAG, "initViews: " + channel.logo + "  " + (channel.logo == null));
            // A null logo falls back to the default drawable resource. The listener only logs, and
            // both methods return false, so Glide still puts the result or error on the target
            // itself.
            com.bumptech.glide.RequestBuilder glideRequest = com.bumptech.glide.Glide.with(activity)
                    .asBitmap()
                    .load(channel.logo == null ? R.drawable.ic_car_def : channel.logo)
                    .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (e != null) {
                                Log.d(TAG, "onException: " + e.getLocalizedMessage());
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            Log.d(TAG, "onResourceReady: ");
                            return false;
                        }
                    });
            // The animated drawable shows until the bitmap is ready.
            glideRequest = glideRequest.apply(com.bumptech.glide.request.RequestOptions.placeholderOf(loadingDrawable));
            BitmapTransitionOptions logoTransition = new BitmapTransitionOptions();
            glideRequest.transition(logoTransition)
                    .into(rivAvatar);
            // A channel with a parent hides the type selectors and shows the extra blocks, the
            // post date among them.
            if (channel.parentId != null) {
                rlRegularChannelBlock.setVisibility(View.GONE);
                channelTypesTextBlock.setVisibility(View.GONE);
                superChannelContainer.setVisibility(View.GONE);

                clAddLocationContainer.setVisibility(View.VISIBLE);
                clAddModelContainer.setVisibility(View.VISIBLE);
                clOptionsBlock.setVisibility(View.VISIBLE);
                butAssignAdmins.setVisibility(View.GONE);
                butDelete.setVisibility(View.VISIBLE);

                llAboutContaiener.setVisibility(View.VISIBLE);
                llRulesContaiener.setVisibility(View.VISIBLE);

                tvChannelMemberships.setVisibility(View.VISIBLE);
                blockChannelname.setVisibility(View.VISIBLE);
                blockPostDate.setVisibility(View.VISIBLE);
                tvChannelOptions.setVisibility(View.VISIBLE);
                // channelDate is in seconds and the formatter takes milliseconds. The 1000L
                // literal makes the product long, so 90 seconds becomes 90000 ms.
                postDate.setText(DateTimeUtils.formatUtcTimestamp(channel.channelDate * 1000L, null));
                // Tapping the date opens a date picker and then a time picker, and onTimeSet
                // writes the result back into this field.
                postDate.setOnClickListener(this::showDatePicker);
            }
            etChannelName.setText(channel.channelName);
            // "superChannel" or "rescueChannel" checks super, and "regular" or "regularChannel"
            // checks regular. Any other non-empty value sets both to false. A null or empty type
            // defaults to regular.
            if (channel.channelType != null && !channel.channelType.equals("")) {
                rbSuperChannel.setChecked(channel.channelType.equals("superChannel")
                        || channel.channelType.equals("rescueChannel"));
                rbRegular.setChecked(channel.channelType.equals("regular")
                        || channel.channelType.equals("regularChannel"));
            } else {
                rbRegular.setChecked(true);
            }
            etChannelTitle.setText(channel.title);
            etAbout.setText(channel.about);
            etRules.setText(channel.rules);
        } else {
            // In create mode only the title and the Done handler change. The image requirement is
            // applied later by validateForm(true).
            tvToolbarTitle.setText(activity.getString(R.string.create_channel_toolbar_title));
            butNext.setOnClickListener(this::onCreateClicked);
        }
        // The adapters must exist before showChannelData or the removal handlers call setFilters
        // on them.
        setupModelsList();
        setupLocationsList();

        ((ChannelsPresenter) presenter).checkNameUnique(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(etChannelName));
        // Listeners are attached only after the initial setChecked calls above, so loading the
        // channel type does not trigger the cross-unchecking or the anti-spam rule. Later calls
        // from showChannelData do trigger them.
        rbSuperChannel.setOnCheckedChangeListener(this::onSuperChannelChecked);
        // Listeners are attached after the initial setChecked calls above.
        rbRegular.setOnCheckedChangeListener(this::onRegularChannelChecked);
        switchPrivateChannel.setOnCheckedChangeListener(this::onPrivateChannelChanged);

        if (channel != null && channel.isAdmin) {
            boolean statusSubscription = channel.statusSubscription;
        }

        // Watchers are attached last, so the setText calls earlier in initViews do not fire them.
        // The later setText calls in showChannelData do fire them and reset the label styles.
        etChannelTitle.addTextChangedListener(new com.melvania.arba.new_pack.utils.view.SimpleTextWatcher(this::resetTitleStyle));
        etChannelName.addTextChangedListener(new com.melvania.arba.new_pack.utils.view.SimpleTextWatcher(this::resetNameStyle));
    }

    /**
     * Plain create. finalizing is false, so the admins screen is not requested.
     */
    private void onCreateClicked(View view) {
        submitChannel(false);
    }

    /**
     * Plain update with finalizing false, so openAdmins is not called from updateChannel.
     */
    private void onUpdateClicked(View view) {
        updateChannel(false);
    }

    /**
     * Chips are laid out horizontally, at most one per row, with scrolling off and a vertically
     * centered gravity for every item. The list is given 20 by 20 spacing.
     */
    private void setupModelsList() {
        ChipsLayoutManager.Builder builder = ChipsLayoutManager.newBuilder(activity);
        builder.setChildGravity(Gravity.FILL);
        builder.setScrollingEnabled(false);
        builder.setMaxViewsInRow(1);
        builder.setGravityResolver(i -> Gravity.CENTER_VERTICAL);
        builder.setOrientation(ChipsLayoutManager.HORIZONTAL);
        ChipsLayoutManager.StrictBuilder strategyBuilder = builder.setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT);
        strategyBuilder.withLastRow(true);
        ChipsLayoutManager layoutManager = strategyBuilder.build();
        // Tapping a chip's remove action calls removeModelFilter. Model chips use the green shape.
        modelsAdapter = new FilterAdapterNew(getActivity(), this::removeModelFilter, false,
                R.drawable.shape_filter_green_new);
        rvModelsList.setHasFixedSize(true);
        rvModelsList.setLayoutManager(layoutManager);
        rvModelsList.setItemAnimator(new DefaultItemAnimator());
        rvModelsList.addItemDecoration(new com.beloo.widget.chipslayoutmanager.SpacingItemDecoration(20, 20));
        rvModelsList.setAdapter(modelsAdapter);
    }

    /**
     * Same layout settings as setupModelsList, with orange chips and removeLocationFilter as the
     * removal callback.
     */
    private void setupLocationsList() {
        ChipsLayoutManager.Builder builder = ChipsLayoutManager.newBuilder(activity);
        builder.setChildGravity(Gravity.FILL);
        builder.setScrollingEnabled(false);
        builder.setMaxViewsInRow(1);
        builder.setGravityResolver(i -> Gravity.CENTER_VERTICAL);
        builder.setOrientation(ChipsLayoutManager.HORIZONTAL);
        ChipsLayoutManager.StrictBuilder strategyBuilder = builder.setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT);
        strategyBuilder.withLastRow(true);
        ChipsLayoutManager layoutManager = strategyBuilder.build();
        locationsAdapter = new FilterAdapterNew(getActivity(), this::removeLocationFilter, false,
                R.drawable.shape_filter_orange_new);
        rvLocationsList.setHasFixedSize(true);
        rvLocationsList.setLayoutManager(layoutManager);
        rvLocationsList.setItemAnimator(new DefaultItemAnimator());
        rvLocationsList.addItemDecoration(new com.beloo.widget.chipslayoutmanager.SpacingItemDecoration(20, 20));
        rvLocationsList.setAdapter(locationsAdapter);
    }

    /**
     * An id-0 entry other than the "all locations" one is the clear-all entry, and tapping it
     * resets the list to the placeholder. Otherwise the tapped entry is removed, and a list left
     * with one item is reset. Example: [Clear all, A, B] minus A leaves [Clear all, B]. Removing B
     * then leaves [Clear all], which has size 1 and becomes [All locations].
     */
    private void removeLocationFilter(FilterItem filter) {
        if (filter.getId() == 0
                && !filter.name.equals(getString(R.string.channels_all_locations))) {
            resetLocationFilters();
        }
        if (locationFilters != null && !locationFilters.isEmpty()) {
            locationFilters.remove(filter);
        }
        if (locationFilters.size() == 1) {
            resetLocationFilters();
        }
        locationsAdapter.setFilters(locationFilters);
    }

    /**
     * Works like removeLocationFilter, but it removes the entry from carFilters and motoFilters as
     * well, so the submitted lists match the shown one. A reset there also empties both vehicle
     * lists.
     */
    private void removeModelFilter(FilterItem filter) {
        if (filter.getId() == 0
                && !filter.name.equals(getString(R.string.channels_all_models))) {
            resetAllFilters();
        }
        if (modelFilters != null && !modelFilters.isEmpty()) {
            modelFilters.remove(filter);
            carFilters.remove(filter);
            motoFilters.remove(filter);
            if (modelFilters.size() == 1) {
                resetAllFilters();
            }
        }
        modelsAdapter.setFilters(modelFilters);
    }

    /**
     * The calendar starts at the current time and is carried to onTimeSet, where the chosen date
     * is combined with the chosen time.
     */
    private void showDatePicker(View view) {
        Calendar calendar = Calendar.getInstance();
        DateTimeUtils.showDatePicker(
                getActivity(),
                calendar,
                null,
                (datePickerDialog, year1, month, dayOfMonth) -> this.showTimePicker(calendar, datePickerDialog, year1, month, dayOfMonth)
        );
    }

    /**
     * The time picker starts from a fresh current-time Calendar. The date's calendar and chosen
     * values are only passed through to onTimeSet.
     */
    private void showTimePicker(Calendar calendar, DatePicker datePickerDialog, int y, int m, int d) {
        DateTimeUtils.showTimePicker(
                getActivity(),
                Calendar.getInstance(),
                (timePickerDialog, hour, minute) -> this.onTimeSet(calendar, y, m, d, timePickerDialog, hour, minute)
        );
    }

    /**
     * The month comes from the DatePicker as zero-based, which is what Calendar.set expects.
     * updateChannel parses this same "dd.MM.yyyy HH:mm" text back into seconds.
     */
    private void onTimeSet(Calendar calendar, int year, int month, int day, TimePicker timePickerDialog, int hour, int minute) {
        calendar.set(year, month, day, hour, minute);
        postDate.setText(AppUtils.formatDate(calendar.getTime(), "dd.MM.yyyy HH:mm"));
    }

    /**
     * Only the positive button reaches deleteChannelConfirmed, while the negative button just
     * closes the dialog.
     */
    @OnClick
    void deleteChannel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.dialog_acc_del_title));
        builder.setMessage(activity.getString(R.string.dialog_channel_del_message));
        builder.setPositiveButton(activity.getString(R.string.dialog_car_more_delete), this::deleteChannelConfirmed);
        builder.setNegativeButton(activity.getString(R.string.all_cancel), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Deletes by channel.id, so channel must be non-null when the dialog is confirmed.
     */
    private void deleteChannelConfirmed(DialogInterface dialog, int which) {
        presenter.deleteChannel(channel.id);
    }

    /**
     * Presenter callback after the delete: it shows the deletion message and replaces the main
     * container with the communities list.
     */
    @Override
    public void onSaved() {
        App.getInstance().getToaster().showMessage("Channel successfully deleted");
        replaceFragment(R.id.container_main, CommunitiesFragment.newInstance(), CommunitiesFragment.TAG);
    }

    /**
     * After the crop the photo label turns gold, replacing any error color validateForm set on it.
     */
    @Override
    protected void setCropInProgress(boolean pickComplete) {
        super.setCropInProgress(pickComplete);
        selectChannelPhotoTV.setTextColor(goldColor);
    }

    /**
     * Copies the form text into channel in place, plus the new image path when there is one. It
     * then delivers the channel to the parent fragment as a RESULT_OK result under
     * "updated_channel". With no parent fragment, only the in-place update happens.
     */
    private void collectChannelData() {
        Intent intent = new Intent();

        // An empty path keeps the existing logo value.
        if (!TextUtils.isEmpty(imagePath)) {
            channel.logo = imagePath;
        }
        channel.title = etChannelTitle.getText().toString();
        channel.channelName = etChannelName.getText().toString();
        channel.about = etAbout.getText().toString();
        channel.rules = etRules.getText().toString();

        intent.putExtra("updated_channel", channel);
        Fragment target = getParentFragment();
        if (target != null) {
            // The parent's onActivityResult is called directly with this fragment's target request
            // code.
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    /**
     * resetLocations clears the list again itself, so the clear here has no further effect.
     */
    private void resetLocationFilters() {
        locationFilters.clear();
        resetLocations();
    }

    /**
     * Empties both vehicle lists and leaves modelFilters holding just the "all models"
     * placeholder.
     */
    private void resetAllFilters() {
        carFilters.clear();
        motoFilters.clear();
        modelFilters.clear();
        resetModels();
    }

    /**
     * The placeholder has id 0 and type "carList". removeModelFilter and selectModelsFilter
     * recognize it by that id and its name.
     */
    private void resetModels() {
        modelFilters.clear();
        modelFilters.add(new CarTypeItem(0, getString(R.string.channels_all_models), "carList"));
    }

    /**
     * Location placeholder with id 0 and type "location", recognized by name in
     * selectLocationsFilter and removeLocationFilter.
     */
    private void resetLocations() {
        locationFilters.clear();
        locationFilters.add(new CarTypeItem(0, getString(R.string.channels_all_locations), "location"));
    }

    /**
     * Puts a clear-all entry at index 0 with id 0 and an empty type. showChannelData adds it only
     * to modelFilters, not to the car or motorcycle lists.
     */
    private void addClearAllModel() {
        modelFilters.add(0, new CarTypeItem(0, getString(R.string.search_clear_all), ""));
    }

    /**
     * Location counterpart of addClearAllModel, used after showChannelData loads saved locations.
     */
    private void addClearAllLocation() {
        locationFilters.add(0, new CarTypeItem(0, getString(R.string.search_clear_all), ""));
    }

    /**
     * Opens the picker and cropper for the avatar view. The chosen file path becomes the base
     * class's imagePath, which submit and validateForm read.
     */
    @OnClick
    void selectPhoto() {
        pickImageForCrop(rivAvatar, true);
    }

    /**
     * The placeholder is stripped first. A clear-all entry is then prepended only when the list
     * starts with a real entry, so it is never doubled. Example: [entry id 5] becomes [Clear all,
     * entry id 5], and [Clear all, entry id 5] stays as is.
     */
    @OnClick
    void selectModelsFilter() {
        if (!carFilters.isEmpty() && carFilters.get(0).name.equals(getString(R.string.channels_all_models))) {
            carFilters.remove(0);
        }
        if (carFilters != null && !carFilters.isEmpty()
                && carFilters.get(0).getId() != 0) {
            carFilters.add(0, new CarTypeItem(0,
                    getString(R.string.search_clear_all), "carList"));
        }
        Intent intent = SearchActivity.createIntentWithFiltersAndTitle(
                activity, "carList", true, carFilters, R.string.select_maker
        );
        // Request code 484 marks the car result in onActivityResult.
        startActivityForResult(intent, 484);
    }

    /**
     * Applies the same clear-all rule as selectModelsFilter with the motorcycle type, but it does
     * not strip the "all models" placeholder. Results arrive under code 486.
     */
    @OnClick
    void selectMotoModels() {
        if (motoFilters != null && !motoFilters.isEmpty()
                && motoFilters.get(0).getId() != 0) {
            motoFilters.add(0, new CarTypeItem(0,
                    getString(R.string.search_clear_all), "motorcycleList"));
        }
        Intent intent = SearchActivity.createIntentWithFiltersAndTitle(
                activity, "motorcycleList", true, motoFilters, R.string.select_maker
        );
        startActivityForResult(intent, 486);
    }

    /**
     * Removes the placeholder before the picker opens. If the picker is canceled and the list is
     * empty, onActivityResult puts the placeholder back. No clear-all entry is added here.
     */
    @OnClick
    void selectLocationsFilter() {
        if (!locationFilters.isEmpty() && locationFilters.get(0).name.equals(getString(R.string.channels_all_locations))) {
            locationFilters.remove(0);
        }
        Intent intent = SearchActivity.createIntentWithFilters(
                activity, "location", true, locationFilters
        );
        startActivityForResult(intent, 485);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Request 1200 rereads the current channel from storage. For an admin, the options
            // layout is hidden when subscribed and shown otherwise.
            if (requestCode == 1200) {
                ChannelModel channel = App.getInstance().getChannelStorage().getCurrentChannel();
                if (channel != null && channel.isAdmin) {
                    optionsLayout.setVisibility(channel.statusSubscription ? View.GONE : View.VISIBLE);
                }
            }
            // List results need extras. A result without extras changes no filter list.
            if (data != null && data.getExtras() != null) {
                if (requestCode == 485) {
                    // The returned list replaces the field, and an empty result becomes the
                    // placeholder.
                    locationFilters = data.getParcelableArrayListExtra("location_filters");
                    if (locationFilters != null) {
                        if (locationFilters.isEmpty()) {
                            resetLocations();
                        }
                        locationsAdapter.setFilters(locationFilters);
                    }
                } else {
                    // Any other code with extras ends up here. 484 replaces the car list and 486
                    // the motorcycle list, while other codes leave both lists and only rebuild the
                    // merged one.
                    if (requestCode == 484) {
                        carFilters = data.getParcelableArrayListExtra("result_filters");
                    } else if (requestCode == 486) {
                        motoFilters = data.getParcelableArrayListExtra("result_filters");
                    }
                    // When car entries exist, a leading id-0 motorcycle entry is dropped before the
                    // two lists are merged, so the merged list starts with the car entries.
                    if (motoFilters != null && !motoFilters.isEmpty()) {
                        if (carFilters != null && !carFilters.isEmpty()
                                && motoFilters.get(0).getId() == 0) {
                            motoFilters.remove(0);
                        }
                    }
                    // With both lists empty, the models chips show the placeholder. Example: cars
                    // [Clear all, X] and motorcycles [Clear all, Y] become motorcycles [Y] above,
                    // and the merged list is [Clear all, X, Y].
                    if ((motoFilters == null || motoFilters.isEmpty()) && (carFilters == null || carFilters.isEmpty())) {
                        resetModels();
                    } else {
                        // Otherwise the shown model list is rebuilt as car entries followed by
                        // motorcycle entries.
                        modelFilters.clear();
                        if (carFilters != null) modelFilters.addAll(carFilters);
                        if (motoFilters != null) modelFilters.addAll(motoFilters);
                    }
                    modelsAdapter.setFilters(modelFilters);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED && locationFilters.isEmpty()) {
            resetLocations();
        }
    }

    /**
     * Presenter verdict on the typed name. The share link text is rebuilt from the trimmed name
     * and EntityType.Channel.name() on every call. When invalid the link is disabled, so its click
     * listener does not fire, and the name field shows the wrong-mark icon.
     */
    @Override
    public void setEditable(boolean isValid) {
        String name = etChannelName.getText().toString().trim();
        tvShareLink.setText(
                "https://community.example/"
                        .concat(EntityType.Channel.name())
                        .concat("/")
                        .concat(name)
        );
        tvShareLink.setEnabled(isValid);
        if (isValid) {
            etChannelName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_correct, 0);
            tvShareLink.setOnClickListener(this::copyShareLink);
        } else {
            etChannelName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_check_wrong, 0);
        }
    }

    /**
     * finalizing is true here, so the admins screen follows the save: directly in edit mode, and
     * through the presenter's openAdmins call in create mode.
     */
    @OnClick
    void assignAdmins() {
        if (channel == null) {
            submitChannel(true);
        } else {
            updateChannel(true);
        }
    }

    /**
     * -1 sends no car id. The presenter may then call showCars, which resubmits through
     * submitWithCar with the chosen id.
     */
    private void submitChannel(boolean finalizing) {
        // Creation requires a photo, unlike updateChannel. Invalid fields are highlighted by
        // validateForm, and a toast is shown as well.
        if (validateForm(true)) {
            presenter.createChannel(-1, imagePath, etChannelTitle.getText().toString(),
                    etChannelName.getText().toString(), etAbout.getText().toString(),
                    carFilters, motoFilters, locationFilters,
                    switchAntiSpam.isChecked(), getChannelType(), null,
                    etRules.getText().toString(), false, null, true,
                    switchPrivateChannel.isChecked(),
                    switchUserCanReadOnly.isChecked(),
                    finalizing);
        } else {
            App.getInstance().getToaster().showMessage(activity.getString(R.string.channels_no_data_available_exception));
        }
    }

    /**
     * collectChannelData runs first, so the parent fragment gets the edited copy before the
     * presenter call.
     */
    private void updateChannel(boolean finalizing) {
        if (validateForm(false)) {
            collectChannelData();
            // An empty date sends 0. Otherwise the parsed date's milliseconds are divided by 1000,
            // so 90000 ms gives 90 seconds, matching the seconds read in initViews.
            long time = postDate.getText().toString().equals("") ? 0 :
                    DateTimeUtils.parseUtcDateOrDefault(postDate.getText().toString(), null)
                            .getTime() / 1000;
            Log.d(TAG, "startUpdatingChannel: " + time);
            presenter.updateChannel(
                    channel.id, imagePath, etChannelTitle.getText().toString(),
                    etChannelName.getText().toString(), etAbout.getText().toString(),
                    time, carFilters, motoFilters,
                    locationFilters,
                    switchAntiSpam.isChecked(), getChannelType(), channel.parentId,
                    etAbout.getText().toString(), etRules.getText().toString(), false, null, true,
                    switchPrivateChannel.isChecked(),
                    switchUserCanReadOnly.isChecked(),
                    finalizing);
            // In edit mode the channel id is already known, so the admins screen opens right after
            // the update call.
            if (finalizing) {
                openAdmins(channel.id);
            }
        } else {
            App.getInstance().getToaster().showMessage(activity.getString(R.string.channels_no_data_available_exception));
        }
    }

    /**
     * Every check runs without stopping early, so all invalid fields are highlighted at once.
     * Whitespace-only text counts as empty. The image check calls isEmpty, so imagePath must be
     * non-null when checkImage is true.
     */
    private boolean validateForm(boolean checkImage) {
        boolean valid = true;
        if (checkImage && imagePath.isEmpty()) {
            selectChannelPhotoTV.setTextColor(errorColor);
            valid = false;
        }

        if (etChannelTitle.getText().toString().trim().isEmpty()) {
            channelTitleTV.setTextColor(errorColor);
            channelTitleUnderline.setBackgroundColor(errorColor);
            valid = false;
        }

        if (etChannelName.getText().toString().trim().isEmpty()) {
            channelNameTV.setTextColor(errorColor);
            channelNameUnderline.setBackgroundColor(errorColor);
            valid = false;
        }
        return valid;
    }

    /**
     * Adds AdminsFragment over the main container. In edit mode the form stays open underneath.
     */
    @Override
    public void openAdmins(int channelId) {
        // A channel just created: the form closes first, as after a plain create.
        if (channel == null) dismiss();
        addFragment(R.id.container_main, AdminsFragment.newInstance(channelId), AdminsFragment.TAG);
    }

    @Override
    public void showCars(ArrayList<CarModel> carModels, boolean finalizing) {
        if (carModels.isEmpty()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(activity.getString(R.string.dialog_title_info));
            dialogBuilder.setMessage(activity.getString(R.string.dialog_no_cars_available_message));
            dialogBuilder.setPositiveButton(android.R.string.ok,
                    (dialog, which) -> dialog.dismiss());
            AlertDialog exitDialog = dialogBuilder.create();
            exitDialog.show();
        } else {
            carSelectionSheet = CarSelectionBottomSheet.newInstance(carModels);
            carSelectionSheet.setListener(id -> submitWithCar(finalizing, id));
            carSelectionSheet.show(getFragmentManager(), "CarSelection");
        }
    }

    /**
     * Sends the same values as submitChannel but with the chosen car id, and it does not validate
     * again. The sheet is closed after the call.
     */
    private void submitWithCar(boolean finalizing, int selectedCarId) {
        presenter.createChannel(selectedCarId, imagePath, etChannelTitle.getText().toString(),
                etChannelName.getText().toString(), etAbout.getText().toString(),
                carFilters, motoFilters, locationFilters,
                switchAntiSpam.isChecked(), getChannelType(), null,
                etRules.getText().toString(), false, null, true,
                switchPrivateChannel.isChecked(),
                switchUserCanReadOnly.isChecked(),
                finalizing);
        carSelectionSheet.dismiss();
    }

    /**
     * Copies the whole link text as shown, with a toast.
     */
    private void copyShareLink(View view) {
        AppUtils.copyTextWithToast(App.getInstance().getAppContext(), tvShareLink.getText().toString());
    }

    /**
     * Closes the form without saving or sending any result.
     */
    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Server copy of the channel: it overwrites the form, and its setText calls fire the
     * style-reset watchers. Only the super button is set, and its listener unchecks regular when
     * it becomes true.
     */
    @Override
    public void showChannelData(EditChannelResponse response) {
        ChannelModel channelModel = response.channel;

        com.bumptech.glide.RequestBuilder placeholder = com.bumptech.glide.Glide.with(activity)
                .asBitmap()
                .load(channelModel.logo == null ? R.drawable.ic_car_def : channelModel.logo)
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(loadingDrawable));
        BitmapTransitionOptions logoTransition = new BitmapTransitionOptions();
        placeholder.transition(logoTransition)
                .into(rivAvatar);

        etChannelName.setText(channelModel.channelName);
        etChannelTitle.setText(channelModel.title);
        etAbout.setText(channelModel.about);
        etRules.setText(channelModel.rules);
        Log.d(TAG, "updateChannelData: " + channelModel.channelType);
        if (channelModel.channelType != null) {
            rbSuperChannel.setChecked(channelModel.channelType.equals("superChannel")
                    || channelModel.channelType.equals("rescueChannel"));
        }
        // Saved vehicle filters are split by type into new car and motorcycle lists, and all of
        // them are shown in modelFilters. An entry with a null or other type appears in the chips
        // but goes into neither submitted list.
        if (response.cars != null && !response.cars.isEmpty()) {
            modelFilters = new ArrayList<>(response.cars);
            ArrayList<FilterItem> carFilters = new ArrayList<>();
            ArrayList<FilterItem> motoFilters = new ArrayList<>();
            // Split the channel's vehicle filters into car and motorcycle lists
            for (FilterItem filter : response.cars) {
                if (filter.type != null) {
                    switch (filter.type) {
                        case "carList":
                            carFilters.add(filter);
                            break;
                        case "motorcycleList":
                            motoFilters.add(filter);
                            break;
                    }
                }
            }
            this.carFilters = carFilters;
            this.motoFilters = motoFilters;
            addClearAllModel();
        } else {
            resetModels();
        }
        modelsAdapter.setFilters(modelFilters);
        // Saved locations get a clear-all entry in front, and an empty response gets the
        // placeholder.
        if (response.locations != null && !response.locations.isEmpty()) {
            locationFilters = new ArrayList<>(response.locations);
            addClearAllLocation();
        } else {
            resetLocations();
        }
        locationsAdapter.setFilters(locationFilters);
        // Anti-spam is set before private on purpose. If isPrivate is true and antiSpam is false,
        // the private listener turns anti-spam on and locks it, so the form shows it checked and
        // disabled.
        switchAntiSpam.setChecked(channelModel.antiSpam);
        switchPrivateChannel.setChecked(channelModel.isPrivate);
        switchUserCanReadOnly.setChecked(channelModel.userCanReadOnly);
    }

    @Override
    public void onPause() {
        // The sheet is closed when the fragment pauses, before the base class pause runs.
        if (carSelectionSheet != null) {
            carSelectionSheet.dismiss();
        }
        super.onPause();
    }

    /**
     * Shows the message from the presenter and closes the form.
     */
    @Override
    public void showChannelName(String message) {
        App.getInstance().getToaster().showMessage(message);
        dismiss();
    }
}
