/*
 * Supplies Moxy with a new CalculatorView as VehicleTimelineViewModel's view state, cast through
 * the raw MvpViewState type to pass compilation.
 */
package com.melvania.arba.new_pack.vehicle.timeline;

import moxy.MvpView;
import moxy.ViewStateProvider;

public class VehicleTimelineViewModel$$ViewStateProvider extends ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return (moxy.viewstate.MvpViewState<? extends MvpView>) (moxy.viewstate.MvpViewState) new CalculatorView();
    }
}
