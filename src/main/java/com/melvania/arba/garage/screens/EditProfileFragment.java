/*
 * Lets the user view and edit their profile. initViews asks the presenter to load the profile, and
 * showProfile copies it into the fields and starts the presenter's watch on the username field.
 * The presenter's nickname result enables or disables the next button, which sends the edited
 * fields through updateProfile. Language and location come back from picker screens through
 * onActivityResult: the picked language is kept in language, and the picked location is written
 * into profile. The same screen also offers avatar change, password reset, policy pages, account
 * deletion and logout.
 */
package com.melvania.arba.garage.screens;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ProfileModel;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.auth.screens.fragments.WebViewFragment;
import com.melvania.arba.garage.view.GarageDialogView;
import com.melvania.arba.garage.view.ProfileView;
import com.melvania.arba.language.Language;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.presenters.PasswordPresenter;
import com.melvania.arba.presenters.ProfilePresenter;
import com.melvania.arba.search.SearchActivity;
import com.melvania.arba.ui.base.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Edits the user's profile: the fields are filled from the server's profile and sent back with
 * the toolbar's next button. The views are bound by EditProfileFragment_ViewBinding.
 */
public class EditProfileFragment extends BaseFragment<MainActivity, ProfilePresenter> implements ProfileView, GarageDialogView {

    public static final String TAG = EditProfileFragment.class.getSimpleName();

    /**
     * These request codes let onActivityResult tell the language picker's result from the location
     * search's result.
     */
    private static final int REQUEST_LANGUAGE = 3301;
    private static final int REQUEST_LOCATION = 3302;

    TextView prevBut;
    TextView nextBut;
    TextView toolbarTitle;
    CircleImageView ivAvatar;
    EditText etName;
    EditText etUsername;
    TextView tvShareLink;
    EditText etBio;
    EditText etPhone;
    EditText etEmail;
    EditText etInstagram;
    EditText etYouTubeLink;
    EditText etTelegram;
    EditText etWebsiteLink;
    SwitchCompat switchPrivateAcc;
    TextView tvLanguage;
    View nameUnderline;
    TextView nameTV;
    Spinner currencySelector;
    TextView tvLocation;

    /**
     * Stays null until showProfile gets a profile, and saveProfile and a location result do
     * nothing while it is null.
     */
    private ProfileModel profile;
    /**
     * Set only by the language picker. When set, saveProfile sends it instead of the profile's
     * language.
     */
    private Language language;

    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_profile;
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter(this);
    }

    @Override
    protected void initViews(View rootView) {
        toolbarTitle.setText(R.string.edit_profile_title);
        prevBut.setOnClickListener(v -> dismiss());
        nextBut.setOnClickListener(v -> saveProfile());
        // The profile arrives later, through showProfile.
        presenter.loadProfile();
    }

    @Override
    public void showProfile(ProfileModel profile) {
        if (profile == null) {
            return;
        }
        this.profile = profile;
        etName.setText(profile.fullName);
        etUsername.setText(profile.username);
        // The loaded username, or an empty one when it is null, is given to the presenter before
        // the presenter starts watching edits to the field.
        presenter.setCurrentNickname(profile.username == null ? "" : profile.username);
        presenter.observeNickname(RxTextView.textChanges(etUsername));
        etBio.setText(profile.bio);
        etPhone.setText(profile.phone);
        etEmail.setText(profile.email);
        etInstagram.setText(profile.instagram);
        etYouTubeLink.setText(profile.youtube);
        etTelegram.setText(profile.telegram);
        etWebsiteLink.setText(profile.website);
        switchPrivateAcc.setChecked(profile.isPrivate);
        // A missing location or language shows as empty text.
        tvLocation.setText(profile.location == null ? "" : profile.location.getName());
        tvLanguage.setText(profile.language == null ? "" : profile.language.getValue());
    }

    /**
     * The nickname check decides whether the profile can be saved.
     */
    @Override
    public void setFollowButtonEnabled(boolean enabled) {
        nextBut.setEnabled(enabled);
        // The underline shows the same check result: the primary color when saving is allowed, red
        // when it is not.
        nameUnderline.setBackgroundResource(enabled ? R.color.colorPrimary : R.color.colorRedCarouselLine);
    }

    private void saveProfile() {
        if (profile == null) {
            return;
        }
        // The code comes from the picked language if there is one, otherwise from the loaded
        // profile's language key, otherwise it is null.
        String languageCode = language != null ? language.getCode()
                : profile.language != null ? profile.language.getKey() : null;
        // updateProfile sends its arguments, in order, as name, location_id, email, username, bio,
        // currency_id, millege, phone, instagram, youtube, telegram, website, language, private.
        presenter.updateProfile(imagePath, etName.getText().toString(),
                profile.location == null ? 0 : profile.location.getId(), etEmail.getText().toString(),
                etUsername.getText().toString(), etBio.getText().toString(), profile.currencyId,
                profile.mileage == null ? "" : profile.mileage, etPhone.getText().toString(),
                etInstagram.getText().toString(), etYouTubeLink.getText().toString(), etTelegram.getText().toString(),
                etWebsiteLink.getText().toString(), languageCode, switchPrivateAcc.isChecked() ? 1 : 0);
    }

    /**
     * The server answers a saved profile through showProfileError; the screen then closes.
     */
    @Override
    public void showProfileError() {
        dismiss();
    }

    /**
     * Reached once the account is deleted: the user is signed out.
     */
    @Override
    public void showEditProfile() {
        logout();
    }

    @Override
    public void showProgress() {
        showLoading2();
    }

    @Override
    public void hideProgress() {
        hideLoading2();
    }

    void onLocationSelected() {
        // The picked location comes back in onActivityResult under REQUEST_LOCATION.
        startActivityForResult(SearchActivity.createIntent(getContext(), "location", false), REQUEST_LOCATION);
    }

    void onLanguageSelected() {
        startActivityForResult(new Intent(getContext(), PickLanguageActivity.class), REQUEST_LANGUAGE);
    }

    void changeAvatar() {
        // The cropped image is shown in ivAvatar.
        pickImageForCrop(ivAvatar, true);
    }

    /**
     * A new password is sent to the account's e-mail.
     */
    void changePassword() {
        new PasswordPresenter(this).resetPassword();
    }

    @Override
    public void showError(String message) {
        App.getComponent().toaster().show(message);
    }

    @Override
    public void showMessage(String message) {
        App.getComponent().toaster().show(message);
    }

    /**
     * This dialog callback is empty on this screen.
     */
    @Override
    public void setLoading(boolean isPasswordSet) {
    }

    void onPrivacyPolicyClick() {
        // The page address is built from the lowercased login_guest_language string; the terms
        // link below uses the same pattern.
        addFragment(R.id.container_main, WebViewFragment.newInstance(
                getString(R.string.subscription_https_privacy, getString(R.string.login_guest_language).toLowerCase())), WebViewFragment.TAG);
    }

    void onUserAgreementClick() {
        addFragment(R.id.container_main, WebViewFragment.newInstance(
                getString(R.string.subscription_https_terms, getString(R.string.login_guest_language).toLowerCase())), WebViewFragment.TAG);
    }

    void logout() {
        // The push token is cleared and the cache marked logged out before the auth screen starts.
        presenter.clearPushToken();
        App.getComponent().provideCache().setLoggedIn(false);
        Intent intent = new Intent(getContext(), AuthActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so Back cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The presenter deletes the profile only after the user taps yes; no does nothing.
     */
    void deleteProfile() {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.edit_profile_delete_question)
                .setPositiveButton(R.string.yes, (dialog, which) -> presenter.deleteProfile())
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the current language unchanged.
        if (requestCode == REQUEST_LANGUAGE && resultCode == android.app.Activity.RESULT_OK && data != null) {
            language = (Language) data.getSerializableExtra("BUNDLE_ARG");
            if (language != null) {
                tvLanguage.setText(language.getStringResId());
            }
        }
        if (requestCode == REQUEST_LOCATION && resultCode == android.app.Activity.RESULT_OK && data != null
                && data.getExtras() != null) {
            CarCountryItem location = data.getExtras().getParcelable("extra_location_model");
            // The location is written into profile, so the next saveProfile sends its id. It is
            // skipped when no profile has loaded yet.
            if (location != null && profile != null) {
                profile.location = location;
                tvLocation.setText(location.getName());
            }
        }
    }
}
