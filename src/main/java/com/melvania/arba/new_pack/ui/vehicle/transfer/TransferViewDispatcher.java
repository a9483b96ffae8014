package com.melvania.arba.new_pack.ui.vehicle.transfer;

public class TransferViewDispatcher extends moxy.viewstate.MvpViewState<VehicleTransferView> implements VehicleTransferView {

    @Override
    public void showSuccessDialog() {
        // The event carries no data, so calling apply(view) only calls showSuccessDialog again.
        OnSuccessTransferEvent event = new OnSuccessTransferEvent();
        viewCommands.beforeApply(event);
        // On this path viewCommands.afterApply is skipped, though viewCommands.beforeApply already has the event.
        if (hasNotView()) {
            return;
        }
        for (VehicleTransferView view : views) {
            view.showSuccessDialog();
        }
        viewCommands.afterApply(event);
    }

    public class OnSuccessTransferEvent extends moxy.viewstate.ViewCommand<VehicleTransferView> {

        OnSuccessTransferEvent() {
            super("onSuccessTransfer", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(VehicleTransferView view) {
            view.showSuccessDialog();
        }
    }
}
