package com.melvania.arba.new_pack.fuelling;

import com.melvania.arba.api.models.FuellingModel;

/**
 * View state that records each view call as a command and forwards it to the attached views.
 */
public class FuellingViewProxy extends g.c.a.n.a<FuellingView> implements FuellingView {

    /**
     * The command goes to a.b even when g() returns true and no view is reached. a.a only receives
     * it once every view in b was called.
     */
    @Override
    public void showLoading(boolean isLoading) {
        ShowProgressBarAction action = new ShowProgressBarAction(isLoading);
        a.b(action);
        if (g()) {
            return;
        }
        for (FuellingView view : b) {
            view.showLoading(isLoading);
        }
        a.a(action);
    }

    @Override
    public void showFuellingError() {
        // showFuellingError is recorded as OnSuccessFuellingCreateAction, which takes no arguments
        // and replays showFuellingError.
        OnSuccessFuellingCreateAction action = new OnSuccessFuellingCreateAction();
        a.b(action);
        if (g()) {
            return;
        }
        for (FuellingView view : b) {
            view.showFuellingError();
        }
        a.a(action);
    }

    @Override
    public void showFuelling(FuellingModel fuellingModel) {
        SetFuellingModelAction action = new SetFuellingModelAction(fuellingModel);
        a.b(action);
        if (g()) {
            return;
        }
        for (FuellingView view : b) {
            view.showFuelling(fuellingModel);
        }
        a.a(action);
    }

    // Implementations of the view method notification classes are listed below.
    public class ShowProgressBarAction extends g.c.a.n.b<FuellingView> {
        public final boolean isLoading;

        /**
         * Creates a new instance of the proxy method call notification.
         *
         * @param isLoading the parameter for the original method call.
         */
        ShowProgressBarAction(boolean isLoading) {
            // Unlike the other two fuelling commands, this one passes g.c.a.n.d.a.class rather
            // than g.c.a.n.d.d.class.
            super("showProgressBar", g.c.a.n.d.a.class);
            this.isLoading = isLoading;
        }

        @Override
        public void a(FuellingView view) {
            view.showLoading(isLoading);
        }
    }

    /**
     * With no fields, every instance of this command replays the identical call.
     */
    public class OnSuccessFuellingCreateAction extends g.c.a.n.b<FuellingView> {
        OnSuccessFuellingCreateAction() {
            super("onSuccessFuellingCreate", g.c.a.n.d.d.class);
        }

        @Override
        public void a(FuellingView view) {
            view.showFuellingError();
        }
    }

    public class SetFuellingModelAction extends g.c.a.n.b<FuellingView> {
        public final FuellingModel fuellingModel;

        SetFuellingModelAction(FuellingModel fuellingModel) {
            super("setFuellingModel", g.c.a.n.d.d.class);
            this.fuellingModel = fuellingModel;
        }

        @Override
        public void a(FuellingView view) {
            view.showFuelling(fuellingModel);
        }
    }
}
