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
}
