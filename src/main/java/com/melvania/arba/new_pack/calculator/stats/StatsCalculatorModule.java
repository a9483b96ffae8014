package com.melvania.arba.new_pack.calculator.stats;

import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

public class StatsCalculatorModule extends i_2<VehicleTimelineFilterFragment> {

    @Override
    public List<g.c.a.m.a<VehicleTimelineFilterFragment>> a() {
        // There is one binding, so the list has capacity one.
        List<g.c.a.m.a<VehicleTimelineFilterFragment>> list = new ArrayList<>(1);
        list.add(new StatsPresenterBinding());
        return list;
    }

    public class StatsPresenterBinding extends g.c.a.m.a<VehicleTimelineFilterFragment> {

        public StatsPresenterBinding(){
            // The tag is "presenter", but the target field is viewModel and the instance comes
            // from createViewModel().
            super("presenter", null, VehicleTimelineFilterViewModel.class);
        }

        @Override
        public void a(VehicleTimelineFilterFragment instance, g.c.a.f_2 presenter) {
            // Any other type makes this cast throw ClassCastException.
            instance.viewModel = (VehicleTimelineFilterViewModel) presenter;
        }

        @Override
        public  g.c.a.f_2<?> d(final VehicleTimelineFilterFragment arg) {
            return arg.createViewModel();
        }
    }
}
