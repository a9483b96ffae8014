package com.melvania.arba.new_pack.car;

import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

public class CarModule extends i_2<VehicleAddFragment> {

    @Override
    public List<g.c.a.m.a<VehicleAddFragment>> a() {
        // There is a single binding, so the list has capacity one.
        List<g.c.a.m.a<VehicleAddFragment>> list = new ArrayList<>(1);
        list.add(new CarPresenterBinding());
        return list;
    }

    public class CarPresenterBinding extends g.c.a.m.a<VehicleAddFragment> {

        public CarPresenterBinding(){
            // The binding is keyed by "presenter" and VehicleAddPresenter.class; a() casts to that
            // type.
            super("presenter", null, VehicleAddPresenter.class);
        }

        @Override
        public void a(VehicleAddFragment instance, g.c.a.f_2 presenter) {
            instance.presenter = (VehicleAddPresenter) presenter;
        }

        @Override
        public  g.c.a.f_2<?> d(final VehicleAddFragment arg) {
            return arg.createPresenter();
        }
    }
}
