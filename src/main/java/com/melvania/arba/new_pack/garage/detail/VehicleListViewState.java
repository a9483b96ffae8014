package com.melvania.arba.new_pack.garage.detail;

import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.GroupCarModel;
import com.melvania.arba.api.responses.VehicleTransferContract;

/**
 * All six methods share one order: the command goes to a.b before g() is checked, so an early
 * return still leaves it with a; a.a is reached only after each view in b got the direct call.
 */
public class VehicleListViewState extends g.c.a.n.a<CarDetailView> implements CarDetailView {

    @Override
    public void onGroupAssigned() {
        OnSuccessGroupChangeCommand command = new OnSuccessGroupChangeCommand();
        a.b(command);
        if (g()) {
            return;
        }
        for (CarDetailView view: b) {
            view.onGroupAssigned();
        }
        a.a(command);
    }

    @Override
    public void showGroups(GroupCarModel[] groups) {
        OnReceiveGroupNamesCommand command = new OnReceiveGroupNamesCommand(groups);
        a.b(command);
        if (g()) {
            return;
        }
        for (CarDetailView view: b) {
            view.showGroups(groups);
        }
        a.a(command);
    }

    @Override
    public void showTransferContract(VehicleTransferContract contract) {
        ProcessVehicleContractCommand command = new ProcessVehicleContractCommand(contract);
        a.b(command);
        if (g()) {
            return;
        }
        for (CarDetailView view: b) {
            view.showTransferContract(contract);
        }
        a.a(command);
    }

    @Override
    public void onCarRemoved(int position) {
        CarRemovedCommand command = new CarRemovedCommand(position);
        a.b(command);
        if (g()) {
            return;
        }
        for(CarDetailView view : b) {
            view.onCarRemoved(position);
        }
        a.a(command);
    }


    @Override
    public void showCar(CarModel car) {
        SetCarModelCommand command = new SetCarModelCommand(car);
        a.b(command);
        if (g()) {
            return;
        }
        for(CarDetailView view : b) {
            view.showCar(car);
        }
        a.a(command);
    }

    @Override
    public void onPriceUpdated() {
        // The tag is "onSuccessSell" but the command calls onPriceUpdated; the tag and view method
        // names differ.
        OnSuccessSellCommand command = new OnSuccessSellCommand();
        a.b(command);
        if (g()) {
            return;
        }
        for(CarDetailView view : b) {
            view.onPriceUpdated();
        }
        a.a(command);
    }

    public class OnReceiveGroupNamesCommand extends g.c.a.n.b<CarDetailView> {
        /**
         * The array is stored by reference, not copied, so writes to it after showGroups change
         * what this command's a method passes later.
         */
        public final GroupCarModel[] groups;

        OnReceiveGroupNamesCommand(GroupCarModel[] groups) {
            super("onReceiveGroupNames", g.c.a.n.d.d.class);
            this.groups = groups;
        }

        @Override
        public void a(CarDetailView target) {
            target.showGroups(groups);
        }
    }

    public class OnSuccessGroupChangeCommand extends g.c.a.n.b<CarDetailView> {
        OnSuccessGroupChangeCommand() {
            super("onSuccessGroupChange", g.c.a.n.d.d.class);
        }

        @Override
        public void a(CarDetailView mvpView) {
            mvpView.onGroupAssigned();
        }
    }

    public class ProcessVehicleContractCommand extends g.c.a.n.b<CarDetailView> {
        /**
         * Holds the contract reference as received; a null contract is passed on as null.
         */
        public final VehicleTransferContract contract;

        ProcessVehicleContractCommand(VehicleTransferContract contract) {
            super("processVehicleContract", g.c.a.n.d.d.class);
            this.contract = contract;
        }

        @Override
        public void a(CarDetailView target) {
            target.showTransferContract(contract);
        }
    }

    public class OnSuccessSellCommand extends g.c.a.n.b<CarDetailView> {
        OnSuccessSellCommand() {
            super("onSuccessSell", g.c.a.n.d.d.class);
        }

        @Override
        public void a(CarDetailView mvpView) {
            mvpView.onPriceUpdated();
        }
    }

    public class CarRemovedCommand extends g.c.a.n.b<CarDetailView> {
        public final int carIndex;

        /**
         * carIndex is the position given to onCarRemoved, passed on unchanged and without a bounds
         * check.
         */
        CarRemovedCommand(int carIndex) {
            super("carRemoved", g.c.a.n.d.d.class);
            this.carIndex = carIndex;
        }

        @Override
        public void a(CarDetailView target) {
            target.onCarRemoved(carIndex);
        }
    }

    public class SetCarModelCommand extends g.c.a.n.b<CarDetailView> {

        public final CarModel car;

        SetCarModelCommand(CarModel car) {
            // Only this command uses g.c.a.n.d.c; the other five here use g.c.a.n.d.d.
            super("setCarModel", g.c.a.n.d.c.class);
            this.car = car;
        }

        @Override
        public void a(CarDetailView mvpView) {
            mvpView.showCar(car);
        }

    }
}
