/*
 * Records the checklist-complete screen's two one-shot calls as Moxy commands and forwards them to
 * the attached views. dismissWithResult and dismissView each build a command and run it through
 * viewCommands around the loop over views. The nested command classes call the same view method
 * back through apply when a stored command is delivered to a view.
 */
package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.complete;

/**
 * Has two commands, both using moxy.viewstate.strategy.OneExecutionStateStrategy. Each method passes the command to viewCommands.beforeApply before the views
 * and to viewCommands.afterApply after them.
 */
public class VehicleIndicatorCompleteViewState extends moxy.viewstate.MvpViewState<ChecklistCompleteView> implements ChecklistCompleteView {
    @Override
    public void dismissWithResult() {
        // dismissWithResult is recorded under the command name onSuccessSave, not under its own
        // method name.
        OnSuccessSaveCommand cmd = new OnSuccessSaveCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (ChecklistCompleteView vehicleActivitiesIndicatorCompleteActivity : views) {
            vehicleActivitiesIndicatorCompleteActivity.dismissWithResult();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void dismissView() {
        OnDeleteCommand cmd = new OnDeleteCommand();
        viewCommands.beforeApply(cmd);
        // Returning here skips both the views and viewCommands.afterApply, though viewCommands.beforeApply already holds the command.
        if (hasNotView()) {
            return;
        }
        for (ChecklistCompleteView vehicleActivitiesIndicatorCompleteActivity : views) {
            vehicleActivitiesIndicatorCompleteActivity.dismissView();
        }
        viewCommands.afterApply(cmd);
    }

    public class OnSuccessSaveCommand extends moxy.viewstate.ViewCommand<ChecklistCompleteView> {
        OnSuccessSaveCommand() {
            // With OneExecutionStateStrategy, afterApply drops the command, so it reaches a view
            // once; if hasNotView() returned early, it stays queued for the next view that
            // attaches.
            super("onSuccessSave", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChecklistCompleteView target) {
            target.dismissWithResult();
        }
    }

    public class OnDeleteCommand extends moxy.viewstate.ViewCommand<ChecklistCompleteView> {
        OnDeleteCommand() {
            super("onDelete", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChecklistCompleteView target) {
            // apply delivers a queued command to a view, calling dismissView just as the direct
            // path does.
            target.dismissView();
        }
    }
}
