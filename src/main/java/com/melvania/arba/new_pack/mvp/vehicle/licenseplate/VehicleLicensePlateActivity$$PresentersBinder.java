/*
 * Lets Moxy fill VehicleLicensePlateActivity's presenter field. getPresenterFields returns a
 * single binding. Moxy obtains the presenter through that binding's providePresenter. It then
 * stores the presenter in the activity through bind, so the field stays empty until Moxy has bound
 * the activity.
 */
package com.melvania.arba.new_pack.mvp.vehicle.licenseplate;

import moxy.MvpPresenter;
import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

public class VehicleLicensePlateActivity$$PresentersBinder extends PresenterBinder<VehicleLicensePlateActivity> {
  @Override
  public List<moxy.presenter.PresenterField<? super VehicleLicensePlateActivity>> getPresenterFields() {
    List<moxy.presenter.PresenterField<? super VehicleLicensePlateActivity>> bindings =
        new ArrayList<moxy.presenter.PresenterField<? super VehicleLicensePlateActivity>>(1);
    bindings.add(new PresenterBinding());
    return bindings;
  }

  /**
   * A binder for presenter 'presenter' declared
   * in {@link VehicleLicensePlateActivity}
   */
  public class PresenterBinding extends moxy.presenter.PresenterField<VehicleLicensePlateActivity> {

    public PresenterBinding() {
      // LicensePlatePresenter.class is the type Moxy expects here; it must match the cast in
      // bind() or binding throws ClassCastException.
      super("presenter", null, LicensePlatePresenter.class);
    }

    @Override
    public void bind(VehicleLicensePlateActivity target, MvpPresenter presenter) {
      target.presenter = (LicensePlatePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(VehicleLicensePlateActivity target) {
      // This screen's factory method is the activity's own providePresenter(), not
      // createPresenter().
      return target.providePresenter();
    }
  }
}
