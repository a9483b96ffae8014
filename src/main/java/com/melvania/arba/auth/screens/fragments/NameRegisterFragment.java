/*
 * Runs the name-and-password step of registration. When the views are set up, it subscribes to a
 * validator stream that switches the Next button on and off. A Next click writes both fields to
 * the app-wide registration data and replaces this fragment with RegistrationFragment in
 * container_auth.
 */
package com.melvania.arba.auth.screens.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.mvp.MainPresenter;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.mvp2.BaseView;
import com.melvania.arba.new_pack.register.RegistrationFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * First registration step. It collects a name and password, stores the name in the app-wide
 * registration data, then swaps in RegistrationFragment.
 */
public class NameRegisterFragment extends BaseFragment<AuthActivity, MainPresenter> implements
        BaseView {

    @BindView(R.id.et_name_register) EditText etName;
    @BindView(R.id.et_password_register) EditText etPassword;
    @BindView(R.id.but_register_next) Button butNext;
    @BindView(R.id.text_input_layout) TextInputLayout textInputLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_name_register;
    }

    @Override
    protected boolean needsRebind() {
        return false;
    }

    /**
     * Called for each value the validator stream emits in initViews, so the Next button follows
     * the validator's latest result.
     */
    private void setNextEnabled(Boolean enabled) {
        butNext.setEnabled(enabled);
    }

    /**
     * The Bundle is empty, but setting it means getArguments() returns non-null for this fragment.
     */
    public static NameRegisterFragment newInstance() {
        Bundle args = new Bundle();
        NameRegisterFragment fragment = new NameRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // Errors from the validator stream go to Crashlytics instead of being thrown. Under RxJava
        // rules an error ends the stream, so the button keeps its last state.
        App.getInstance().getValidator().validateRegisterFields(etName, etPassword,false)
                .subscribe(this::setNextEnabled, e -> FirebaseCrashlytics.getInstance().recordException(e));
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * Text is read at click time. Only the name is stored before RegistrationFragment replaces this
     * one in container_auth.
     */
    @OnClick void nextScreen() {
        // The text is copied as plain strings at click time. Later edits reach the registration
        // data only if Next is pressed again.
        App.getInstance().getRegistrationData().setName(etName.getText().toString());
        // The password is written to the same registration data object as the name.
        App.getInstance().getRegistrationData().setPassword(etPassword.getText().toString());

        // RegistrationFragment.tag is passed as the tag, so the new fragment can later be found
        // under that tag.
        replaceFragmentAnimated(R.id.container_auth, RegistrationFragment.newInstance(), RegistrationFragment.tag);
    }

}
