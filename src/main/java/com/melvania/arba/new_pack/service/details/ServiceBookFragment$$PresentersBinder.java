package com.melvania.arba.new_pack.service.details;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the presenter field of {@link ServiceBookFragment}.
 */
public class ServiceBookFragment$$PresentersBinder extends PresenterBinder<ServiceBookFragment> {

  /**
   * Returns a single binding, since the fragment has one presenter field; the list is sized for
   * that entry.
   */
  @Override
  public List<PresenterField<? super ServiceBookFragment>> getPresenterFields() {
    List<PresenterField<? super ServiceBookFragment>> presenterBindings = new ArrayList(1);
    presenterBindings.add(new PresenterBinding());
    return presenterBindings;
  }

  public class PresenterBinding extends PresenterField<ServiceBookFragment> {
    /**
     * Creates a new presenter binding.
     */
    public PresenterBinding() {
      super("presenter", null, VehicleDetailsPresenter.class);
    }

    @Override
    public MvpPresenter<?> providePresenter(ServiceBookFragment view) {
      return view.createPresenter();
    }

    @Override
    public void bind(ServiceBookFragment view, MvpPresenter presenter) {
      // The cast throws ClassCastException for any MvpPresenter that is not the VehicleDetailsPresenter
      // named in the constructor.
      view.presenter = (VehicleDetailsPresenter) presenter;
    }
  }
}
