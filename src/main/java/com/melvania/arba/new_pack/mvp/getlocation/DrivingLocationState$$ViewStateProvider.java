package com.melvania.arba.new_pack.mvp.getlocation;

import moxy.MvpView;
import moxy.ViewStateProvider;

/**
 * Each call returns a new view state, never a shared instance.
 */
public class DrivingLocationState$$ViewStateProvider extends ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        // The view state is typed to Object, so it goes through a raw cast
        return (moxy.viewstate.MvpViewState<? extends MvpView>) (moxy.viewstate.MvpViewState) new GetLocationViewState();
    }
}
