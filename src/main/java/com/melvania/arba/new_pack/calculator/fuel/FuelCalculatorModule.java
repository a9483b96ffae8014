package com.melvania.arba.new_pack.calculator.fuel;

import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

public class FuelCalculatorModule extends i_2<VehicleCalculatorFragment> {

    @Override
    public List<g.c.a.m.a<VehicleCalculatorFragment>> a() {
        // There is a single binding, so the list has capacity one.
        List<g.c.a.m.a<VehicleCalculatorFragment>> list = new ArrayList<>(1);
        list.add(new FuelPresenterBinding());
        return list;
    }

    public class FuelPresenterBinding extends g.c.a.m.a<VehicleCalculatorFragment> {

        public FuelPresenterBinding(){
            // The binding is keyed by the tag "presenter" and by TankCalculatorPresenter.class.
            super("presenter", null, TankCalculatorPresenter.class);
        }

        @Override
        public void a(VehicleCalculatorFragment instance, g.c.a.f_2 presenter) {
            // Any other presenter type makes this cast throw ClassCastException.
            instance.presenter = (TankCalculatorPresenter)presenter;
        }

        @Override
        public  g.c.a.f_2<?> d(final VehicleCalculatorFragment arg) {
            // The fragment creates its own presenter; this binding only hands it back.
            return arg.createPresenter();
        }
    }
}
