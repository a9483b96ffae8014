package com.melvania.arba.new_pack.calculator.stats;

import moxy.MvpView;
import moxy.ViewStateProvider;

public class VehicleTimelineFilterViewModel$$ViewStateProvider extends ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        // The cast goes through the raw type, so it is unchecked.
        return (moxy.viewstate.MvpViewState<? extends MvpView>) (moxy.viewstate.MvpViewState) new StatsCalculatorView();
    }
}
