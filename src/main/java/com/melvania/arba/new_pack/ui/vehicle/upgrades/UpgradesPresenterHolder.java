package com.melvania.arba.new_pack.ui.vehicle.upgrades;

import g.c.a.f_2;
import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder презентера для улучшений авто
 */
public class UpgradesPresenterHolder extends i_2<VehicleUpgradesFragment> {
    @Override
    public List<g.c.a.m.a<VehicleUpgradesFragment>> a() {
        // Capacity 1 matches the single binding added below.
        List<g.c.a.m.a<VehicleUpgradesFragment>> bindings = new ArrayList<g.c.a.m.a<VehicleUpgradesFragment>>(1);
        bindings.add(new UpgradesPresenterBinding());
        return bindings;
    }

    public class UpgradesPresenterBinding extends g.c.a.m.a<VehicleUpgradesFragment> {
        public UpgradesPresenterBinding() {
            // "presenter" names the field set in a(). UpgradesPresenter.class must agree with the
            // cast there, or the cast throws ClassCastException.
            super("presenter", null, UpgradesPresenter.class);
        }

        @Override
        public void a(VehicleUpgradesFragment target, f_2 p) {
            target.presenter = (UpgradesPresenter) p;
        }
        @Override
        public f_2<?> d(VehicleUpgradesFragment target) {
            return target.createPresenter();
        }
    }

}
