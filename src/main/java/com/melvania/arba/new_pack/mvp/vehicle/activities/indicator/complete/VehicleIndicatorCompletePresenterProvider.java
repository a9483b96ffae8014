package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.complete;

import g.c.a.f_2;
import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides one binding tagged "presenter". ChecklistCompletePresenter.class in super must match
 * the cast in a(), or assignment throws ClassCastException.
 */
public class VehicleIndicatorCompletePresenterProvider extends i_2<VehicleActivitiesIndicatorCompleteActivity> {
    @Override
    public List<g.c.a.m.a<VehicleActivitiesIndicatorCompleteActivity>> a() {
        List<g.c.a.m.a<VehicleActivitiesIndicatorCompleteActivity>> list = new ArrayList<>(1);
        list.add(new VehicleIndicatorCompletePresenterBinding());
        return list;
    }

    public class VehicleIndicatorCompletePresenterBinding extends g.c.a.m.a<VehicleActivitiesIndicatorCompleteActivity> {


        public VehicleIndicatorCompletePresenterBinding() {
            super("presenter", null, ChecklistCompletePresenter.class);
        }

        @Override
        public void a(VehicleActivitiesIndicatorCompleteActivity target, f_2 value) {
            target.presenter = (ChecklistCompletePresenter) value;
        }

        /**
         * The activity builds the presenter and must return a ChecklistCompletePresenter.
         */
        @Override
        public f_2<?> d(VehicleActivitiesIndicatorCompleteActivity target) {
            return target.createPresenter();
        }
    }
}
