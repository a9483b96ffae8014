package com.melvania.arba.new_pack.ui.vehicle.specs;

import com.melvania.arba.api.responses.VehicleSpecsResponse;

public class SpecsViewDispatcher extends moxy.viewstate.MvpViewState<VehicleSpecsView> implements VehicleSpecsView {
    @Override
    public void showSpecs(VehicleSpecsResponse specs) {
        SetVehicleSpecsEvent event = new SetVehicleSpecsEvent(specs);
        // viewCommands.beforeApply gets the event before the hasNotView() check, so it sees the call even when no view is
        // updated.
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (VehicleSpecsView view : views) {
            view.showSpecs(specs);
        }
        viewCommands.afterApply(event);
    }

    public class SetVehicleSpecsEvent extends moxy.viewstate.ViewCommand<VehicleSpecsView> {
        public final VehicleSpecsResponse specs;

        SetVehicleSpecsEvent(VehicleSpecsResponse data) {
            // The response is kept by reference; a later apply(view) passes whatever state it has
            // then.
            super("setVehicleSpecs", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            specs = data;
        }

        @Override
        public void apply(VehicleSpecsView view) {
            view.showSpecs(specs);
        }
    }
}
