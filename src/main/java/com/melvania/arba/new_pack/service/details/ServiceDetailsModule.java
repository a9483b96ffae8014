package com.melvania.arba.new_pack.service.details;

import g.c.a.f_2;
import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the presenter field of {@link ServiceBookFragment}.
 */
public class ServiceDetailsModule extends i_2<ServiceBookFragment> {

  /**
   * Returns a single binding, since the fragment has one presenter field; the list is sized for
   * that entry.
   */
  @Override
  public List<g.c.a.m.a<ServiceBookFragment>> a() {
    List<g.c.a.m.a<ServiceBookFragment>> presenterBindings = new ArrayList(1);
    presenterBindings.add(new PresenterBinding());
    return presenterBindings;
  }

  public class PresenterBinding extends g.c.a.m.a<ServiceBookFragment> {
    /**
     * Creates a new presenter binding.
     */
    public PresenterBinding() {
      super("presenter", null, VehicleDetailsPresenter.class);
    }

    @Override
    public f_2<?> d(ServiceBookFragment view) {
      return view.createPresenter();
    }

    @Override
    public void a(ServiceBookFragment view, f_2 presenter) {
      // The cast throws ClassCastException for any f_2 that is not the VehicleDetailsPresenter
      // named in the constructor.
      view.presenter = (VehicleDetailsPresenter) presenter;
    }
  }
}
