/*
 * Runs the first sign-in screen: email and password login, Google, Facebook and guest login, plus
 * links to password help, registration, the privacy policy and the terms. initViews marks the user
 * logged out, ties the Login button to the validator, hides the action bar, stores the push token
 * and builds the clickable texts. Every login path ends in a LoginPresenter call. The presenter
 * answers through AuthView: onAuthenticated opens MainActivity, onSocialAuthenticated opens either
 * a prefilled registration screen or MainActivity, and showRetryDialog offers a sync retry. Social
 * logins use the Google client and the Facebook callback manager held by the host AuthActivity.
 */
package com.melvania.arba.auth.screens.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.auth.PrivacyFragment;
import com.melvania.arba.auth.presenter.LoginPresenter;
import com.melvania.arba.auth.view.AuthView;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.multiclickabletextview.BoldClickableSpan;
import com.melvania.arba.multiclickabletextview.ClickableTarget;
import com.melvania.arba.multiclickabletextview.MultiClickableTextView;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.new_pack.register.RegistrationFragment;
import com.melvania.arba.widgets.clicableText.ClickableColorTextView;
import com.melvania.arba.widgets.clicableText.HighlightSpan;
import com.melvania.arba.widgets.clicableText.HighlightedText;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment<AuthActivity, LoginPresenter> implements AuthView {
    @BindView(R.id.et_login_email)
    EditText etEmail;
    @BindView(R.id.et_login_password)
    EditText etPassword;
    @BindView(R.id.but_login)
    Button butLogin;
    @BindView(R.id.tv_login_forgot_pass)
    ClickableColorTextView clickableColorTextView;
    @BindView(R.id.tv_login_register)
    ClickableColorTextView tvLoginRegister;
    @BindView(R.id.termsTV)
    MultiClickableTextView termsTV;
    @BindView(R.id.logoIV)
    ImageView logoIV;
    @BindView(R.id.text_input_layout)
    TextInputLayout textInputLayout;
    @BindView(R.id.googleButton)
    ImageView googleButton;
    @BindView(R.id.facebookButton)
    ImageView facebookButton;

    /**
     * Picture address from the latest social login, set by the Google and Facebook handlers. It is
     * passed to the registration screen for new social users.
     */
    private String photoUrl;

    private void registerPushToken() {
        // The token is stored in preferences only when the Firebase task succeeds, and it arrives
        // some time after initViews returns.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(s -> App.getComponent().getPreferences().setPushToken(s));
    }

    private void startGoogleSignIn() {
        if (((AuthActivity)activity).googleSignInClient != null) {
            // Clears saved login data before Google sign-in. Both success paths clear it again
            // before opening MainActivity.
            App.getComponent().getPreferences().setLoginData(null);
            // 7645 is the Google sign-in request code
            startActivityForResult(((AuthActivity)activity).googleSignInClient.getSignInIntent(), 7645);
        }
    }

    /**
     * Stores the name and email in preferences and sends the Google account id, name, email and
     * "G" to socialLogin. A failed result and a missing account show the same generic message.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        timber.log.Timber.d("handleSignInResult:" + result.getStatus());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                String personName = acct.getDisplayName();
                String personEmail = acct.getEmail();
                timber.log.Timber.d("Person id:" + acct.getId());
                timber.log.Timber.d("Person name: " + personName);
                timber.log.Timber.d("Person email: " + personEmail);
                timber.log.Timber.d("Person PhotoUrl: " + acct.getPhotoUrl());
                // If the account has no photo, photoUrl keeps whatever an earlier login set.
                if (acct.getPhotoUrl() != null) {
                    photoUrl = acct.getPhotoUrl().toString();
                }
                App.getComponent().getPreferences().setUserName(personName);
                App.getComponent().getPreferences().setUserEmail(personEmail);
                presenter.socialLogin(acct.getId(), personName, personEmail, "G");
            } else {
                App.getComponent().getMessageHelper().showMessage("Google: Something goes wrong");
            }
        } else {
            App.getComponent().getMessageHelper().showMessage("Google: Something goes wrong");
        }
    }

    private void setLoginEnabled(Boolean enabled) {
        butLogin.setEnabled(enabled);
    }

    private void handleFacebookProfile(LoginResult loginResult, JSONObject object, GraphResponse response) {
        // Reads each name and email field only when present, so missing fields stay empty. For
        // example, a profile with only first_name "Ann" gives the full name "Ann " with a trailing
        // space.
        try {
            JSONObject json = response.getJSONObject();
            String email = "";
            String middleName = "";
            String lastName = "";
            long userId = 0;
            if (json.has("email")) {
                email = json.getString("email");
            }
            if (json.has("first_name")) {
                middleName = json.getString("first_name");
            }
            if (json.has("last_name")) {
                lastName = json.getString("last_name");
            }
            // getLong throws when id is absent. Any exception, including a null JSON object, drops
            // to the catch.
            userId = json.getLong("id");

            Log.d("LoginFragment", "setFacebookData: " + json);
            // Builds a large profile-picture address from the numeric Facebook id.
            photoUrl = "https://graph.facebook.com/" + userId + "/picture?type=large";

            final String fullName = middleName.concat(" " + lastName);
            App.getComponent().getPreferences().setUserEmail(email);
            App.getComponent().getPreferences().setUserName(fullName);
            presenter.socialLogin(loginResult.getAccessToken().getToken(), fullName, email, "F");
        } catch (Exception exception) {
            // Login still proceeds with the token, an empty name and email, and the "F" marker.
            // The exception is reported to Crashlytics.
            presenter.socialLogin(loginResult.getAccessToken().getToken(), "", "", "F");
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    private void onRetryLogin(Boolean needsSync, DialogInterface dialog, int whatButton) {
        // Only needsSync is used; the presenter syncs and then navigates.
        presenter.syncThenNavigate(needsSync);
    }

    private void onUserAgreementClick() {
        final WebViewFragment fragment = WebViewFragment.newInstance(
                getString(R.string.subscription_https_terms, getString(R.string.login_guest_language).toLowerCase()));
        replaceFragmentAnimated(R.id.container_auth, fragment, WebViewFragment.TAG);
    }

    public static LoginFragment newInstance() {
        // The argument bundle is empty; the fragment reads no arguments from it.
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    private List<ClickableTarget> buildTermsLinks() {
        final List<ClickableTarget> clickableTargets = new ArrayList<>();
        BoldClickableSpan policyClick = new BoldClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }
        };
        BoldClickableSpan agreementClick = new BoldClickableSpan() {
            @Override
            public void onClick(View widget) {
                onUserAgreementClick();
            }
        };
        // The privacy-policy text opens PrivacyFragment, and the terms text opens the web terms
        // page.
        clickableTargets.add(new ClickableTarget(getString(R.string.text_privacy_policy), policyClick));
        clickableTargets.add(new ClickableTarget(getString(R.string.text_terms_of_use), agreementClick));
        return clickableTargets;
    }

    private void requestFacebookProfile(LoginResult loginResult) {
        final GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> handleFacebookProfile(loginResult, object, response));
        final Bundle parameters = new Bundle();
        parameters.putString("fields", "id,email,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void openPrivacyPolicy() {
        replaceFragmentAnimated(R.id.container_auth, PrivacyFragment.newInstance(), "PrivacyFragment");
    }

    @Override
    public void onAuthenticated(Boolean needsCredentials) {
        hideKeyboard(getView());
        App.getComponent().getPreferences().setLoginData(null);
        final Intent mainIntent = new Intent(activity, MainActivity.class);
        activity.startActivityAndFinish(mainIntent);
    }

    @Override
    public void showNameScreen() {

    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews(View rootView) {
        // Every build of this screen resets the logged-in flag.
        App.getComponent().getPreferences().setLoggedIn(false);
        // Each boolean from the combined email and password validator enables or disables Login. A
        // stream error is sent to Crashlytics rather than to RxJava's default error handler.
        App
            .getComponent()
            .getValidator()
            .validateLogin(etEmail, etPassword, true)
            .subscribe(
                this::setLoginEnabled,
                e -> FirebaseCrashlytics.getInstance().recordException(e)
            );
        // Both fields are read at tap time, so the presenter gets the current text.
        butLogin.setOnClickListener(v -> onLoginClick(v));
        final ActionBar toolbar = activity.getSupportActionBar();
        if (toolbar != null) {
            toolbar.setDisplayShowTitleEnabled(false);
            toolbar.hide();
        }
        registerPushToken();
        List<HighlightedText> forgotPassTargets = new ArrayList<>();
        // "Get help signing in" is drawn in the gold partner colour inside the longer
        // forgot-password text.
        HighlightedText forgotPassLink = new HighlightedText(
            getString(R.string.get_help_signing_in),
            ContextCompat.getColor(getActivity(), R.color.colorGoldPartner),
            new HighlightSpan()
        );
        forgotPassTargets.add(forgotPassLink);
        clickableColorTextView.setClickableText(getString(R.string.forgot_get_help), forgotPassTargets);
        List<HighlightedText> registerTargets = new ArrayList<>();
        // The sign-up link uses the same colour, but HighlightSpan is built with true here.
        HighlightedText registerLink = new HighlightedText(
            getString(R.string.sign_up),
            ContextCompat.getColor(getActivity(), R.color.colorGoldPartner),
            new HighlightSpan(true)
        );
        registerTargets.add(registerLink);
        tvLoginRegister.setClickableText(getString(R.string.dont_have_an_account_sign_up), registerTargets);
        Glide.with(requireContext())
            .load(R.drawable.ic_logo_small_new)
            .into(logoIV);
        // termsTV gets the policy and terms links from buildTermsLinks.
        termsTV.setClickableTexts(getString(R.string.register_privacy_policy), buildTermsLinks());
    }

    private void onLoginClick(View view) {
        presenter.login(etEmail.getText().toString(), etPassword.getText().toString());
    }

    @Override
    protected boolean needsRebind() {
        return false;
    }

    @Override
    public void showError(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(R.string.dialog_login_error_positive_but), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    @Override
    protected void setupActionBar(final ActionBar actionBar) {
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void showRetryDialog(final Boolean needsSync) {
        final Context appContext = App.getComponent().getContext();
        final AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
        dialog.setMessage(appContext.getString(R.string.all_some_error));
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.retry, (d, w) -> onRetryLogin(needsSync, d, w));
        dialog.show();
    }

    @OnClick
    void onForgotPassClick() {
        replaceFragmentAnimated(R.id.container_auth, RestorePasswordFragment.newInstance(), RestorePasswordFragment.TAG);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @OnClick
    void onGoogleLogin() {
        startGoogleSignIn();
    }

    @Override
    public void onSocialAuthenticated(Boolean isNewEmail, String name, String email) {
        if (isNewEmail) {
            androidx.fragment.app.Fragment fragment = RegistrationFragment.newInstanceWithSocial(photoUrl != null ? photoUrl : "", name, email);
            addFragment(
                R.id.container_auth,
                fragment,
                RegistrationFragment.tag
            );
        } else {
            hideKeyboard(getView());
            App.getComponent().getPreferences().setLoginData(null);
            final Intent mainIntent = new Intent(activity, MainActivity.class);
            activity.startActivityAndFinish(mainIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (((AuthActivity)activity).callbackManager != null) {
            ((AuthActivity)activity).callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 7645) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }
    }

    @OnClick
    void openRegisterScreen() {
        replaceFragmentAnimated(R.id.container_auth, RegistrationFragment.newInstance(), RegistrationFragment.tag);
    }

    @OnClick
    void onFacebookClick() {
        // Starts a Facebook login that asks for email and public_profile, and registers the
        // callback on the activity's callback manager. On success the profile is fetched before
        // socialLogin.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        LoginManager.getInstance().registerCallback(((AuthActivity) activity).callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onError(FacebookException error) {
                timber.log.Timber.e(error);
                App.getComponent().getMessageHelper().showMessage(error.getMessage());
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                requestFacebookProfile(loginResult);
            }

            @Override
            public void onCancel() {
                timber.log.Timber.i("Facebook login canceled");
            }
        });
    }

    @OnClick
    void onLoginAsGuest() {
        // Guest login sends the localized language string from login_guest_language.
        presenter.guestLogin(getString(R.string.login_guest_language));
    }
}
