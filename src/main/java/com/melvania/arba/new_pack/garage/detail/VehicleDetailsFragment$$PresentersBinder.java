/*
 * Lets Moxy attach a CarDetailPresenter to VehicleDetailsFragment. When none is stored under its
 * tag, the binding creates one with the fragment's createPresenter. It then assigns the presenter
 * to the fragment's presenter field.
 */
package com.melvania.arba.new_pack.garage.detail;

import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

public class VehicleDetailsFragment$$PresentersBinder extends PresenterBinder<VehicleDetailsFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super VehicleDetailsFragment>> getPresenterFields() {
        // Holds the one binder for the presenter field; the tag string matches the field that
        // bind(...) assigns.
        List<moxy.presenter.PresenterField<? super VehicleDetailsFragment>> toReturn = new ArrayList<>(1);
        toReturn.add(new VehicleListPresenterBinder());
        return toReturn;
    }

    public class VehicleListPresenterBinder extends moxy.presenter.PresenterField<VehicleDetailsFragment> {
        public VehicleListPresenterBinder() {
            super("presenter", null, CarDetailPresenter.class);
        }

        @Override
        public void bind(VehicleDetailsFragment target, moxy.MvpPresenter presenter) {
            target.presenter = (CarDetailPresenter) presenter;
        }

        /**
         * Runs only when Moxy has no CarDetailPresenter stored for this tag; otherwise the kept
         * one goes straight to bind.
         */
        @Override
        public moxy.MvpPresenter<?> providePresenter(final VehicleDetailsFragment target) {
            return target.createPresenter();
        }
    }
}
