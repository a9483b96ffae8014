package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit;

import com.melvania.arba.api.models.ChecklistReminder;

/**
 * Every view method keeps the same order. It passes the command to a.b first and stops if hasNotView() is
 * true. Otherwise it calls each view in b and then passes the same command to a.a. Keep this order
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
            target.setCurrentMileage(this.mileage);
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
            target.showProgressBar(this.value);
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
            target.onSuccessSave();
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
            target.setCheckList(this.checkListModel);
        }
    }

    public class OnDeleteCommand extends moxy.viewstate.ViewCommand<AddEditReminderView> {
        OnDeleteCommand() {
            super("onDelete", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddEditReminderView target) {
            target.onDelete();
        }
    }

    @Override
    public void onDelete() {
        OnDeleteCommand cmd = new OnDeleteCommand();
        viewCommands.beforeApply(cmd);
        // When hasNotView() is true, a.b has already received the command, but the views and a.a are
        // skipped.
        if (hasNotView()) {
            return;
        }
        // If b is empty, no view is called, but a.a still receives the command.
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : views) {
            vehicleActivitiesIndicatorAddEditActivity.onDelete();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void setCheckList(ChecklistReminder checkListModel) {
        SetCheckListCommand cmd = new SetCheckListCommand(checkListModel);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : views) {
            vehicleActivitiesIndicatorAddEditActivity.setCheckList(checkListModel);
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void onSuccessSave() {
        OnSuccessSaveCommand cmd = new OnSuccessSaveCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : views) {
            vehicleActivitiesIndicatorAddEditActivity.onSuccessSave();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showProgressBar(boolean isOnProgress) {
        ShowProgressBarCommand cmd = new ShowProgressBarCommand(isOnProgress);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : views) {
            vehicleActivitiesIndicatorAddEditActivity.showProgressBar(isOnProgress);
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void setCurrentMileage(int i) {
        SetCurrentMileageCommand cmd = new SetCurrentMileageCommand(i);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : views) {
            vehicleActivitiesIndicatorAddEditActivity.setCurrentMileage(i);
        }
        viewCommands.afterApply(cmd);
    }
}
