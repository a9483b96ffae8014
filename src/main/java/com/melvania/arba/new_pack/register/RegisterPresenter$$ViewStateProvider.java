package com.melvania.arba.new_pack.register;

import moxy.MvpView;
import moxy.ViewStateProvider;

/**
 * Each call to getViewState() returns a new SocialMulticaster, never a shared one.
 */
public class RegisterPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return new SocialMulticaster();
    }
}
