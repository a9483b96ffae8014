/*
 * Binds the edit fragment's presenter field for Moxy: one binding names VehicleEditPresenter, gets
 * the instance from the fragment's createPresenter and assigns it through bind.
 */
package com.melvania.arba.new_pack.mvp.vehicle.edit;

import moxy.MvpPresenter;
import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides one binding tagged "presenter". VehicleEditPresenter.class must match the cast in bind(),
 * or assignment throws ClassCastException.
 */
public class VehicleAddEditFragment$$PresentersBinder extends PresenterBinder<VehicleAddEditFragment> {
    @Override
    public List<moxy.presenter.PresenterField<? super VehicleAddEditFragment>> getPresenterFields() {
        // A fresh one-entry list is returned on every call.
        List<moxy.presenter.PresenterField<? super VehicleAddEditFragment>> list = new ArrayList<>(1);
        list.add(new VehiclePresenterBinding());
        return list;
    }

    public class VehiclePresenterBinding extends moxy.presenter.PresenterField<VehicleAddEditFragment> {
        public VehiclePresenterBinding() {
            // The "presenter" tag matches the name of the fragment field that bind assigns.
            super("presenter", null, VehicleEditPresenter.class);
        }

        @Override
        public void bind(VehicleAddEditFragment target, MvpPresenter value) {
            // The value arrives as a raw MvpPresenter, so only this cast checks its type.
            target.presenter = (VehicleEditPresenter) value;
        }

        /**
         * The fragment builds its own presenter here.
         */
        @Override
        public MvpPresenter<?> providePresenter(VehicleAddEditFragment target) {
            return target.createPresenter();
        }
    }
}
