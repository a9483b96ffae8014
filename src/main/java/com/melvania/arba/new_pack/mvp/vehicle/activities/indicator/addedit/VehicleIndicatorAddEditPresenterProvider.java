package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit;

import g.c.a.f_2;
import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides one binding tagged "presenter". AddEditReminderPresenter.class passed to super must
 * agree with the cast in a() and the activity's field type, or assignment throws
 * ClassCastException.
 */
public class VehicleIndicatorAddEditPresenterProvider extends i_2<VehicleActivitiesIndicatorAddEditActivity> {
    @Override
    public List<g.c.a.m.a<VehicleActivitiesIndicatorAddEditActivity>> a() {
        List<g.c.a.m.a<VehicleActivitiesIndicatorAddEditActivity>> list = new ArrayList<>(1);
        list.add(new VehicleIndicatorAddEditPresenterBinding());
        return list;
    }

    public class VehicleIndicatorAddEditPresenterBinding extends g.c.a.m.a<VehicleActivitiesIndicatorAddEditActivity> {
        public VehicleIndicatorAddEditPresenterBinding() {
            super("presenter", null, AddEditReminderPresenter.class);
        }

        @Override
        public void a(VehicleActivitiesIndicatorAddEditActivity target, f_2 value) {
            target.presenter = (AddEditReminderPresenter) value;
        }

        /**
         * Creation is delegated to the activity, so its createPresenter() must return an
         * AddEditReminderPresenter.
         */
        @Override
        public f_2<?> d(VehicleActivitiesIndicatorAddEditActivity target) {
            return target.createPresenter();
        }
    }
}
