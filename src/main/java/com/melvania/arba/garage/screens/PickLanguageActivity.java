/*
 * Shows a filterable list of every Language value and handles the tapped one in one of two ways.
 * Normally the choice goes back to the caller as an activity result. When the activity is started
 * with the force-set extra, the choice is saved to the cache and a startup chain runs: settings
 * sync, then garage fetch, then a jump to the auth or main screen. A sync error opens a retry
 * dialog that restarts the chain, while a failed garage fetch still moves on.
 */
package com.melvania.arba.garage.screens;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.garage.adapter.LanguageFilterAdapter;
import com.melvania.arba.language.Language;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.presenters.EmptyPresenter;
import com.melvania.arba.garage.view.GarageScreenView;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.new_pack.sync.VehicleSyncManager.SyncListener;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class PickLanguageActivity extends BaseMvpActivity<EmptyPresenter> implements GarageScreenView {

	@BindView(R.id.tv_toolbar_prev) TextView butPrev;
	@BindView(R.id.edt_language_filter) EditText edtLangFilter;
	@BindView(R.id.rv_selector) RecyclerView rvLanguages;

	private LanguageFilterAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pick_language;
	}

	@Override
	protected void injectComponent(AppComponent component) {

	}

	@Override
	protected void initViews() {

		butPrev.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
		butPrev.setOnClickListener(this::onPrevClicked);

		edtLangFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }
			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) { }
			@Override
			public void afterTextChanged(Editable editable) {
				// The watcher is added before initLanguageList assigns the adapter, so this guard
				// skips any edit that fires while the adapter is still null.
				if (adapter != null) {
					adapter.filter(editable.toString());
				}
			}
		});

		initLanguageList();
	}

	private void initLanguageList() {

		// Arrays.asList wraps the enum's values() array, which is a fresh copy on every call, so
		// the adapter gets every language in declaration order.
		adapter = new LanguageFilterAdapter(this, Arrays.asList(Language.values()));
		adapter.setOnLanguageClickListener(this::onLanguageSelected);
		rvLanguages.setLayoutManager(new LinearLayoutManager(this));
		rvLanguages.setAdapter(adapter);

	}

	private void onLanguageSelected(Language selected) {

		// The extra defaults to false, so a caller that does not set it always gets the
		// result-returning branch.
		if (getIntent().getBooleanExtra("arg_lang_force_set", false)) {
			App.getComponent().provideCache().setLanguage(selected);
			fetchSettings();

		} else {
			Intent data = new Intent();
			// The selected Language is put into the result under BUNDLE_ARG for the caller to read
			// in onActivityResult.
			data.putExtra("BUNDLE_ARG", selected);
			setResult(Activity.RESULT_OK, data);
			finish();
		}

	}

	private void onPrevClicked(View view) {
		finish();
	}

	@Override
	protected EmptyPresenter createPresenter() {
		return new EmptyPresenter(this);
	}

	private void onRetryClicked(DialogInterface dialog, int which) {
		fetchSettings();
	}

	private void fetchSettings() {
		// On success the chain moves to the garage fetch. On error it shows the retry dialog and
		// stops, so the next screen opens only after a successful sync.
		App.getComponent().provideConfig().start(true, new SyncListener() {
			@Override
			public void onSuccess() {
				fetchGarage();
			}

			@Override
			public void onError() {
				showError();
			}
		});
	}

	private void fetchGarage() {

		App.getComponent().provideRepository().getGarage().enqueue(new ArbaCallback<GarageResponse>(this) {

			@Override
			public void onFailure(Call<GarageResponse> call, Throwable t) {
				// A failed garage request still opens the next screen, so a network problem here
				// does not block startup.
				super.onFailure(call, t);
				openNextScreen();
			}

			@Override
			public void onResponse(Response<GarageResponse> response) {
				GarageResponse data = response.body();
				if (data != null) {
					App.getComponent().provideSettings().getGarageStore().saveGarage(data);
					// The response is stored both in the persistent garage store and in the static
					// GarageRepository field, so later reads need not reload it.
					GarageRepository.garageResponse = data;
				}
				openNextScreen();
			}

		});

	}

	private void openNextScreen() {
		Intent intent;
		// Users with an empty auth token are sent to AuthActivity and all others go to
		// MainActivity.
		if (App.getComponent().provideCache().getAuthToken().isEmpty()) {
			intent = new Intent(this, AuthActivity.class);
		} else {
			intent = new Intent(this, MainActivity.class);
		}
		// NEW_TASK with CLEAR_TASK starts a fresh task, and finishAffinity closes this activity
		// and the ones below it, so Back cannot return to language picking.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finishAffinity();
	}

	public void showError() {
		Context context = App.getComponent().provideContext();
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(context.getString(R.string.all_some_error));
		// The dialog cannot be cancelled, so the only way out is Retry, which calls fetchSettings
		// again.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.retry, (dialog, which) -> onRetryClicked(dialog, which));
		builder.show();
	}

}
