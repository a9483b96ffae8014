/*
 * Supplies a new ServiceDetailsViewProxy on each getViewState() call, the view state that records
 * and forwards VehicleDetailsView calls.
 */
package com.melvania.arba.new_pack.service.details;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Provides {@link ServiceDetailsViewProxy} as the view state.
 */
public class VehicleDetailsPresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new ServiceDetailsViewProxy();
  }
}
