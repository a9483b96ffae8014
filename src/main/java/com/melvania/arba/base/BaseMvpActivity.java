/*
 * Base activity for MVP screens that wires a presenter, dependency injection, view binding and
 * shared UI helpers into one fixed startup order. onCreate runs the pre-create hook, injects, sets
 * and binds the layout, then builds the keyboard detector and the progress overlay, and only then
 * creates and initialises the presenter before initViews. It offers two progress displays: a
 * full-window overlay shown or hidden by showLoading2 and hideLoading2, and a percentage dialog
 * that updateProgress2 builds on first use. Both are posted through runOnUiThread so background
 * code can drive them. Fragment replacements record the selected tab so onBackPressed can reselect
 * it, and keyboard visibility hides or shows the tab bar.
 */
package com.melvania.arba.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.language.ContextUtils;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.mvp2.BaseView;
import com.melvania.arba.new_pack.badges.ActivityUtils;
import com.melvania.arba.new_pack.mvp.MvpActivity;
import com.melvania.arba.utils.DialogUtils;
import com.melvania.arba.utils.KeyboardVisibilityDetector;
import com.google.android.material.tabs.TabLayout;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseMvpActivity<P extends BasePresenter> extends MvpActivity implements BaseView, KeyboardVisibilityDetector.KeyboardVisibilityListener {

    /**
     * Null until onCreate assigns it from createPresenter and calls init(), so subclasses can rely
     * on it inside initViews but not earlier.
     */
    protected P presenter;
    public RxPermissions rxPermissions;
    /**
     * True only between onResume and onPause.
     */
    public boolean resumed;
    protected abstract int getLayoutId();

    private InputMethodManager inputMethodManager;
    private KeyboardVisibilityDetector keyboardHelper;
    private FragmentManager fragmentManager;
    /**
     * Maps a fragment tag to the tab position that was selected when that fragment was put in;
     * onBackPressed reads it to reselect that tab.
     */
    private Map<String, Integer> fragmentTags = new HashMap<>();

    protected abstract void initViews();

    protected abstract P createPresenter();

    protected abstract void injectComponent(AppComponent appComponent);

    /**
     * Called before super.onCreate and before any content is set; the default does nothing.
     */
    public void setupBeforeCreate() {

    }

    private ProgressBar progressBar;
    private TextView progressText;
    TabLayout tabLayout;
    /**
     * Built lazily by updateProgress when null; hideProgressDialog dismisses it and resets it to
     * null, so the next update builds a fresh dialog.
     */
    private Dialog progressDialog;
    private View progressOverlay;

    @Override public Context getContext() {
        return this;
    }

    @Override
    public boolean isViewActive() {
        return true;
    }

    private void showProgressOverlay() {
        if (progressOverlay != null) {
            progressOverlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog can be closed with Back but not by touching outside it; a null title or msg keeps
     * the text from the layout.
     */
    private void showProgressDialog(String title, String msg) {
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_percent_progress_view, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvProgressTitle);
        TextView tvNo = (TextView) view.findViewById(R.id.tvDialogCancelBtn);
        progressText = (TextView) view.findViewById(R.id.tvProgressMsg);
        progressBar = (ProgressBar) view.findViewById(R.id.percentProgressBar);
        if (title != null)
            tvTitle.setText(title);
        if (msg != null)
            progressText.setText(msg);

        tvNo.setOnClickListener(v -> onProgressCancel(v));

        DialogUtils.showDialogWindow(progressDialog, view, Gravity.CENTER);
    }

    private View createProgressView() {
        return getWindow().getLayoutInflater().inflate(R.layout.widget_progress_view, null, false);
    }

    /**
     * Dismisses without resetting progressDialog, so later updateProgress calls find a dialog that
     * is not showing and return early until hideProgressDialog clears it.
     */
    private void onProgressCancel(View v) {
        presenter.onPause();
        progressDialog.dismiss();
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void hideProgressOverlay() {
        if (progressOverlay != null) {
            progressOverlay.setVisibility(View.GONE);
        }
    }

    public void dismissProgress() {
        // Posting to the UI thread lets worker threads call this without touching views directly.
        runOnUiThread(this::hideProgressDialog);
    }


    @Override
    public void hideLoading2() {
        runOnUiThread(this::hideProgressOverlay);
    }

    @Override
    public void showLoading2() {
        runOnUiThread(this::showProgressOverlay);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void showError() {
        showLoading2();
    }

    @Override
    public void showMessage(int idRes) {
        // The message is shown against the activity's content root view.
        App.getComponent().provideRepositoryHelper().showMessage(findViewById(android.R.id.content), idRes);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupBeforeCreate();
        super.onCreate(savedInstanceState);
        // Injection runs before setContentView and createPresenter, so injected fields are ready
        // when the presenter is built.
        injectComponent(App.getComponent());
        setContentView(getLayoutId());
        // Binding must follow setContentView so the views it looks up exist.
        ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);
        // Null when the layout has no tab_layout; every tab helper checks for null first.
        tabLayout = findViewById(R.id.tab_layout);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        if (activityRootView != null) {
            keyboardHelper = new KeyboardVisibilityDetector(activityRootView);
            keyboardHelper.setKeyboardListener(this);
        }
        fragmentManager = getSupportFragmentManager();
        // Added after the main content so it is drawn on top and covers the whole window when
        // visible.
        progressOverlay = createProgressView();
        addContentView(progressOverlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The presenter is created after the overlay and keyboard helper exist, and initViews runs
        // last so it can use all of them.
        presenter = createPresenter();
        presenter.init();
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        keyboardHelper.removeLayoutListener();
    }

    public void logout() {
        App.getComponent().userSession().clear();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up button behaves like Back, then any open keyboard is closed.
                onBackPressed();
                hideKeyboard();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void startActivityAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    protected void replaceFragmentWithTag(int container, Fragment fragment, String tag) {
        // Keyed by the fragment's tag as it stands before this transaction assigns the new tag.
        if (tabLayout != null)
            fragmentTags.put(fragment.getTag(), tabLayout.getSelectedTabPosition());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(container, fragment, tag);
        // The back stack entry is recorded with no name.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    protected void replaceFragmentDelayed(int container, Fragment fragment, String tag) {
        if (tabLayout != null)
            fragmentTags.put(fragment.getTag(), tabLayout.getSelectedTabPosition());
        // Replaces after 100 ms on the Handler of the calling thread's looper, which is the main
        // thread when called from the UI.
        new Handler().postDelayed(() -> replaceFragment(container, fragment, tag), 100);
    }

    private void replaceFragment(int container, Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(container, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // With two or more entries the top one is popped, e.g. count 2 pops to 1; with one or none
        // the activity finishes, so Back never pops the last fragment.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            fragmentManager.popBackStack();
            // Restore the tab that was selected when this fragment was opened
            if (fragmentTags.get(tag) != null) {
                int postition = fragmentTags.get(tag);
                // The tab is reselected only when the TabLayout carries an Integer tag that
                // differs from the saved position.
                if (tabLayout != null && tabLayout.getTag() != null
                        && postition != (int) tabLayout.getTag())
                    tabLayout.getTabAt(postition).select();
            }
        } else {
            finish();
        }
    }

    public void hideKeyboard() {
        // Nothing happens when no view has focus, since the window token comes from the focused
        // view.
        if (getCurrentFocus() != null && inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    public void showKeyboard(View view) {
        view.requestFocus();
        if (inputMethodManager != null)
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before attach makes resources resolve in the language chosen
        // by ContextUtils.
        super.attachBaseContext(ContextUtils.applyLanguage(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityUtils.checkLanguage(this);
    }

    @Override
    public void onKeyboardShown() {
        // Tabs hide at once when the keyboard opens, but on closing they return after a 100 ms
        // delay.
        runOnUiThread(this::hideTabs);
    }

    @Override
    public void onKeyboardHidden() {
        new Handler().postDelayed(this::showTabs, 100);
    }

    private void showTabs() {
        if (tabLayout != null)
            tabLayout.setVisibility(View.VISIBLE);
    }

    private void hideTabs() {
        if (tabLayout != null)
            tabLayout.setVisibility(View.GONE);
    }

    /**
     * Synchronized and posted to the UI thread, so concurrent callers queue their updates in
     * order.
     */
    public synchronized void updateProgress2(int progress) {
        runOnUiThread(() -> updateProgress(progress));
    }

    /**
     * On the first call it builds and shows the dialog, then draws the value; e.g. 42 sets the bar
     * to 42 and the text to "42%". The bar animates on API 24 and up.
     */
    private void updateProgress(int progress) {
        if (progressDialog == null) {
            showProgressDialog(null, null);
        }
        if (!progressDialog.isShowing()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
        progressText.setText(String.format(Locale.getDefault(), "%d%%", progress));
    }

    public boolean isProgressShown() {
        // Reflects only the overlay; the percentage dialog is not considered.
        return progressOverlay != null && progressOverlay.getVisibility() == View.VISIBLE;
    }
}
