/*
 * Lets Moxy fill VehicleTransferFragment's presenter field. getPresenterFields hands back one
 * binding. That binding builds a VehicleTransferPresenter through the fragment's
 * createPresenter(). Moxy then writes the presenter into the fragment through bind.
 */
package com.melvania.arba.new_pack.ui.vehicle.transfer;

import moxy.MvpPresenter;
import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder презентера для экрана передачи авто
 */
public class VehicleTransferFragment$$PresentersBinder extends PresenterBinder<VehicleTransferFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super VehicleTransferFragment>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super VehicleTransferFragment>> bindings = new ArrayList<moxy.presenter.PresenterField<? super VehicleTransferFragment>>(1);
        bindings.add(new TransferPresenterBinding());
        return bindings;
    }

    public class TransferPresenterBinding extends moxy.presenter.PresenterField<VehicleTransferFragment> {
        public TransferPresenterBinding() {
            // VehicleTransferPresenter.class must agree with the cast in bind(), or binding throws
            // ClassCastException.
            super("presenter", null, VehicleTransferPresenter.class);
        }

        @Override
        public void bind(VehicleTransferFragment target, MvpPresenter p) {
            target.presenter = (VehicleTransferPresenter) p;
        }

        @Override
        public MvpPresenter<?> providePresenter(VehicleTransferFragment target) {
            // Moxy passes what this returns to bind(), so the fragment's field is empty before
            // then.
            return target.createPresenter();
        }
    }

}
