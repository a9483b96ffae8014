package com.melvania.arba.new_pack.ui.vehicle.specs;

import g.c.a.f_2;
import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one binding that fills VehicleSpecsFragment's presenter field.
 */
public class SpecsPresenterHolder extends i_2<VehicleSpecsFragment> {
    @Override
    public List<g.c.a.m.a<VehicleSpecsFragment>> a() {
        List<g.c.a.m.a<VehicleSpecsFragment>> bindings = new ArrayList<g.c.a.m.a<VehicleSpecsFragment>>(1);
        bindings.add(new SpecsPresenterBinding());
        return bindings;
    }

    public class SpecsPresenterBinding extends g.c.a.m.a<VehicleSpecsFragment> {
        public SpecsPresenterBinding() {
            // "presenter" names the field set in a(); VehiclePresenter.class must agree with that
            // cast.
            super("presenter", null, VehiclePresenter.class);
        }

        @Override
        public void a(VehicleSpecsFragment target, f_2 p) {
            target.presenter = (VehiclePresenter) p;
        }

        @Override
        public f_2<?> d(VehicleSpecsFragment target) {
            return target.createPresenter();
        }
    }
}
