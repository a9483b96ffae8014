package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit;

import com.melvania.arba.api.models.ChecklistReminder;

/**
 * Every view method keeps the same order. It passes the command to a.b first and stops if g() is
 * true. Otherwise it calls each view in b and then passes the same command to a.a. Keep this order
 * when adding methods.
 */
public class VehicleIndicatorAddEditViewState extends g.c.a.n.a<AddEditReminderView> implements AddEditReminderView {

    /**
     * The first super argument is the view method name. setCurrentMileage, showProgressBar and
     * setCheckList use g.c.a.n.d.a.
     */
    public class SetCurrentMileageCommand extends g.c.a.n.b<AddEditReminderView> {
        public final int mileage;

        SetCurrentMileageCommand(int c) {
            super("setCurrentMileage", g.c.a.n.d.a.class);
            this.mileage = c;
        }

        @Override
        public void a(AddEditReminderView target) {
            target.setCurrentMileage(this.mileage);
        }
    }

    public class ShowProgressBarCommand extends g.c.a.n.b<AddEditReminderView> {
        public final boolean value;

        ShowProgressBarCommand(boolean b) {
            super("showProgressBar", g.c.a.n.d.a.class);
            this.value = b;
        }

        @Override
        public void a(AddEditReminderView target) {
            target.showProgressBar(this.value);
        }
    }

    /**
     * OnSuccessSave and OnDelete use g.c.a.n.d.d rather than g.c.a.n.d.a. Changing the class
     * changes how the command is treated, so keep it per method.
     */
    public class OnSuccessSaveCommand extends g.c.a.n.b<AddEditReminderView> {
        OnSuccessSaveCommand() {
            super("onSuccessSave", g.c.a.n.d.d.class);
        }

        @Override
        public void a(AddEditReminderView target) {
            target.onSuccessSave();
        }
    }

    public class SetCheckListCommand extends g.c.a.n.b<AddEditReminderView> {
        public final ChecklistReminder checkListModel;

        /**
         * Stores the model reference, not a copy, so later changes to that object show when the
         * command runs. A null model is passed through as is.
         */
        SetCheckListCommand(ChecklistReminder model) {
            super("setCheckList", g.c.a.n.d.a.class);
            this.checkListModel = model;
        }

        @Override
        public void a(AddEditReminderView target) {
            target.setCheckList(this.checkListModel);
        }
    }

    public class OnDeleteCommand extends g.c.a.n.b<AddEditReminderView> {
        OnDeleteCommand() {
            super("onDelete", g.c.a.n.d.d.class);
        }

        @Override
        public void a(AddEditReminderView target) {
            target.onDelete();
        }
    }

    @Override
    public void onDelete() {
        OnDeleteCommand cmd = new OnDeleteCommand();
        a.b(cmd);
        // When g() is true, a.b has already received the command, but the views and a.a are
        // skipped.
        if (g()) {
            return;
        }
        // If b is empty, no view is called, but a.a still receives the command.
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : b) {
            vehicleActivitiesIndicatorAddEditActivity.onDelete();
        }
        a.a(cmd);
    }

    @Override
    public void setCheckList(ChecklistReminder checkListModel) {
        SetCheckListCommand cmd = new SetCheckListCommand(checkListModel);
        a.b(cmd);
        if (g()) {
            return;
        }
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : b) {
            vehicleActivitiesIndicatorAddEditActivity.setCheckList(checkListModel);
        }
        a.a(cmd);
    }

    @Override
    public void onSuccessSave() {
        OnSuccessSaveCommand cmd = new OnSuccessSaveCommand();
        a.b(cmd);
        if (g()) {
            return;
        }
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : b) {
            vehicleActivitiesIndicatorAddEditActivity.onSuccessSave();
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
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : b) {
            vehicleActivitiesIndicatorAddEditActivity.showProgressBar(isOnProgress);
        }
        a.a(cmd);
    }

    @Override
    public void setCurrentMileage(int i) {
        SetCurrentMileageCommand cmd = new SetCurrentMileageCommand(i);
        a.b(cmd);
        if (g()) {
            return;
        }
        for (AddEditReminderView vehicleActivitiesIndicatorAddEditActivity : b) {
            vehicleActivitiesIndicatorAddEditActivity.setCurrentMileage(i);
        }
        a.a(cmd);
    }
}
