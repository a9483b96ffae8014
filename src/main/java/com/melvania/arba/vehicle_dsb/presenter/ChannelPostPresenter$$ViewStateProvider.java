/*
 * Gives Moxy the view-state object for `ChannelPostPresenter`, returning a new `ForumViewState` on
 * each call.
 */
package com.melvania.arba.vehicle_dsb.presenter;

import com.melvania.arba.vehicle_dsb.view.ForumViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ChannelPostPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ForumViewState();
    }

}
