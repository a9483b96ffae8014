package com.melvania.arba.new_pack.mvp.vehicle.licenseplate;

import moxy.MvpView;
import moxy.ViewStateProvider;

/**
 * Each call to getViewState() builds a new LicensePlateNotifier; nothing is cached.
 */
public class LicensePlatePresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
    return new LicensePlateNotifier();
  }
}
