/*
 * Lets Moxy fill VehicleActivitiesFragment's presenter field. Its one binding,
 * CalculatorPresenterBinding, builds a VehicleTimelineViewModel through the fragment's
 * createPresenter(). Moxy then assigns that object to the fragment through bind.
 */
package com.melvania.arba.new_pack.vehicle.timeline;

import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

public class VehicleActivitiesFragment$$PresentersBinder extends PresenterBinder<VehicleActivitiesFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super VehicleActivitiesFragment>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super VehicleActivitiesFragment>> list = new ArrayList<>(1);
        list.add(new CalculatorPresenterBinding());
        return list;
    }

    public class CalculatorPresenterBinding extends moxy.presenter.PresenterField<VehicleActivitiesFragment> {

        public CalculatorPresenterBinding() {
            // VehicleTimelineViewModel.class must agree with the cast in bind(), or binding throws
            // ClassCastException.
            super("presenter", null, VehicleTimelineViewModel.class);
        }

        @Override
        public void bind(VehicleActivitiesFragment instance, moxy.MvpPresenter presenter) {
            instance.presenter = (VehicleTimelineViewModel) presenter;
        }

        @Override
        public moxy.MvpPresenter<?> providePresenter(VehicleActivitiesFragment arg) {
            return arg.createPresenter();
        }
    }
}
