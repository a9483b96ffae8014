/*
 * Tells Moxy that VehicleAddFragment has one presenter, a VehicleAddPresenter. The fragment's
 * createPresenter builds it, and it goes into the fragment's presenter field.
 */
package com.melvania.arba.new_pack.car;

import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

public class VehicleAddFragment$$PresentersBinder extends PresenterBinder<VehicleAddFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super VehicleAddFragment>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super VehicleAddFragment>> list = new ArrayList<>(1);
        list.add(new CarPresenterBinding());
        return list;
    }

    public class CarPresenterBinding extends moxy.presenter.PresenterField<VehicleAddFragment> {

        public CarPresenterBinding(){
            super("presenter", null, VehicleAddPresenter.class);
        }

        /**
         * Casts the presenter that Moxy hands over. This is the VehicleAddPresenter held for this
         * tag, either new or kept from an earlier instance of the fragment.
         */
        @Override
        public void bind(VehicleAddFragment instance, moxy.MvpPresenter presenter) {
            instance.presenter = (VehicleAddPresenter) presenter;
        }

        @Override
        public  moxy.MvpPresenter<?> providePresenter(final VehicleAddFragment arg) {
            return arg.createPresenter();
        }
    }
}
