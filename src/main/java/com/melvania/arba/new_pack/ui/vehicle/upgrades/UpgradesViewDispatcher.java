package com.melvania.arba.new_pack.ui.vehicle.upgrades;

import com.melvania.arba.api.models.VehicleUpgrade;

import java.util.List;

public class UpgradesViewDispatcher extends moxy.viewstate.MvpViewState<VehicleUpgradesView> implements VehicleUpgradesView {
    @Override
    public void showUpgrades(List<VehicleUpgrade> upgrades) {
        // The event goes to viewCommands.beforeApply before the hasNotView() check, so it is handed over even when no view is
        // updated.
        SetupUpgradesEvent event = new SetupUpgradesEvent(upgrades);
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (VehicleUpgradesView view : views) {
            view.showUpgrades(upgrades);
        }
        viewCommands.afterApply(event);
    }

    public class SetupUpgradesEvent extends moxy.viewstate.ViewCommand<VehicleUpgradesView> {
        public final List<VehicleUpgrade> upgrades;

        SetupUpgradesEvent(List<VehicleUpgrade> upgrades) {
            super("setupUpgrades", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            // Only the list reference is kept, so changes made to the list afterwards are what
            // apply(view) passes to showUpgrades.
            this.upgrades = upgrades;
        }

        @Override
        public void apply(VehicleUpgradesView view) {
            view.showUpgrades(upgrades);
        }
    }
}
