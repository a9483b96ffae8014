/*
 * Presenter base that collects Rx subscriptions in one CompositeDisposable and disposes them all
 * when the presenter is destroyed.
 */
package com.melvania.arba.new_pack.base;

import moxy.MvpPresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewPresenter<View extends BaseView> extends MvpPresenter<View> {
    /**
     * Holds the simple name of the runtime subclass, not of BaseViewPresenter.
     */
    public final String tag = getClass().getSimpleName();

    private CompositeDisposable subscriptions = new CompositeDisposable();

    // Releases every subscription collected through addSubscription
    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.dispose();
        subscriptions.clear();
    }

    /**
     * Once onDestroy has run, the composite is disposed, so RxJava disposes any subscription added
     * here straight away.
     */
    protected void addSubscription(Disposable subscription) {
        subscriptions.add(subscription);
    }
}
