package com.melvania.arba.new_pack.ui.vehicle.transfer;

public class TransferViewDispatcher extends g.c.a.n.a<VehicleTransferView> implements VehicleTransferView {

    @Override
    public void showSuccessDialog() {
        // The event carries no data, so calling a(view) only calls showSuccessDialog again.
        OnSuccessTransferEvent event = new OnSuccessTransferEvent();
        a.b(event);
        // On this path a.a is skipped, though a.b already has the event.
        if (g()) {
            return;
        }
        for (VehicleTransferView view : b) {
            view.showSuccessDialog();
        }
        a.a(event);
    }

    public class OnSuccessTransferEvent extends g.c.a.n.b<VehicleTransferView> {

        OnSuccessTransferEvent() {
            super("onSuccessTransfer", g.c.a.n.d.d.class);
        }

        @Override
        public void a(VehicleTransferView view) {
            view.showSuccessDialog();
        }
    }
}
