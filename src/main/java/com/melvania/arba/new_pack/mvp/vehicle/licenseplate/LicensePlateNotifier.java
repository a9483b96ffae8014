package com.melvania.arba.new_pack.mvp.vehicle.licenseplate;

public class LicensePlateNotifier extends moxy.viewstate.MvpViewState<LicensePlateView> implements LicensePlateView {

  public LicensePlateNotifier() {
  }

  /**
   * The same notification goes to both viewCommands.beforeApply and viewCommands.afterApply; when hasNotView() is true, the view loop and viewCommands.afterApply are
   * skipped.
   */
  @Override
  public void onLicenseNumberUpdated() {
    SuccessNotification notification = new SuccessNotification();
    viewCommands.beforeApply(notification);
    if (hasNotView()) {
      return;
    }
    for (LicensePlateView v : views) {
      v.onLicenseNumberUpdated();
    }
    viewCommands.afterApply(notification);
  }

  public class SuccessNotification extends moxy.viewstate.ViewCommand<LicensePlateView> {

    SuccessNotification() {
      super("onSuccess", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(LicensePlateView viewClazz) {
      viewClazz.onLicenseNumberUpdated();
    }
  }
}
