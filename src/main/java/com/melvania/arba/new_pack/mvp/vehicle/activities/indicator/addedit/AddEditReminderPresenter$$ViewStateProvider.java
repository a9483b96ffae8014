/*
 * Supplies Moxy with the view state for AddEditReminderPresenter, building a new
 * VehicleIndicatorAddEditViewState on every getViewState() call.
 */
package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit;

import moxy.MvpView;
import moxy.ViewStateProvider;

public class AddEditReminderPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return new VehicleIndicatorAddEditViewState();
    }
}
