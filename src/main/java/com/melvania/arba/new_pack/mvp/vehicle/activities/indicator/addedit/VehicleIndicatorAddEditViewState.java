package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit;

import com.melvania.arba.api.models.ChecklistReminder;

/**
 * Every view method keeps the same order. It passes the command to viewCommands.beforeApply first and stops if hasNotView() is
 * true. Otherwise it calls each view in views and then passes the same command to viewCommands.afterApply. Keep this order
 * when adding methods.
 */
public class VehicleIndicatorAddEditViewState extends moxy.viewstate.MvpViewState<AddEditReminderView> implements AddEditReminderView {

    /**
     * The first super argument is the view method name. setCurrentMileage, showProgressBar and
     * setCheckList use moxy.viewstate.strategy.AddToEndSingleStrategy.
     */
    public class SetCurrentMileageCommand extends moxy.viewstate.ViewCommand<AddEditReminderView> {
        public final int mileage;

        SetCurrentMileageCommand(int c) {
            super("setCurrentMileage", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.mileage = c;
        }

        @Override
        public void apply(AddEditReminderView target) {
            target.showCurrentValue(this.mileage);
        }
    }

    public class ShowProgressBarCommand extends moxy.viewstate.ViewCommand<AddEditReminderView> {
        public final boolean value;

        ShowProgressBarCommand(boolean b) {
            super("showProgressBar", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = b;
        }

        @Override
        public void apply(AddEditReminderView target) {
            target.showProgress(this.value);
        }
    }

    /**
     * OnSuccessSave and OnDelete use moxy.viewstate.strategy.OneExecutionStateStrategy rather than moxy.viewstate.strategy.AddToEndSingleStrategy. Changing the class
     * changes how the command is treated, so keep it per method.
     */
    public class OnSuccessSaveCommand extends moxy.viewstate.ViewCommand<AddEditReminderView> {
        OnSuccessSaveCommand() {
            super("onSuccessSave", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddEditReminderView target) {
            target.onSaveFinished();
        }
    }

    public class SetCheckListCommand extends moxy.viewstate.ViewCommand<AddEditReminderView> {
        public final ChecklistReminder checkListModel;

        /**
         * Stores the model reference, not a copy, so later changes to that object show when the
         * command runs. A null model is passed through as is.
         */
        SetCheckListCommand(ChecklistReminder model) {
            super("setCheckList", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.checkListModel = model;
        }

        @Override
        public void apply(AddEditReminderView target) {
            target.showReminder(this.checkListModel);
        }
    }

    public class OnDeleteCommand extends moxy.viewstate.ViewCommand<AddEditReminderView> {
        OnDeleteCommand() {
            super("onDelete", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddEditReminderView target) {
            target.onDeleteFinished();
        }
    }

    @Override
    public void onDeleteFinished() {
        OnDeleteCommand cmd = new OnDeleteCommand();
        viewCommands.beforeApply(cmd);
        // When hasNotView() is true, viewCommands.beforeApply has already received the command, but the views and viewCommands.afterApply are
        // skipped.
        if (hasNotView()) {
            return;
        }
        // If views is empty, no view is called, but viewCommands.afterApply still receives the command.
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : views) {
            vehicleActivitiesIndicatorAddEditActivity.onDeleteFinished();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showReminder(ChecklistReminder checkListModel) {
        SetCheckListCommand cmd = new SetCheckListCommand(checkListModel);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : views) {
            vehicleActivitiesIndicatorAddEditActivity.showReminder(checkListModel);
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void onSaveFinished() {
        OnSuccessSaveCommand cmd = new OnSuccessSaveCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : views) {
            vehicleActivitiesIndicatorAddEditActivity.onSaveFinished();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showProgress(boolean isOnProgress) {
        ShowProgressBarCommand cmd = new ShowProgressBarCommand(isOnProgress);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : views) {
            vehicleActivitiesIndicatorAddEditActivity.showProgress(isOnProgress);
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showCurrentValue(int i) {
        SetCurrentMileageCommand cmd = new SetCurrentMileageCommand(i);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : views) {
            vehicleActivitiesIndicatorAddEditActivity.showCurrentValue(i);
        }
        viewCommands.afterApply(cmd);
    }
}
