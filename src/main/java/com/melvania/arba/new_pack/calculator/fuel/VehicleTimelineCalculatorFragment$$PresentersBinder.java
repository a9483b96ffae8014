package com.melvania.arba.new_pack.calculator.fuel;

import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

public class VehicleTimelineCalculatorFragment$$PresentersBinder extends PresenterBinder<VehicleCalculatorFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super VehicleCalculatorFragment>> getPresenterFields() {
        // There is a single binding, so the list has capacity one.
        List<moxy.presenter.PresenterField<? super VehicleCalculatorFragment>> list = new ArrayList<>(1);
        list.add(new FuelPresenterBinding());
        return list;
    }

    public class FuelPresenterBinding extends moxy.presenter.PresenterField<VehicleCalculatorFragment> {

        public FuelPresenterBinding(){
            // The binding is keyed by the tag "presenter" and by TankCalculatorPresenter.class.
            super("presenter", null, TankCalculatorPresenter.class);
        }

        @Override
        public void a(VehicleCalculatorFragment instance, moxy.MvpPresenter presenter) {
            // Any other presenter type makes this cast throw ClassCastException.
            instance.presenter = (TankCalculatorPresenter)presenter;
        }

        @Override
        public  moxy.MvpPresenter<?> providePresenter(final VehicleCalculatorFragment arg) {
            // The fragment creates its own presenter; this binding only hands it back.
            return arg.createPresenter();
        }
    }
}
