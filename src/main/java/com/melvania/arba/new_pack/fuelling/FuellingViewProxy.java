package com.melvania.arba.new_pack.fuelling;

import com.melvania.arba.api.models.FuellingModel;

/**
 * View state that records each view call as a command and forwards it to the attached views.
 */
public class FuellingViewProxy extends moxy.viewstate.MvpViewState<FuellingView> implements FuellingView {

    /**
     * The command goes to viewCommands.beforeApply even when hasNotView() returns true and no view is reached. viewCommands.afterApply only receives
     * it once every view in views was called.
     */
    @Override
    public void showLoading(boolean isLoading) {
        ShowProgressBarAction action = new ShowProgressBarAction(isLoading);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (FuellingView view : views) {
            view.showLoading(isLoading);
        }
        viewCommands.afterApply(action);
    }

    @Override
    public void showFuellingError() {
        // showFuellingError is recorded as OnSuccessFuellingCreateAction, which takes no arguments
        // and replays showFuellingError.
        OnSuccessFuellingCreateAction action = new OnSuccessFuellingCreateAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (FuellingView view : views) {
            view.showFuellingError();
        }
        viewCommands.afterApply(action);
    }

    @Override
    public void showFuelling(FuellingModel fuellingModel) {
        SetFuellingModelAction action = new SetFuellingModelAction(fuellingModel);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (FuellingView view : views) {
            view.showFuelling(fuellingModel);
        }
        viewCommands.afterApply(action);
    }

    // Implementations of the view method notification classes are listed below.
    public class ShowProgressBarAction extends moxy.viewstate.ViewCommand<FuellingView> {
        public final boolean isLoading;

        /**
         * Creates a new instance of the proxy method call notification.
         *
         * @param isLoading the parameter for the original method call.
         */
        ShowProgressBarAction(boolean isLoading) {
            // Unlike the other two fuelling commands, this one passes moxy.viewstate.strategy.AddToEndSingleStrategy.class rather
            // than moxy.viewstate.strategy.OneExecutionStateStrategy.class.
            super("showProgressBar", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.isLoading = isLoading;
        }

        @Override
        public void apply(FuellingView view) {
            view.showLoading(isLoading);
        }
    }

    /**
     * With no fields, every instance of this command replays the identical call.
     */
    public class OnSuccessFuellingCreateAction extends moxy.viewstate.ViewCommand<FuellingView> {
        OnSuccessFuellingCreateAction() {
            super("onSuccessFuellingCreate", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FuellingView view) {
            view.showFuellingError();
        }
    }

    public class SetFuellingModelAction extends moxy.viewstate.ViewCommand<FuellingView> {
        public final FuellingModel fuellingModel;

        SetFuellingModelAction(FuellingModel fuellingModel) {
            super("setFuellingModel", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            this.fuellingModel = fuellingModel;
        }

        @Override
        public void apply(FuellingView view) {
            view.showFuelling(fuellingModel);
        }
    }
}
