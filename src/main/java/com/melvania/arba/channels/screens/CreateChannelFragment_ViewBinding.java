/*
 * Binds a channel form's views onto CreateChannelFragment and forwards six clicks to it. The
 * constructor resolves text inputs, switches, radio buttons, lists, containers and toolbar views
 * by id, casting most to their field types and leaving a few as plain View. Six clickable views
 * are also remembered in private fields, each with a debouncing listener that calls a fragment
 * method. unbind() first detaches those six listeners and forgets the views. It then clears target
 * and, if target was still set, nulls every fragment field the constructor assigned.
 */
package com.melvania.arba.channels.screens;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

public class CreateChannelFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the bindings. unbind nulls it, and a null target is what makes the
   * second half of unbind return early.
   */
  private CreateChannelFragment target;

  /**
   * The six views below carry click listeners that capture the fragment; they are kept only so
   * unbind can remove those listeners.
   */
  private View addModelView;

  private View addLocationView;

  private View deleteView;

  private View assignAdminsView;

  private View selectPhotoView;

  private View addMotoView;

  public CreateChannelFragment_ViewBinding(final CreateChannelFragment fragment, View source) {
    this.target = fragment;
    // SelectableRoundedImageView comes from an external image library, so the layout must use that
    // class at this id or the typed lookup fails.
    fragment.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_channel_avatar, "field 'rivAvatar'", SelectableRoundedImageView.class);
    fragment.etChannelTitle = Utils.findRequiredViewAsType(source, R.id.et_channel_title, "field 'etChannelTitle'", EditText.class);
    fragment.etChannelName = Utils.findRequiredViewAsType(source, R.id.et_channel_name, "field 'etChannelName'", EditText.class);
    fragment.tvShareLink = Utils.findRequiredViewAsType(source, R.id.tv_channel_share_link, "field 'tvShareLink'", TextView.class);
    fragment.etAbout = Utils.findRequiredViewAsType(source, R.id.et_channel_about, "field 'etAbout'", EditText.class);
    fragment.etRules = Utils.findRequiredViewAsType(source, R.id.et_channel_rules, "field 'etRules'", EditText.class);
    View view;
    // The description names both a field and a method because this view is a field and a click
    // target; it is the text reported if the id is missing.
    view = Utils.findRequiredView(source, R.id.but_channel_add_model, "field 'butAddModels' and method 'selectModelsFilter'");
    fragment.butAddModels = Utils.castView(view, R.id.but_channel_add_model, "field 'butAddModels'", Button.class);
    this.addModelView = view;
    // Taps arriving before the debouncer re-enables itself are ignored, so one fast double tap
    // opens selectModelsFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.selectModelsFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_channel_add_location, "field 'butAddLocations' and method 'selectLocationsFilter'");
    fragment.butAddLocations = Utils.castView(view, R.id.but_channel_add_location, "field 'butAddLocations'", Button.class);
    this.addLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.selectLocationsFilter();
      }
    });
    // The switches and radio buttons below are bound as fields only. Nothing in this class reacts
    // to their changes, so any handling must be set up by the fragment.
    fragment.switchAntiSpam = Utils.findRequiredViewAsType(source, R.id.switch_confirmation_required, "field 'switchAntiSpam'", Switch.class);
    fragment.switchUserCanReadOnly = Utils.findRequiredViewAsType(source, R.id.switch_user_can_read_only, "field 'switchUserCanReadOnly'", Switch.class);
    fragment.switchPrivateChannel = Utils.findRequiredViewAsType(source, R.id.switch_private_channel, "field 'switchPrivateChannel'", Switch.class);
    fragment.rbSuperChannel = Utils.findRequiredViewAsType(source, R.id.rbSuper, "field 'rbSuperChannel'", RadioButton.class);
    fragment.rbRegular = Utils.findRequiredViewAsType(source, R.id.rbRegular, "field 'rbRegular'", RadioButton.class);
    fragment.superChannelContainer = Utils.findRequiredViewAsType(source, R.id.rlSuperChannelBlock, "field 'superChannelContainer'", RelativeLayout.class);
    fragment.rlRegularChannelBlock = Utils.findRequiredViewAsType(source, R.id.rlRegularChannelBlock, "field 'rlRegularChannelBlock'", RelativeLayout.class);
    fragment.channelTypesTextBlock = Utils.findRequiredViewAsType(source, R.id.channelTypesTextBlock, "field 'channelTypesTextBlock'", TextView.class);
    fragment.rvModelsList = Utils.findRequiredViewAsType(source, R.id.rv_channels_models_filter, "field 'rvModelsList'", RecyclerView.class);
    fragment.rvLocationsList = Utils.findRequiredViewAsType(source, R.id.rv_channels_locations_filter, "field 'rvLocationsList'", RecyclerView.class);
    // The delete control is a TextView but still gets a debounced click, so a fast double tap
    // reaches deleteChannel once.
    view = Utils.findRequiredView(source, R.id.tv_create_channel_delete, "field 'butDelete' and method 'deleteChannel'");
    fragment.butDelete = Utils.castView(view, R.id.tv_create_channel_delete, "field 'butDelete'", TextView.class);
    this.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.deleteChannel();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_channel_assign_admins, "field 'butAssignAdmins' and method 'assignAdmins'");
    fragment.butAssignAdmins = Utils.castView(view, R.id.but_channel_assign_admins, "field 'butAssignAdmins'", Button.class);
    this.assignAdminsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.assignAdmins();
      }
    });
    fragment.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    fragment.butPrev = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'butPrev'", TextView.class);
    fragment.butNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'butNext'", TextView.class);
    fragment.blockChannelname = Utils.findRequiredViewAsType(source, R.id.block_channel_name, "field 'blockChannelname'", RelativeLayout.class);
    fragment.blockPostDate = Utils.findRequiredViewAsType(source, R.id.container_post_date, "field 'blockPostDate'", RelativeLayout.class);
    fragment.postDate = Utils.findRequiredViewAsType(source, R.id.tv_post_date, "field 'postDate'", TextView.class);
    fragment.clAddModelContainer = Utils.findRequiredViewAsType(source, R.id.cl_channel_add_model_container, "field 'clAddModelContainer'", ConstraintLayout.class);
    fragment.clAddLocationContainer = Utils.findRequiredViewAsType(source, R.id.cl_channel_add_location_container, "field 'clAddLocationContainer'", ConstraintLayout.class);
    fragment.clOptionsBlock = Utils.findRequiredViewAsType(source, R.id.clOptionsBlock, "field 'clOptionsBlock'", ConstraintLayout.class);
    fragment.llAboutContaiener = Utils.findRequiredViewAsType(source, R.id.ll_channel_about_container, "field 'llAboutContaiener'", LinearLayout.class);
    fragment.llRulesContaiener = Utils.findRequiredViewAsType(source, R.id.ll_channel_rules_container, "field 'llRulesContaiener'", LinearLayout.class);
    fragment.tvChannelMemberships = Utils.findRequiredViewAsType(source, R.id.but_channel_memberships, "field 'tvChannelMemberships'", TextView.class);
    fragment.tvChannelOptions = Utils.findRequiredViewAsType(source, R.id.tv_channel_options, "field 'tvChannelOptions'", TextView.class);
    fragment.upgradeButton = Utils.findRequiredViewAsType(source, R.id.upgradeButton, "field 'upgradeButton'", TextView.class);
    // optionsLayout and the two underline views use findRequiredView without a cast, so any view
    // type at those ids is accepted.
    fragment.optionsLayout = Utils.findRequiredView(source, R.id.optionsLayout, "field 'optionsLayout'");
    fragment.channelTitleTV = Utils.findRequiredViewAsType(source, R.id.channelTitleTV, "field 'channelTitleTV'", TextView.class);
    fragment.channelNameTV = Utils.findRequiredViewAsType(source, R.id.channelNameTV, "field 'channelNameTV'", TextView.class);
    fragment.channelTitleUnderline = Utils.findRequiredView(source, R.id.channelTitleUnderline, "field 'channelTitleUnderline'");
    fragment.channelNameUnderline = Utils.findRequiredView(source, R.id.channelNameUnderline, "field 'channelNameUnderline'");
    view = Utils.findRequiredView(source, R.id.tv_channel_select_photo, "field 'selectChannelPhotoTV' and method 'selectPhoto'");
    fragment.selectChannelPhotoTV = Utils.castView(view, R.id.tv_channel_select_photo, "field 'selectChannelPhotoTV'", TextView.class);
    this.selectPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.selectPhoto();
      }
    });
    // This button is bound only for its click. The description names just the method and no
    // fragment field receives the view, so the field-clearing part of unbind has nothing to null
    // for it.
    view = Utils.findRequiredView(source, R.id.but_channel_add_moto, "method 'selectMotoModels'");
    this.addMotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.selectMotoModels();
      }
    });
  }

    @Override
    public void unbind() {
        // Listeners are detached before target is examined, so this part runs even when target was
        // already cleared by an earlier call.
        if (addModelView != null) {
            addModelView.setOnClickListener(null);
        }
        if (addLocationView != null) {
            addLocationView.setOnClickListener(null);
        }
        if (deleteView != null) {
            deleteView.setOnClickListener(null);
        }
        if (assignAdminsView != null) {
            assignAdminsView.setOnClickListener(null);
        }
        if (selectPhotoView != null) {
            selectPhotoView.setOnClickListener(null);
        }
        if (addMotoView != null) {
            addMotoView.setOnClickListener(null);
        }
        // Stored views are forgotten unconditionally. On a repeated call they are already null,
        // and the checks above skip them.
        addModelView = null;
        addLocationView = null;
        deleteView = null;
        assignAdminsView = null;
        selectPhotoView = null;
        addMotoView = null;
        // The early return on a null target means a second unbind only repeats the listener part
        // and leaves the fragment's fields alone.
        CreateChannelFragment fragment = target;
        target = null;
        if (fragment == null) {
            return;
        }
        // Every field the constructor assigned is cleared here, including those bound without a
        // cast. A field added to the constructor needs a matching line here, or the fragment keeps
        // the view after unbinding.
        fragment.rivAvatar = null;
        fragment.etChannelTitle = null;
        fragment.etChannelName = null;
        fragment.tvShareLink = null;
        fragment.etAbout = null;
        fragment.etRules = null;
        fragment.butAddModels = null;
        fragment.butAddLocations = null;
        fragment.switchAntiSpam = null;
        fragment.switchUserCanReadOnly = null;
        fragment.switchPrivateChannel = null;
        fragment.rbSuperChannel = null;
        fragment.rbRegular = null;
        fragment.superChannelContainer = null;
        fragment.rlRegularChannelBlock = null;
        fragment.channelTypesTextBlock = null;
        fragment.rvModelsList = null;
        fragment.rvLocationsList = null;
        fragment.butDelete = null;
        fragment.butAssignAdmins = null;
        fragment.tvToolbarTitle = null;
        fragment.butPrev = null;
        fragment.butNext = null;
        fragment.blockChannelname = null;
        fragment.blockPostDate = null;
        fragment.postDate = null;
        fragment.clAddModelContainer = null;
        fragment.clAddLocationContainer = null;
        fragment.clOptionsBlock = null;
        fragment.llAboutContaiener = null;
        fragment.llRulesContaiener = null;
        fragment.tvChannelMemberships = null;
        fragment.tvChannelOptions = null;
        fragment.upgradeButton = null;
        fragment.optionsLayout = null;
        fragment.channelTitleTV = null;
        fragment.channelNameTV = null;
        fragment.channelTitleUnderline = null;
        fragment.channelNameUnderline = null;
        fragment.selectChannelPhotoTV = null;
    }
}
