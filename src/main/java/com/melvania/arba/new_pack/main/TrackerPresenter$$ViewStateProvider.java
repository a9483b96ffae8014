/*
 * Gives each TrackerPresenter a new SpeedViewDispatcher, from the speed UI package, as the view
 * state its commands pass through.
 */
package com.melvania.arba.new_pack.main;

import com.melvania.arba.new_pack.ui.speed.SpeedViewDispatcher;

import moxy.MvpView;
import moxy.ViewStateProvider;

public class TrackerPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return new SpeedViewDispatcher();
    }
}
