package com.melvania.arba.new_pack.calculator.stats;

import moxy.MvpView;
import moxy.ViewStateProvider;

public class VehicleTimelineFilterViewModel$$ViewStateProvider extends ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        // StatsCalculatorView is typed on Object, so this cast is raw and unchecked.
        return (moxy.viewstate.MvpViewState<? extends MvpView>) (moxy.viewstate.MvpViewState) new StatsCalculatorView();
    }
}
