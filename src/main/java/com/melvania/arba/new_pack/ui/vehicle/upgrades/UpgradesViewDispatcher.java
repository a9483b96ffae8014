package com.melvania.arba.new_pack.ui.vehicle.upgrades;

import com.melvania.arba.api.models.VehicleUpgrade;

import java.util.List;

public class UpgradesViewDispatcher extends g.c.a.n.a<VehicleUpgradesView> implements VehicleUpgradesView {
    @Override
    public void showUpgrades(List<VehicleUpgrade> upgrades) {
        // The event goes to a.b before the g() check, so it is handed over even when no view is
        // updated.
        SetupUpgradesEvent event = new SetupUpgradesEvent(upgrades);
        a.b(event);
        if (g()) {
            return;
        }
        for (VehicleUpgradesView view : b) {
            view.showUpgrades(upgrades);
        }
        a.a(event);
    }

    public class SetupUpgradesEvent extends g.c.a.n.b<VehicleUpgradesView> {
        public final List<VehicleUpgrade> upgrades;

        SetupUpgradesEvent(List<VehicleUpgrade> upgrades) {
            super("setupUpgrades", g.c.a.n.d.a.class);
            // Only the list reference is kept, so changes made to the list afterwards are what
            // a(view) passes to showUpgrades.
            this.upgrades = upgrades;
        }

        @Override
        public void a(VehicleUpgradesView view) {
            view.showUpgrades(upgrades);
        }
    }
}
