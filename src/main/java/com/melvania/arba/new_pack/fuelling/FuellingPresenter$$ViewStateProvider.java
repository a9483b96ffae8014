package com.melvania.arba.new_pack.fuelling;

import moxy.MvpView;
import moxy.ViewStateProvider;

/**
 * Provides {@link FuellingViewProxy} as the view state.
 *
 */
public class FuellingPresenter$$ViewStateProvider extends ViewStateProvider {

    /**
     * Each call builds a new proxy, so callers never share view state.
     */
    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return new FuellingViewProxy();
    }
}
