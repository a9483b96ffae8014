package com.melvania.arba.new_pack.ui.vehicle.specs;

import com.melvania.arba.api.responses.VehicleSpecsResponse;

public class SpecsViewDispatcher extends g.c.a.n.a<VehicleSpecsView> implements VehicleSpecsView {
    @Override
    public void showSpecs(VehicleSpecsResponse specs) {
        SetVehicleSpecsEvent event = new SetVehicleSpecsEvent(specs);
        // a.b gets the event before the g() check, so it sees the call even when no view is
        // updated.
        a.b(event);
        if (g()) {
            return;
        }
        for (VehicleSpecsView view : b) {
            view.showSpecs(specs);
        }
        a.a(event);
    }

    public class SetVehicleSpecsEvent extends g.c.a.n.b<VehicleSpecsView> {
        public final VehicleSpecsResponse specs;

        SetVehicleSpecsEvent(VehicleSpecsResponse data) {
            // The response is kept by reference; a later a(view) passes whatever state it has
            // then.
            super("setVehicleSpecs", g.c.a.n.d.a.class);
            specs = data;
        }

        @Override
        public void a(VehicleSpecsView view) {
            view.showSpecs(specs);
        }
    }
}
