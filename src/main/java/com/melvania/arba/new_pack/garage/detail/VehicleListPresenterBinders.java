package com.melvania.arba.new_pack.garage.detail;

import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

public class VehicleListPresenterBinders extends i_2<VehicleDetailsFragment> {

    @Override
    public List<g.c.a.m.a<VehicleDetailsFragment>> a() {
        // Holds the one binder for the presenter field; the tag string matches the field that
        // a(...) assigns.
        List<g.c.a.m.a<VehicleDetailsFragment>> toReturn = new ArrayList<>(1);
        toReturn.add(new VehicleListPresenterBinder());
        return toReturn;
    }

    public class VehicleListPresenterBinder extends g.c.a.m.a<VehicleDetailsFragment> {
        public VehicleListPresenterBinder() {
            super("presenter", null, CarDetailPresenter.class);
        }

        @Override
        public void a(VehicleDetailsFragment target, g.c.a.f_2 presenter) {
            // The cast must agree with CarDetailPresenter passed to super, else
            // ClassCastException.
            target.presenter = (CarDetailPresenter) presenter;
        }

        @Override
        public g.c.a.f_2<?> d(final VehicleDetailsFragment target) {
            return target.createPresenter();
        }
    }
}
