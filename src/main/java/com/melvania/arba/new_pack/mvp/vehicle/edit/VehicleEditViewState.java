package com.melvania.arba.new_pack.mvp.vehicle.edit;

import com.melvania.arba.api.models.CarModel;

/**
 * showProgressBar uses g.c.a.n.d.a. setData, exitFromScreen and vehicleLinkNameValid use
 * g.c.a.n.d.d. Every method passes the command to a.b, stops if g() is true, then calls each view
 * in b and passes the command to a.a.
 */
public class VehicleEditViewState extends g.c.a.n.a<VehicleEditView> implements VehicleEditView {

    public class ShowProgressBarCommand extends g.c.a.n.b<VehicleEditView> {
        public final boolean value;

        ShowProgressBarCommand(boolean b) {
            super("showProgressBar", g.c.a.n.d.a.class);
            this.value = b;
        }

        @Override
        public void a(VehicleEditView target) {
            target.showProgressBar(this.value);
        }
    }

    public class ExitFromScreenCommand extends g.c.a.n.b<VehicleEditView> {
        ExitFromScreenCommand() {
            super("exitFromScreen", g.c.a.n.d.d.class);
        }

        @Override
        public void a(VehicleEditView target) {
            target.exitFromScreen();
        }
    }

    public class SetDataCommand extends g.c.a.n.b<VehicleEditView> {
        public final CarModel model;

        /**
         * Keeps the CarModel reference, not a copy. A null model reaches setData unchanged.
         */
        SetDataCommand(CarModel model) {
            super("setData", g.c.a.n.d.d.class);
            this.model = model;
        }

        @Override
        public void a(VehicleEditView target) {
            target.setData(this.model);
        }
    }

    /**
     * The tag is "vehicleLinkNameValid", the view method name, not this class name. Keep it
     * matched to the method if renaming.
     */
    public class SetVehicleLinkNameValidCommand extends g.c.a.n.b<VehicleEditView> {
        public final boolean value;

        SetVehicleLinkNameValidCommand(boolean b) {
            super("vehicleLinkNameValid", g.c.a.n.d.d.class);
            value = b;
        }

        @Override
        public void a(VehicleEditView target) {
            target.vehicleLinkNameValid(value);
        }
    }

    @Override
    public void setData(CarModel carModel) {
        SetDataCommand cmd = new SetDataCommand(carModel);
        a.b(cmd);
        if (g()) {
            return;
        }
        // With an empty b, no view is called, but a.a still receives the command.
        for (VehicleEditView vehicleAddEditFragment : b) {
            vehicleAddEditFragment.setData(carModel);
        }
        a.a(cmd);
    }

    @Override
    public void showProgressBar(boolean isOnProgress) {
        ShowProgressBarCommand cmd = new ShowProgressBarCommand(isOnProgress);
        a.b(cmd);
        if (g()) {
            return;
        }
        for (VehicleEditView vehicleEditListener : b) {
            vehicleEditListener.showProgressBar(isOnProgress);
        }
        a.a(cmd);
    }

    @Override
    public void vehicleLinkNameValid(boolean paramBoolean) {
        SetVehicleLinkNameValidCommand cmd = new SetVehicleLinkNameValidCommand(paramBoolean);
        a.b(cmd);
        if (g()) {
            return;
        }
        for (VehicleEditView vehicleEditListener : b) {
            vehicleEditListener.vehicleLinkNameValid(paramBoolean);
        }
        a.a(cmd);
    }

    @Override
    public void exitFromScreen() {
        ExitFromScreenCommand cmd = new ExitFromScreenCommand();
        a.b(cmd);
        if (g()) {
            return;
        }
        for (VehicleEditView vehicleEditListener : b) {
            vehicleEditListener.exitFromScreen();
        }
        a.a(cmd);
    }
}
