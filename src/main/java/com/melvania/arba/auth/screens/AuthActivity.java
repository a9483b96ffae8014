/*
 * Hosts the sign-in screens. On view setup it builds a Google sign-in client that also requests
 * the email, creates the Facebook callback manager, and places LoginFragment in the auth
 * container. Both clients sit in public fields that the fragments reach by casting their host
 * activity, so initViews must run before any fragment starts a social login.
 */
package com.melvania.arba.auth.screens;

import com.melvania.arba.R;
import com.melvania.arba.auth.screens.fragments.LoginFragment;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.mvp.MainPresenter;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.mvp2.BaseView;
import com.melvania.arba.new_pack.badges.ActivityUtils;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class AuthActivity extends BaseMvpActivity<MainPresenter> implements BaseView, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Stays null until initViews runs. Fragments forward their activity results here so that
     * Facebook login callbacks can fire.
     */
    public CallbackManager callbackManager;
    public GoogleSignInClient googleSignInClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    private void initGoogleSignIn() {
        // DEFAULT_SIGN_IN plus requestEmail is what lets the fragments read the account's email
        // after sign-in.
        GoogleSignInOptions gsoLogin = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gsoLogin);
    }

    @Override
    protected void initViews() {
        initGoogleSignIn();
        callbackManager = CallbackManager.Factory.create();
        new RxPermissions(this);
        replaceFragmentWithTag(R.id.container_auth, LoginFragment.newInstance(), LoginFragment.class.getSimpleName());
        ActivityUtils.checkLanguage(this);
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        appComponent.injectAuthActivity(this);
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logs the error message and code, and shows nothing to the user.
        timber.log.Timber.i(connectionResult.getErrorMessage() + " Code: " + connectionResult.getErrorCode());
    }
}
