/*
 * Supplies a new VehicleListViewState for each CarDetailPresenter, which records view commands and
 * replays them to views that attach.
 */
package com.melvania.arba.new_pack.garage.detail;

import moxy.MvpView;
import moxy.ViewStateProvider;

public class CarDetailPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return new VehicleListViewState();
    }
}
