/*
 * Supplies Moxy with the view state for UpgradesPresenter, a new UpgradesViewDispatcher on every
 * call.
 */
package com.melvania.arba.new_pack.ui.vehicle.upgrades;

import moxy.MvpView;
import moxy.ViewStateProvider;

public class UpgradesPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return new UpgradesViewDispatcher();
    }
}
