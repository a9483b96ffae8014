/*
 * Collects an email for registration and offers Facebook and Google sign-up as clickable words in
 * one text. The Next button follows the validator's email stream, and pressing it asks the
 * presenter whether the email is unique. Social logins use the host AuthActivity's shared clients:
 * Google answers through onActivityResult, and Facebook answers through the activity's callback
 * manager followed by a Graph profile request. Both end in presenter.loginWithSocial with an id or
 * token, a name and an email. The presenter replies through the AuthView callbacks, which open
 * MainActivity, add a registration screen, or offer a retry.
 */
package com.melvania.arba.auth.screens.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.auth.presenter.SocialSignUpPresenter;
import com.melvania.arba.auth.view.AuthView;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.multiclickabletextview.BoldClickableSpan;
import com.melvania.arba.multiclickabletextview.ClickableTarget;
import com.melvania.arba.multiclickabletextview.MultiClickableTextView;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.new_pack.register.RegistrationFragment;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailRegisterFragment extends BaseFragment<AuthActivity, SocialSignUpPresenter> implements AuthView {
    @BindView(R.id.et_register_email)
    EditText etEmail;
    @BindView(R.id.tv_register_socials)
    MultiClickableTextView tvSocials;
    @BindView(R.id.but_register_next)
    Button butNext;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_email_register;
    }

    @Override
    protected void initViews(View rootView) {
        // Each boolean the validator emits for the email field enables or disables Next.
        App
                .getComponent()
                .getValidator()
                .validateEmail(etEmail)
                .subscribe(this::setNextEnabled);

        // buildSocialLinks pairs the texts "Facebook" and "Google" with their click handlers.
        tvSocials.setClickableTexts(getString(R.string.register_socials), buildSocialLinks());
    }

    private void connectFacebook() {
        // Starts a Facebook login that asks for email and public_profile. The result only reaches
        // the callback below because onActivityResult forwards to the same callback manager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        LoginManager.getInstance().registerCallback(((AuthActivity) activity).callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onError(FacebookException error) {
                timber.log.Timber.e(error);
                App.getComponent().getMessageHelper().showMessage(error.getMessage());
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // A successful Facebook login is not yet an app login; the profile is fetched
                // first and the app login happens in handleFacebookProfile.
                requestFacebookProfile(loginResult);
            }

            @Override
            public void onCancel() {
                timber.log.Timber.i("Facebook login canceled");
            }
        });
    }

    private void startGoogleSignIn() {
        // Does nothing when the host has no Google client.
        if (((AuthActivity)activity).googleSignInClient != null) {
            Intent signInIntent = ((AuthActivity)activity).googleSignInClient.getSignInIntent();
            // 7645 is the Google sign-in request code
            startActivityForResult(signInIntent, 7645);
        }
    }

    /**
     * On success with an account, stores the display name in preferences and logs in with the
     * Google account id, name and email. A failed result and a missing account both show the same
     * generic message.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        timber.log.Timber.d("handleSignInResult:" + result.getStatus());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                String personName = acct.getDisplayName();
                String personEmail = acct.getEmail();
                timber.log.Timber.d("Person id:" + acct);
                timber.log.Timber.d("Person name: " + personName);
                timber.log.Timber.d("Person email: " + personEmail);

                App.getComponent().getPreferences().setUserName(personName);
                // The Google account id goes where the Facebook path passes its access token.
                presenter.loginWithSocial(acct.getId(), personName, personEmail);
            } else {
                App.getComponent().getMessageHelper().showMessage("Google: Something goes wrong");
            }
        } else {
            App.getComponent().getMessageHelper().showMessage("Google: Something goes wrong");
        }
    }

    private void setNextEnabled(Boolean enabled) {
        butNext.setEnabled(enabled);
    }

    private void handleFacebookProfile(LoginResult loginResult, JSONObject object, GraphResponse response) {
        // Uses getString, which throws when a field is absent. Any missing email, first_name or
        // last_name sends the flow to the catch, so a partial profile yields no name at all. For
        // example, "Jo" and "Lee" give "Jo Lee".
        try {
            final String email = response.getJSONObject().getString("email");
            final String middleName = response.getJSONObject().getString("first_name");
            final String lastName = response.getJSONObject().getString("last_name");
            final String fullName = middleName.concat(" " + lastName);
            App.getComponent().getPreferences().setUserName(fullName);
            presenter.loginWithSocial(loginResult.getAccessToken().getToken(), fullName, email);
        } catch (JSONException exception) {
            // Login still goes ahead with the token but with empty name and email, and the stored
            // user name is left unchanged.
            presenter.loginWithSocial(loginResult.getAccessToken().getToken(), "", "");
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    /**
     * The dialog and the button index are ignored; only needsSync reaches the presenter.
     */
    private void onRetryRegister(Boolean needsSync, DialogInterface dialog, int whatButton) {
        presenter.openAfterSync(needsSync);
    }

    private List<ClickableTarget> buildSocialLinks() {
        final List<ClickableTarget> clickableTargets = new ArrayList<>();
        BoldClickableSpan facebookClick = new BoldClickableSpan() {
            @Override
            public void onClick(View widget) {
                connectFacebook();
            }
        };
        BoldClickableSpan googleClick = new BoldClickableSpan() {
            @Override
            public void onClick(View widget) {
                startGoogleSignIn();
            }
        };
        clickableTargets.add(new ClickableTarget("Facebook", facebookClick));
        clickableTargets.add(new ClickableTarget("Google", googleClick));
        return clickableTargets;
    }

    private void requestFacebookProfile(LoginResult loginResult) {
        // The callback runs handleFacebookProfile when the asynchronous request completes,
        // carrying the original login result for its token.
        final GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> handleFacebookProfile(loginResult, object, response));
        final Bundle parameters = new Bundle();
        // Asks only for the id, the email and the two name fields that handleFacebookProfile
        // reads.
        parameters.putString("fields", "id,email,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    protected boolean needsRebind() {
        return false;
    }

    @OnClick
    void nextScreen() {
        // The answer comes back asynchronously through onAuthenticated, showNameScreen or
        // showRetryDialog.
        presenter.checkEmailUnique(etEmail.getText().toString());
    }

    @Override
    public void onAuthenticated(Boolean isNewEmail) {
        // Null is treated like false: the app opens MainActivity and this activity is finished.
        // Only an explicit true leads to registration.
        if (isNewEmail == null || !isNewEmail) {
            final Intent mainIntent = new Intent(activity, MainActivity.class);
            activity.startActivityAndFinish(mainIntent);
        } else {
            addFragment(
                R.id.container_auth,
                RegistrationFragment.newInstanceWithSocial(null, null, null),
                RegistrationFragment.tag
            );
        }
    }

    @Override
    public void showNameScreen() {
        replaceFragmentAnimated(R.id.container_auth, NameRegisterFragment.newInstance(), "NameFragment");
    }

    @Override
    public void showError(String title, String message) {

    }

    @Override
    public void showRetryDialog(final Boolean needsSync) {
        final Context appContext = App.getComponent().getContext();
        final AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
        dialog.setMessage(appContext.getString(R.string.all_some_error));
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.retry, (d, w) -> onRetryRegister(needsSync, d, w));
        dialog.show();
    }

    @Override
    protected SocialSignUpPresenter createPresenter() {
        return new SocialSignUpPresenter(this);
    }

    @Override
    public void onSocialAuthenticated(Boolean isNewEmail, String name, String email) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to Facebook's callback manager first. The Google result is handled
        // only when the request code matches the one used in startGoogleSignIn.
        super.onActivityResult(requestCode, resultCode, data);
        ((AuthActivity)activity).callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 7645) {
            // Converts the returned intent into a status and an optional account for
            // handleGoogleSignInResult.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }
    }

    @OnClick
    void onUserAgreementClick() {
        // The terms address is formatted with the lowercased language string from
        // login_guest_language.
        final WebViewFragment fragment = WebViewFragment.newInstance(
                getString(R.string.subscription_https_terms, getString(R.string.login_guest_language).toLowerCase()));
        replaceFragmentAnimated(R.id.container_auth, fragment, WebViewFragment.TAG);
    }

    @OnClick
    void userAgreement() {
        // Opens the same page as onUserAgreementClick. The binding attaches this method to the
        // agreement text and the other one to the agreement button.
        final WebViewFragment fragment = WebViewFragment.newInstance(
                getString(R.string.subscription_https_terms, getString(R.string.login_guest_language).toLowerCase())
        );
        replaceFragmentAnimated(R.id.container_auth, fragment, WebViewFragment.TAG);
    }
}
