package com.melvania.arba.new_pack.mvp.vehicle.edit;

import g.c.a.f_2;
import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides one binding tagged "presenter". VehicleEditPresenter.class must match the cast in a(),
 * or assignment throws ClassCastException.
 */
public class VehiclePresenterProvider extends i_2<VehicleAddEditFragment> {
    @Override
    public List<g.c.a.m.a<VehicleAddEditFragment>> a() {
        List<g.c.a.m.a<VehicleAddEditFragment>> list = new ArrayList<>(1);
        list.add(new VehiclePresenterBinding());
        return list;
    }

    public class VehiclePresenterBinding extends g.c.a.m.a<VehicleAddEditFragment> {
        public VehiclePresenterBinding() {
            super("presenter", null, VehicleEditPresenter.class);
        }

        @Override
        public void a(VehicleAddEditFragment target, f_2 value) {
            target.presenter = (VehicleEditPresenter) value;
        }

        /**
         * The fragment builds its own presenter here.
         */
        @Override
        public f_2<?> d(VehicleAddEditFragment target) {
            return target.createPresenter();
        }
    }
}
