/*
 * Supplies the view state for VehicleAddPresenter's views; the returned CarPresenter serves as its
 * MvpViewState.
 */
package com.melvania.arba.new_pack.car;

import moxy.MvpView;
import moxy.ViewStateProvider;

public class VehicleAddPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        // Every call returns a new CarPresenter.
        return new CarPresenter();
    }
}
