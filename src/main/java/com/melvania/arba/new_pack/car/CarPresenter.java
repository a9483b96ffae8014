/*
 * Queues and forwards two VehicleAddView calls: a one-shot finish signal and a progress flag. The
 * strategy each command passes decides what a later-attached view receives through apply. The
 * finish command is delivered once, while only the newest progress command stays queued.
 */
package com.melvania.arba.new_pack.car;

public class CarPresenter extends moxy.viewstate.MvpViewState<VehicleAddView>
    implements VehicleAddView {

    @Override
    public void onFinished() {
        final OnCarAddedCommand command = new OnCarAddedCommand();
        // The command reaches viewCommands.beforeApply before hasNotView() is checked. When hasNotView() is true, the views are
        // skipped and viewCommands.afterApply is not called.
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for(final VehicleAddView view: this.views) {
            view.onFinished();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showProgress(boolean show) {
        final CarShowProgressBarCommand command = new CarShowProgressBarCommand(show);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        // Each view in views gets the same show flag that the command captured.
        for(final VehicleAddView view: this.views) {
            view.showProgress(show);
        }
        this.viewCommands.afterApply(command);
    }

    public class OnCarAddedCommand extends moxy.viewstate.ViewCommand<VehicleAddView> {
        OnCarAddedCommand() {
            // OneExecutionStateStrategy drops the command after it is applied, so a reattached
            // view does not get onFinished again. If no view was attached, the command waits for
            // the first one.
            super("onCarAdded", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final VehicleAddView view) {
            view.onFinished();
        }
    }

    public class CarShowProgressBarCommand extends moxy.viewstate.ViewCommand<VehicleAddView> {
        public final boolean show;

        CarShowProgressBarCommand(final boolean show) {
            // Earlier queued commands of this class are removed first. After showProgress(true)
            // and then showProgress(false), only false is replayed.
            super("showProgressBar", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(final VehicleAddView view) {
            view.showProgress(this.show);
        }
    }
}
