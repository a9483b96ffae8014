package com.melvania.arba.new_pack.mvp.vehicle.licenseplate;

public class LicensePlateNotifier extends g.c.a.n.a<LicensePlateView> implements LicensePlateView {

  public LicensePlateNotifier() {
  }

  /**
   * The same notification goes to both a.b and a.a; when g() is true, the view loop and a.a are
   * skipped.
   */
  @Override
  public void onLicenseNumberUpdated() {
    SuccessNotification notification = new SuccessNotification();
    a.b(notification);
    if (g()) {
      return;
    }
    for (LicensePlateView v : b) {
      v.onLicenseNumberUpdated();
    }
    a.a(notification);
  }

  public class SuccessNotification extends g.c.a.n.b<LicensePlateView> {

    SuccessNotification() {
      super("onSuccess", g.c.a.n.d.d.class);
    }

    @Override
    public void a(LicensePlateView viewClazz) {
      viewClazz.onLicenseNumberUpdated();
    }
  }
}
