package com.melvania.arba.new_pack.fuelling;

import g.c.a.f_2;
import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the presenter field of {@link VehicleRefuelingChargingFragment}.
 */
public class FuellingModule extends i_2<VehicleRefuelingChargingFragment> {

    /**
     * Returns one binding for the fragment's single presenter field. The list is sized for that
     * entry.
     */
    @Override
    public List<g.c.a.m.a<VehicleRefuelingChargingFragment>> a() {
        List<g.c.a.m.a<VehicleRefuelingChargingFragment>> presenterBindings = new ArrayList(1);
        presenterBindings.add(new PresenterBinding());
        return presenterBindings;
    }

    public class PresenterBinding extends g.c.a.m.a<VehicleRefuelingChargingFragment> {

        /**
         * The class given here must match the cast in a(), or storing the presenter throws
         * ClassCastException.
         */
        public PresenterBinding() {
            super("presenter", null, FuellingPresenter.class);
        }

        @Override
        public f_2<?> d(VehicleRefuelingChargingFragment view) {
            return view.createPresenter();
        }

        @Override
        public void a(VehicleRefuelingChargingFragment view, f_2 presenter) {
            view.presenter = (FuellingPresenter) presenter;
        }
    }
}
