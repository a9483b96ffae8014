package com.melvania.arba.mvp2;

import android.content.Context;

/**
 * Contract a presenter uses to drive its screen, implemented by BaseFragment and
 * ExoPlayerActivity.
 */
public interface BaseView {

	void closeScreen();
	void showLoading2();
	void hideLoading2();
	Context getContext();
	void showError();
	void showMessage(int idRes);

	boolean isViewActive();

	// The names most presenters call for the same loading state.
	default void showLoading() {
		showLoading2();
	}

	default void hideLoading() {
		hideLoading2();
	}

	default void showProgress() {
		showLoading2();
	}

	default void hideProgress() {
		hideLoading2();
	}

	// A download's percentage: the loading state stays up until hideProgress.
	default void setProgress(int percent) {
		showProgress();
	}
}
