/*
 * Moxy view-state provider for the tank calculator presenter; getViewState returns the object Moxy
 * uses as its view state.
 */
package com.melvania.arba.new_pack.calculator.fuel;

import moxy.MvpView;
import moxy.ViewStateProvider;

public class TankCalculatorPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        // Every call builds a new FuelCalculatorPresenter.
        return new FuelCalculatorPresenter();
    }
}
