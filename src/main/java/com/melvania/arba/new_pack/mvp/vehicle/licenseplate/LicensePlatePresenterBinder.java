package com.melvania.arba.new_pack.mvp.vehicle.licenseplate;

import g.c.a.f_2;
import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the activity's "presenter" field; the list always holds exactly this one binding, so it is
 * sized 1 up front.
 */
public class LicensePlatePresenterBinder extends i_2<VehicleLicensePlateActivity> {
  @Override
  public List<g.c.a.m.a<VehicleLicensePlateActivity>> a() {
    List<g.c.a.m.a<VehicleLicensePlateActivity>> bindings =
        new ArrayList<g.c.a.m.a<VehicleLicensePlateActivity>>(1);
    bindings.add(new PresenterBinding());
    return bindings;
  }

  /**
   * A binder for presenter 'presenter' declared
   * in {@link VehicleLicensePlateActivity}
   */
  public class PresenterBinding extends g.c.a.m.a<VehicleLicensePlateActivity> {

    public PresenterBinding() {
      super("presenter", null, LicensePlatePresenter.class);
    }

    /**
     * The cast is unchecked; a presenter of any other type fails here with ClassCastException.
     */
    @Override
    public void a(VehicleLicensePlateActivity target, f_2 presenter) {
      target.presenter = (LicensePlatePresenter) presenter;
    }

    @Override
    public f_2<?> d(VehicleLicensePlateActivity target) {
      return target.providePresenter();
    }
  }
}
