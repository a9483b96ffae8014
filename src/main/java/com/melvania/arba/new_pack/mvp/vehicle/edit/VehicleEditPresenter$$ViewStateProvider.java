/*
 * Supplies Moxy with the view state for VehicleEditPresenter, building a new VehicleEditViewState
 * on every call.
 */
package com.melvania.arba.new_pack.mvp.vehicle.edit;

import moxy.MvpView;
import moxy.ViewStateProvider;

public class VehicleEditPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return new VehicleEditViewState();
    }
}
