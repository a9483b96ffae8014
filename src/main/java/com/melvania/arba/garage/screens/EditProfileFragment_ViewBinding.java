/*
 * Connects an EditProfileFragment to its inflated layout. The constructor resolves each view id
 * inside the source view and writes twenty views into the fragment's fields. It then attaches
 * debounced click listeners to eight more views, and each listener calls one fragment handler.
 * Those eight views stay in this object so that unbind can detach their listeners. unbind then
 * nulls the fragment's fields and this object's own fields, and it relies on the constructor
 * having found every listener view.
 */
package com.melvania.arba.garage.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileFragment_ViewBinding implements Unbinder {

	/**
	 * Throws as soon as an id is missing or a view has the wrong class, and the fields assigned
	 * before that point stay set on the fragment. The quoted text in each call names the field or
	 * method in that error.
	 */
	public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
		this.target = target;
		target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
		target.nextBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_edit_profile_avatar, "field 'ivAvatar'", CircleImageView.class);
		target.etName = Utils.findRequiredViewAsType(source, R.id.et_edit_profile_name, "field 'etName'", EditText.class);
		target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_edit_profile_username, "field 'etUsername'", EditText.class);
		target.tvShareLink = Utils.findRequiredViewAsType(source, R.id.tv_profile_share_link, "field 'tvShareLink'", TextView.class);
		target.etBio = Utils.findRequiredViewAsType(source, R.id.et_edit_profile_bio, "field 'etBio'", EditText.class);
		target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_edit_profile_phone, "field 'etPhone'", EditText.class);
		target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_edit_profile_email, "field 'etEmail'", EditText.class);
		target.etInstagram = Utils.findRequiredViewAsType(source, R.id.et_edit_profile_instagram_label, "field 'etInstagram'", EditText.class);
		target.etYouTubeLink = Utils.findRequiredViewAsType(source, R.id.et_edit_profile_youtube_label, "field 'etYouTubeLink'", EditText.class);
		target.etTelegram = Utils.findRequiredViewAsType(source, R.id.et_edit_profile_telegram_label, "field 'etTelegram'", EditText.class);
		target.etWebsiteLink = Utils.findRequiredViewAsType(source, R.id.et_edit_profile_website_label, "field 'etWebsiteLink'", EditText.class);
		target.switchPrivateAcc = Utils.findRequiredViewAsType(source, R.id.switch_private_account, "field 'switchPrivateAcc'", SwitchCompat.class);
		target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
		// nameUnderline is looked up without a type check, so any View class in the layout is
		// accepted for it.
		target.nameUnderline = Utils.findRequiredView(source, R.id.nameUnderline, "field 'nameUnderline'");
		target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
		target.currencySelector = Utils.findRequiredViewAsType(source, R.id.spinner_edit_profile_currency, "field 'currencySelector'", Spinner.class);
		target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_car_location, "field 'tvLocation'", TextView.class);
		// The target parameter is final so that each anonymous listener can capture it, and the
		// listeners call that captured fragment directly rather than this object's target field.
		locationBlock = Utils.findRequiredView(source, R.id.block_car_add_location, "method 'onLocationSelected'");
		// DebouncingOnClickListener ignores a click on any debounced view until the re-enable
		// posted by the previous click has run on the main thread, so a fast double tap calls
		// onLocationSelected once.
		locationBlock.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onLocationSelected();
			}
		});
		languageBlock = Utils.findRequiredView(source, R.id.block_add_language, "method 'onLanguageSelected'");
		languageBlock.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onLanguageSelected();
			}
		});
		photoLabel = Utils.findRequiredView(source, R.id.tv_edit_profile_photo_label, "method 'changeAvatar'");
		photoLabel.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changeAvatar();
			}
		});
		passwordButton = Utils.findRequiredView(source, R.id.tv_edit_profile_password, "method 'changePassword'");
		passwordButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changePassword();
			}
		});
		privacyPolicyButton = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onPrivacyPolicyClick'");
		privacyPolicyButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPrivacyPolicyClick();
			}
		});
		userAgreementButton = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onUserAgreementClick'");
		userAgreementButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onUserAgreementClick();
			}
		});
		logoutButton = Utils.findRequiredView(source, R.id.tv_edit_profile_logout, "method 'logout'");
		logoutButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.logout();
			}
		});
		deleteProfileButton = Utils.findRequiredView(source, R.id.but_edit_profile_delete, "method 'deleteProfile'");
		deleteProfileButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.deleteProfile();
			}
		});
	}
	/**
	 * Non-null from construction until the first unbind, and unbind uses it both as the fragment
	 * to clear and as the already-unbound flag.
	 */
	private EditProfileFragment target;

	/**
	 * These eight views are kept only so that unbind can remove the listeners set on them.
	 */
	private View locationBlock;

	private View languageBlock;

	private View photoLabel;

	private View passwordButton;

	private View privacyPolicyButton;

	private View userAgreementButton;

	private View logoutButton;

	private View deleteProfileButton;

	/**
	 * Clears the fragment's view fields and the click listeners set in the constructor, so no
	 * reference to the destroyed view hierarchy remains after unbind.
	 */
	@Override
	@CallSuper
	public void unbind() {
		EditProfileFragment target = this.target;
		// A repeated unbind returns here. Without this guard, the second pass would call
		// setOnClickListener on view fields that are already null.
		if (target == null) return;
		this.target = null;

		target.prevBut = null;
		target.nextBut = null;
		target.toolbarTitle = null;
		target.ivAvatar = null;
		target.etName = null;
		target.etUsername = null;
		target.tvShareLink = null;
		target.etBio = null;
		target.etPhone = null;
		target.etEmail = null;
		target.etInstagram = null;
		target.etYouTubeLink = null;
		target.etTelegram = null;
		target.etWebsiteLink = null;
		target.switchPrivateAcc = null;
		target.tvLanguage = null;
		target.nameUnderline = null;
		target.nameTV = null;
		target.currencySelector = null;
		target.tvLocation = null;

		// Each listener is removed because the anonymous listeners capture the fragment, and a
		// view that outlives unbind would otherwise still hold the fragment and call it.
		locationBlock.setOnClickListener(null);
		locationBlock = null;
		languageBlock.setOnClickListener(null);
		languageBlock = null;
		photoLabel.setOnClickListener(null);
		photoLabel = null;
		passwordButton.setOnClickListener(null);
		passwordButton = null;
		privacyPolicyButton.setOnClickListener(null);
		privacyPolicyButton = null;
		userAgreementButton.setOnClickListener(null);
		userAgreementButton = null;
		logoutButton.setOnClickListener(null);
		logoutButton = null;
		deleteProfileButton.setOnClickListener(null);
		deleteProfileButton = null;
	}
}
