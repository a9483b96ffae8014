/*
 * Shows the privacy page in a WebView inside the auth flow, with the action bar hidden. initViews
 * turns on a loading indicator, turns off zoom and wide viewport and enables overview mode, then
 * loads a URL built from a string resource. The WebViewClient switches the indicator off when the
 * page finishes.
 */
package com.melvania.arba.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.mvp.MainPresenter;
import com.melvania.arba.ui.base.BaseFragment;

public class PrivacyFragment extends BaseFragment<AuthActivity, MainPresenter> {

    @BindView(R.id.web_view_privacy)
    WebView webView;

    /**
     * The arguments bundle is empty; the fragment takes no input.
     */
    public static PrivacyFragment newInstance() {
        Bundle args = new Bundle();
        PrivacyFragment fragment = new PrivacyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privacy;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initViews(View rootView) {
        showLoading2();
        webView.canGoBack();
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setSupportZoom(false);
        // hideLoading2 runs only from onPageFinished, so a page that never finishes loading leaves
        // the indicator showing.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading2();
            }
        });
        // The format string gets the lowercased login_guest_language value as its argument, so the
        // page language follows the app's localized resources.
        webView.loadUrl(getString(R.string.subscription_https_privacy,
                getString(R.string.login_guest_language).toLowerCase()));
    }


    @Override
    protected void setupActionBar(androidx.appcompat.app.ActionBar actionBar) {
        actionBar.hide();
    }

}
