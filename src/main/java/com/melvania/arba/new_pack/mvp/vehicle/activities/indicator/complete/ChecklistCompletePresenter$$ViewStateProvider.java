/*
 * Supplies Moxy with the view state for ChecklistCompletePresenter, building a new
 * VehicleIndicatorCompleteViewState on every getViewState() call.
 */
package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.complete;

import moxy.MvpView;
import moxy.ViewStateProvider;

public class ChecklistCompletePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return new VehicleIndicatorCompleteViewState();
    }
}
