package com.melvania.arba.new_pack.ui.vehicle.stats;

import g.c.a.f_2;
import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one binding that fills VehicleReportsFragment's presenter field.
 */
public class StatsPresenterHolder extends i_2<VehicleReportsFragment> {

    @Override
    public List<g.c.a.m.a<VehicleReportsFragment>> a() {
        // Capacity 1 matches the single binding added below.
        List<g.c.a.m.a<VehicleReportsFragment>> bindings = new ArrayList<g.c.a.m.a<VehicleReportsFragment>>(1);
        bindings.add(new StatsPresenterBinding());
        return bindings;
    }

    public class StatsPresenterBinding extends g.c.a.m.a<VehicleReportsFragment> {
        public StatsPresenterBinding() {
            // "presenter" names the field assigned in a(); CarStatsPresenter.class must agree with
            // the cast there.
            super("presenter", null, CarStatsPresenter.class);
        }

        @Override
        public void a(VehicleReportsFragment target, f_2 p) {
            target.presenter = (CarStatsPresenter) p;
        }

        @Override
        public f_2<?> d(VehicleReportsFragment target) {
            return target.createPresenter();
        }
    }

}
