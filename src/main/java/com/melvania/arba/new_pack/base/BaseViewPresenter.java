package com.melvania.arba.new_pack.base;

import g.c.a.f_2;

import i.a.x.c;

/**
 * View is bounded by BaseView, so every attached view supports setLoading.
 */
public class BaseViewPresenter<View extends BaseView> extends f_2<View> {
    /**
     * Simple name of the runtime subclass, not of this base class.
     */
    public final String tag = getClass().getSimpleName();

    private i.a.x.b subscriptions = new i.a.x.b();

    // Releases every subscription collected through addSubscription
    @Override
    public void i() {
        super.i();
        subscriptions.f();
        subscriptions.d();
    }

    protected void addSubscription(c subscription) {
        subscriptions.b(subscription);
    }
}
