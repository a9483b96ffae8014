/*
 * Buffers and relays presenter calls to CarDetailView for a car detail screen: each interface
 * method wraps its arguments in a ViewCommand subclass, passes it through the inherited
 * viewCommands queue and, when views are attached, forwards the same call to each of them. The
 * command classes hold the arguments as final fields and hand them back through apply, which the
 * queue uses for views that attach later. State lives in the inherited views collection and in
 * viewCommands, and the strategy class each command constructor passes to super decides how long
 * that command stays queued.
 */
package com.melvania.arba.new_pack.garage.detail;

import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.GroupCarModel;
import com.melvania.arba.api.responses.VehicleTransferContract;

/**
 * All six methods share one order: the command goes to viewCommands.beforeApply before hasNotView() is checked, so an early
 * return still leaves it with viewCommands; viewCommands.afterApply is reached only after each view in views got the direct call.
 */
public class VehicleListViewState extends moxy.viewstate.MvpViewState<CarDetailView> implements CarDetailView {

    @Override
    public void onGroupAssigned() {
        OnSuccessGroupChangeCommand command = new OnSuccessGroupChangeCommand();
        // OnSuccessGroupChangeCommand uses OneExecutionStateStrategy, so with no view attached the
        // command waits in viewCommands and is applied once a view attaches; after it has been
        // applied, the strategy removes it, so a later reattach does not see it again.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (CarDetailView view: views) {
            view.onGroupAssigned();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showGroups(GroupCarModel[] groups) {
        // The command keeps the same groups array reference that goes to the views, so any change
        // made to that array after this call is what a later replay shows.
        OnReceiveGroupNamesCommand command = new OnReceiveGroupNamesCommand(groups);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (CarDetailView view: views) {
            view.showGroups(groups);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTransferContract(VehicleTransferContract contract) {
        // The contract is held by the command until it is applied, which can be after a view
        // reattaches if no view was present when this method ran.
        ProcessVehicleContractCommand command = new ProcessVehicleContractCommand(contract);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (CarDetailView view: views) {
            view.showTransferContract(contract);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void onCarRemoved(int position) {
        // position goes unchanged both to the views and into CarRemovedCommand.carIndex, so a
        // replay removes that same index even if the list has changed in the meantime.
        CarRemovedCommand command = new CarRemovedCommand(position);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CarDetailView view : views) {
            view.onCarRemoved(position);
        }
        viewCommands.afterApply(command);
    }


    @Override
    public void showCar(CarModel car) {
        // Because SetCarModelCommand uses AddToEndStrategy, it stays in viewCommands after
        // afterApply, and each showCar call adds one more entry; a newly attached view gets
        // showCar once per queued entry, in call order, ending with the latest car.
        SetCarModelCommand command = new SetCarModelCommand(car);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CarDetailView view : views) {
            view.showCar(car);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void onPriceUpdated() {
        OnSuccessSellCommand command = new OnSuccessSellCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CarDetailView view : views) {
            view.onPriceUpdated();
        }
        viewCommands.afterApply(command);
    }

    public class OnReceiveGroupNamesCommand extends moxy.viewstate.ViewCommand<CarDetailView> {
        public final GroupCarModel[] groups;

        OnReceiveGroupNamesCommand(GroupCarModel[] groups) {
            super("onReceiveGroupNames", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            this.groups = groups;
        }

        @Override
        public void apply(CarDetailView target) {
            target.showGroups(groups);
        }
    }

    public class OnSuccessGroupChangeCommand extends moxy.viewstate.ViewCommand<CarDetailView> {
        OnSuccessGroupChangeCommand() {
            super("onSuccessGroupChange", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CarDetailView mvpView) {
            mvpView.onGroupAssigned();
        }
    }

    public class ProcessVehicleContractCommand extends moxy.viewstate.ViewCommand<CarDetailView> {
        public final VehicleTransferContract contract;

        ProcessVehicleContractCommand(VehicleTransferContract contract) {
            super("processVehicleContract", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            this.contract = contract;
        }

        @Override
        public void apply(CarDetailView target) {
            target.showTransferContract(contract);
        }
    }

    public class OnSuccessSellCommand extends moxy.viewstate.ViewCommand<CarDetailView> {
        OnSuccessSellCommand() {
            super("onSuccessSell", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CarDetailView mvpView) {
            mvpView.onPriceUpdated();
        }
    }

    public class CarRemovedCommand extends moxy.viewstate.ViewCommand<CarDetailView> {
        /**
         * The position given to onCarRemoved, handed back to the same method when the queue
         * applies the command.
         */
        public final int carIndex;

        CarRemovedCommand(int carIndex) {
            super("carRemoved", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            this.carIndex = carIndex;
        }

        @Override
        public void apply(CarDetailView target) {
            target.onCarRemoved(carIndex);
        }
    }

    public class SetCarModelCommand extends moxy.viewstate.ViewCommand<CarDetailView> {

        public final CarModel car;

        SetCarModelCommand(CarModel car) {
            // Only this command uses moxy.viewstate.strategy.AddToEndStrategy; the other five here use moxy.viewstate.strategy.OneExecutionStateStrategy.
            super("setCarModel", moxy.viewstate.strategy.AddToEndStrategy.class);
            this.car = car;
        }

        @Override
        public void apply(CarDetailView mvpView) {
            mvpView.showCar(car);
        }

    }
}
