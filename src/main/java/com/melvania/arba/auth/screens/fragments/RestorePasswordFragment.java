/*
 * Runs the password-reset screen. It hides the activity's action bar and enables the Restore
 * button only while the validator accepts the email. A Restore click sends the email through the
 * restorePassword API call. A successful response body opens a ConfirmDialog in PASSWORD_SENT mode
 * whose yes action dismisses this fragment, while the toolbar's back arrow dismisses it directly.
 */
package com.melvania.arba.auth.screens.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.ForgotPasswordResponse;
import com.melvania.arba.mvp.MainPresenter;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.new_pack.dialog.ConfirmDialog;
import com.melvania.arba.new_pack.dialog.ConfirmDialogMode;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.Unit;

import retrofit2.Response;

public class RestorePasswordFragment extends BaseFragment<BaseMvpActivity, MainPresenter> {

    public static final String TAG = RestorePasswordFragment.class.getSimpleName();

    @BindView(R.id.et_restore_email) EditText etEmail;
    @BindView(R.id.but_restore_password) Button butRestore;
    @BindView(R.id.tv_toolbar_prev) TextView butPrev;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_restore_password;
    }

    private void onPrevClicked(View view) {
        dismiss();
    }

    private void setRestoreEnabled(Boolean enabled) {
        butRestore.setEnabled(enabled);
    }

    public static RestorePasswordFragment newInstance() {
        Bundle args = new Bundle();
        RestorePasswordFragment fragment = new RestorePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews(View view) {
        // The action bar is hidden only when the activity has one; the null check covers
        // activities without a support action bar.
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.hide();
        }

        // Puts the back arrow on the start side: left in left-to-right layouts, right in
        // right-to-left ones. The zeros mean no top, end or bottom drawable.
        butPrev.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        butPrev.setOnClickListener(this::onPrevClicked);
        // As in the register step, validator errors go to Crashlytics and end the stream, which
        // leaves the button in its last state.
        App.getInstance().getValidator().validateEmail(etEmail)
                .subscribe(this::setRestoreEnabled, e -> FirebaseCrashlytics.getInstance().recordException(e));
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @OnClick void restorePassword() {
        // The keyboard is hidden before the request is queued, using the fragment's root view.
        BaseFragment.hideKeyboard(getView());
        showError();
        // The email is sent exactly as typed, with no trimming, and is read at the moment of the
        // click.
        App.getInstance().getApi().restorePassword(etEmail.getText().toString())
                .enqueue(new ArbaCallback<ForgotPasswordResponse>(this, false) {
                    @Override
                    public void onResponse(Response<ForgotPasswordResponse> response) {

                        // A null body or success set to false shows nothing here. Only a body with
                        // success true opens the confirmation dialog.
                        BaseResponse body = response.body();
                        if (body != null && body.success) {
                            ConfirmDialog dialog = new ConfirmDialog(requireContext(), ConfirmDialogMode.PASSWORD_SENT);
                            // The yes action dismisses the whole fragment rather than just the
                            // dialog, so confirming also closes the reset screen.
                            dialog.setYesCallback(this::dismissDialog);
                            dialog.show();
                        }

                    }

                    // Shaped as a Kotlin function returning Unit so it can be passed to
                    // setYesCallback. It dismisses the outer fragment through the qualified this.
                    private Unit dismissDialog() {
                        RestorePasswordFragment.this.dismiss();
                        return null;
                    }
                });

    }
}
