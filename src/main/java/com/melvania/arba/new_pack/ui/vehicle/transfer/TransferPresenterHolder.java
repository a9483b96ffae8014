package com.melvania.arba.new_pack.ui.vehicle.transfer;

import g.c.a.f_2;
import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder презентера для экрана передачи авто
 */
public class TransferPresenterHolder extends i_2<VehicleTransferFragment> {

    @Override
    public List<g.c.a.m.a<VehicleTransferFragment>> a() {
        // Capacity 1 matches the single binding added below.
        List<g.c.a.m.a<VehicleTransferFragment>> bindings = new ArrayList<g.c.a.m.a<VehicleTransferFragment>>(1);
        bindings.add(new TransferPresenterBinding());
        return bindings;
    }

    public class TransferPresenterBinding extends g.c.a.m.a<VehicleTransferFragment> {
        public TransferPresenterBinding() {
            // "presenter" names the field set in a(). VehicleTransferPresenter.class must agree
            // with the cast there, or the cast throws ClassCastException.
            super("presenter", null, VehicleTransferPresenter.class);
        }

        @Override
        public void a(VehicleTransferFragment target, f_2 p) {
            target.presenter = (VehicleTransferPresenter) p;
        }

        @Override
        public f_2<?> d(VehicleTransferFragment target) {
            return target.createPresenter();
        }
    }

}
