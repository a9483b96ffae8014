/*
 * Shows a web page inside the fragment. The URL and an optional title arrive through arguments
 * built by the three factory methods. initViews fills the layout's own toolbar and loads the page,
 * and the WebView callbacks keep navigation inside the view and turn page progress into showError
 * and hideLoading2 calls. Only when the hide flag was passed, the fragment asks MainActivity to
 * hide its main menu while started and to show it again on stop.
 */
package com.melvania.arba.auth.screens.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.mvp.MainPresenter;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.mvp2.BaseView;

public class WebViewFragment extends BaseFragment<AuthActivity, MainPresenter> implements BaseView {

    public static final String TAG = WebViewFragment.class.getSimpleName();
    @BindView(R.id.web_view) WebView webView;
    @BindView(R.id.web_toolbar) Toolbar toolbar;
    @BindView(R.id.tv_toolbar_prev) TextView butPrev;
    @BindView(R.id.tv_toolbar_title) TextView title;
    @BindView(R.id.tv_toolbar_next) TextView butNext;

    /**
     * Touches webView, so it must run after the views are bound. Both clients are installed before
     * loadUrl, so the first page's callbacks already reach them.
     */
    private void setupWebView(String url) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Each link is loaded into this same WebView and true is returned, so navigation
                // stays inside the view instead of going to another app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Progress runs from 0 to 100. Any value below 100 calls showError, so it can fire
                // several times while a page loads, and exactly 100 calls hideLoading2. For
                // example, progress values 10, 60 and 100 give showError, showError, hideLoading2.
                if (newProgress < 100) {
                    showError();
                }
                if (newProgress == 100) {
                    hideLoading2();
                }

            }
        });
        webView.loadUrl(url);
    }

    private void setupToolbar(String titleStr) {
        toolbar.setVisibility(View.VISIBLE);
        butPrev.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        butPrev.setOnClickListener(this::onPrevClicked);
        title.setText(titleStr);
        // GONE removes the next button from the toolbar's layout so it takes no space, unlike
        // INVISIBLE.
        butNext.setVisibility(View.GONE);
    }

    private void onPrevClicked(View view) {
        dismiss();
    }

    /**
     * All three factories store the URL under BUNDLE_ARG. This one leaves web_title unset, so the
     * toolbar title gets setText(null), which shows empty text.
     */
    public static WebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("BUNDLE_ARG", url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static WebViewFragment newInstanceWithTitle(String url, String title) {
        Bundle args = new Bundle();
        args.putString("BUNDLE_ARG", url);
        args.putString("web_title", title);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The hide flag is read only in setMainMenuVisible. The other two factories leave it unset,
     * and a missing value reads as false.
     */
    public static WebViewFragment newInstanceHidingMenu(String url, String title, boolean needToHideMainMenu) {
        Bundle args = new Bundle();
        args.putString("BUNDLE_ARG", url);
        args.putString("web_title", title);
        args.putBoolean("ARG_NEED_TO_HIDE_MAIN_MENU", needToHideMainMenu);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setMainMenuVisible(boolean visible) {
        // Does nothing outside MainActivity or without the flag. With the flag, false is passed on
        // start and true on stop, so the menu is hidden only while this fragment is started.
        if (getActivity() == null) return;
        if (getActivity() instanceof MainActivity) {
            boolean needToHideMainMenu = getArguments() != null && getArguments().getBoolean("ARG_NEED_TO_HIDE_MAIN_MENU", false);
            if (needToHideMainMenu) {
                ((MainActivity)getActivity()).onSharingStateChanged(visible);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initViews(View view) {
        // getArguments() is used without a null check, so the fragment must be created through one
        // of the factories, which always set a Bundle.
        String url = getArguments().getString("BUNDLE_ARG");
        String webTitle = getArguments().getString("web_title");
        if (title != null) {
            setupToolbar(webTitle);
        }
        setupWebView(url);
    }

    /**
     * The activity's action bar is hidden for this screen; setupToolbar shows the toolbar inside
     * this layout in its place.
     */
    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.hide();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        setMainMenuVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Shows the main menu again on stop, pairing with the hide in onStart.
        setMainMenuVisible(true);
    }
}
