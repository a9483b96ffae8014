/*
 * Records the vehicle edit screen's view calls as Moxy commands and passes each one to every
 * attached view. Each interface method wraps its argument in a command and hands it to
 * viewCommands. The command's strategy decides whether it is kept for views that attach later.
 * Each nested command's apply calls the same view method again with the stored value, so a queued
 * call reaches a late view unchanged.
 */
package com.melvania.arba.new_pack.mvp.vehicle.edit;

import com.melvania.arba.api.models.CarModel;

/**
 * showProgressBar uses moxy.viewstate.strategy.AddToEndSingleStrategy. setData, exitFromScreen and vehicleLinkNameValid use
 * moxy.viewstate.strategy.OneExecutionStateStrategy. Every method passes the command to viewCommands.beforeApply, stops if hasNotView() is true, then calls each view
 * in views and passes the command to viewCommands.afterApply.
 */
public class VehicleEditViewState extends moxy.viewstate.MvpViewState<VehicleEditView> implements VehicleEditView {

    /**
     * AddToEndSingleStrategy keeps only the newest command named showProgressBar. For example,
     * showProgress(true) then showProgress(false) with no view attached leaves one queued command,
     * and the next view gets showProgress(false).
     */
    public class ShowProgressBarCommand extends moxy.viewstate.ViewCommand<VehicleEditView> {
        public final boolean value;

        ShowProgressBarCommand(boolean b) {
            super("showProgressBar", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = b;
        }

        @Override
        public void apply(VehicleEditView target) {
            target.showProgress(this.value);
        }
    }

    /**
     * The command name exitFromScreen differs from the view method it replays, onGarageUpdated.
     */
    public class ExitFromScreenCommand extends moxy.viewstate.ViewCommand<VehicleEditView> {
        ExitFromScreenCommand() {
            super("exitFromScreen", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(VehicleEditView target) {
            target.onGarageUpdated();
        }
    }

    /**
     * setData is one-shot, so a view gets the car once; a view that attaches after it was applied
     * does not receive showCar again.
     */
    public class SetDataCommand extends moxy.viewstate.ViewCommand<VehicleEditView> {
        public final CarModel model;

        SetDataCommand(CarModel model) {
            super("setData", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(VehicleEditView target) {
            target.showCar(this.model);
        }
    }

    public class SetVehicleLinkNameValidCommand extends moxy.viewstate.ViewCommand<VehicleEditView> {
        public final boolean value;

        /**
         * The strategy name given here is vehicleLinkNameValid, while the view method is
         * setLinkNameValid.
         */
        SetVehicleLinkNameValidCommand(boolean b) {
            super("vehicleLinkNameValid", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            value = b;
        }

        @Override
        public void apply(VehicleEditView target) {
            target.setLinkNameValid(value);
        }
    }

    @Override
    public void showCar(CarModel carModel) {
        // carModel is stored in the command as given, and the same object goes to each view in the
        // loop below.
        SetDataCommand cmd = new SetDataCommand(carModel);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        // With views empty, no view is called, but viewCommands.afterApply still receives the command.
        for (VehicleEditView vehicleAddEditFragment : views) {
            vehicleAddEditFragment.showCar(carModel);
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showProgress(boolean isOnProgress) {
        // Each call creates a new command. The single-instance strategy then replaces the earlier
        // progress command in the queue rather than adding another.
        ShowProgressBarCommand cmd = new ShowProgressBarCommand(isOnProgress);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (VehicleEditView vehicleEditListener : views) {
            vehicleEditListener.showProgress(isOnProgress);
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void setLinkNameValid(boolean paramBoolean) {
        SetVehicleLinkNameValidCommand cmd = new SetVehicleLinkNameValidCommand(paramBoolean);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (VehicleEditView vehicleEditListener : views) {
            vehicleEditListener.setLinkNameValid(paramBoolean);
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void onGarageUpdated() {
        // If no view is attached, this command waits in viewCommands until a view attaches. The
        // view then gets onGarageUpdated once.
        ExitFromScreenCommand cmd = new ExitFromScreenCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (VehicleEditView vehicleEditListener : views) {
            vehicleEditListener.onGarageUpdated();
        }
        viewCommands.afterApply(cmd);
    }
}
