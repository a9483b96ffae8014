/*
 * Moxy reads the single binding to give the fragment a FuellingPresenter. If its store holds none
 * under the tag "presenter", Moxy calls the fragment's createPresenter. It then passes the stored
 * or new presenter to bind, which casts it into the fragment's presenter field.
 */
package com.melvania.arba.new_pack.fuelling;

import moxy.MvpPresenter;
import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the presenter field of {@link VehicleRefuelingChargingFragment}.
 */
public class VehicleRefuelingChargingFragment$$PresentersBinder extends PresenterBinder<VehicleRefuelingChargingFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super VehicleRefuelingChargingFragment>> getPresenterFields() {
        // A raw ArrayList sized for one binding; the declared element type still limits what is
        // added.
        List<moxy.presenter.PresenterField<? super VehicleRefuelingChargingFragment>> presenterBindings = new ArrayList(1);
        presenterBindings.add(new PresenterBinding());
        return presenterBindings;
    }

    public class PresenterBinding extends moxy.presenter.PresenterField<VehicleRefuelingChargingFragment> {

        public PresenterBinding() {
            // Names the FuellingPresenter class and the tag under which Moxy keeps the instance
            // for this fragment.
            super("presenter", null, FuellingPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(VehicleRefuelingChargingFragment view) {
            return view.createPresenter();
        }

        @Override
        public void bind(VehicleRefuelingChargingFragment view, MvpPresenter presenter) {
            view.presenter = (FuellingPresenter) presenter;
        }
    }
}
