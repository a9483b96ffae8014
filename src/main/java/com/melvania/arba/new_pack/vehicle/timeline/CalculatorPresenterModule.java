package com.melvania.arba.new_pack.vehicle.timeline;

import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

public class CalculatorPresenterModule extends i_2<VehicleActivitiesFragment> {

    @Override
    public List<g.c.a.m.a<VehicleActivitiesFragment>> a() {
        // There is exactly one binding, so the list is sized for one entry.
        List<g.c.a.m.a<VehicleActivitiesFragment>> list = new ArrayList<>(1);
        list.add(new CalculatorPresenterBinding());
        return list;
    }

    public class CalculatorPresenterBinding extends g.c.a.m.a<VehicleActivitiesFragment> {

        public CalculatorPresenterBinding() {
            // The binding is keyed by the tag "presenter" and by VehicleTimelineViewModel.class.
            super("presenter", null, VehicleTimelineViewModel.class);
        }

        @Override
        public void a(VehicleActivitiesFragment instance, g.c.a.f_2 presenter) {
            // Any presenter that is not a VehicleTimelineViewModel makes this cast throw
            // ClassCastException.
            instance.presenter = (VehicleTimelineViewModel) presenter;
        }

        @Override
        public g.c.a.f_2<?> d(VehicleActivitiesFragment arg) {
            return arg.createPresenter();
        }
    }
}
