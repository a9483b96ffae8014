/*
 * Moxy's PresenterBinder for VehicleSpecsFragment. getPresenterFields gives the library one
 * SpecsPresenterBinding, whose providePresenter asks the fragment to build a VehiclePresenter and
 * whose bind stores the presenter it is handed in target.presenter.
 */
package com.melvania.arba.new_pack.ui.vehicle.specs;

import moxy.MvpPresenter;
import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one binding that fills VehicleSpecsFragment's presenter field.
 */
public class VehicleSpecsFragment$$PresentersBinder extends PresenterBinder<VehicleSpecsFragment> {
    @Override
    public List<moxy.presenter.PresenterField<? super VehicleSpecsFragment>> getPresenterFields() {
        // A new list is built on every call, sized for its single entry.
        List<moxy.presenter.PresenterField<? super VehicleSpecsFragment>> bindings = new ArrayList<moxy.presenter.PresenterField<? super VehicleSpecsFragment>>(1);
        bindings.add(new SpecsPresenterBinding());
        return bindings;
    }

    public class SpecsPresenterBinding extends moxy.presenter.PresenterField<VehicleSpecsFragment> {
        public SpecsPresenterBinding() {
            // "presenter" names the field set in a(); VehiclePresenter.class must agree with that
            // cast.
            super("presenter", null, VehiclePresenter.class);
        }

        @Override
        public void bind(VehicleSpecsFragment target, MvpPresenter p) {
            // The cast throws ClassCastException if p is not a VehiclePresenter.
            target.presenter = (VehiclePresenter) p;
        }

        @Override
        public MvpPresenter<?> providePresenter(VehicleSpecsFragment target) {
            // The fragment constructs the presenter itself.
            return target.createPresenter();
        }
    }
}
