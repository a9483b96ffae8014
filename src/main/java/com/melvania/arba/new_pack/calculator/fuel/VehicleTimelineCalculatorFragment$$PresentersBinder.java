/*
 * Wires VehicleTimelineCalculatorFragment to a TankCalculatorPresenter through Moxy. The single
 * binding names the presenter class, builds the presenter with the fragment's createPresenter and
 * assigns it to the fragment's presenter field.
 */
package com.melvania.arba.new_pack.calculator.fuel;

import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

public class VehicleTimelineCalculatorFragment$$PresentersBinder extends PresenterBinder<VehicleTimelineCalculatorFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super VehicleTimelineCalculatorFragment>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super VehicleTimelineCalculatorFragment>> list = new ArrayList<>(1);
        list.add(new FuelPresenterBinding());
        return list;
    }

    public class FuelPresenterBinding extends moxy.presenter.PresenterField<VehicleTimelineCalculatorFragment> {

        public FuelPresenterBinding(){
            super("presenter", null, TankCalculatorPresenter.class);
        }

        @Override
        public void bind(VehicleTimelineCalculatorFragment instance, moxy.MvpPresenter presenter) {
            instance.presenter = (TankCalculatorPresenter)presenter;
        }

        /**
         * Moxy calls this only when it keeps no presenter under this binding's tag, so
         * createPresenter does not run on every recreation of the fragment.
         */
        @Override
        public  moxy.MvpPresenter<?> providePresenter(final VehicleTimelineCalculatorFragment arg) {
            return arg.createPresenter();
        }
    }
}
