package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.complete;

/**
 * Has two commands, both using g.c.a.n.d.d. Each method passes the command to a.b before the views
 * and to a.a after them.
 */
public class VehicleIndicatorCompleteViewState extends g.c.a.n.a<ChecklistCompleteView> implements ChecklistCompleteView {
    @Override
    public void onSuccessSave() {
        OnSuccessSaveCommand cmd = new OnSuccessSaveCommand();
        a.b(cmd);
        if (g()) {
            return;
        }
        for (ChecklistCompleteView vehicleActivitiesIndicatorCompleteActivity : b) {
            vehicleActivitiesIndicatorCompleteActivity.onSuccessSave();
        }
        a.a(cmd);
    }

    @Override
    public void onDelete() {
        OnDeleteCommand cmd = new OnDeleteCommand();
        a.b(cmd);
        // Returning here skips both the views and a.a, though a.b already holds the command.
        if (g()) {
            return;
        }
        for (ChecklistCompleteView vehicleActivitiesIndicatorCompleteActivity : b) {
            vehicleActivitiesIndicatorCompleteActivity.onDelete();
        }
        a.a(cmd);
    }

    public class OnSuccessSaveCommand extends g.c.a.n.b<ChecklistCompleteView> {
        OnSuccessSaveCommand() {
            super("onSuccessSave", g.c.a.n.d.d.class);
        }

        @Override
        public void a(ChecklistCompleteView target) {
            target.onSuccessSave();
        }
    }

    public class OnDeleteCommand extends g.c.a.n.b<ChecklistCompleteView> {
        OnDeleteCommand() {
            super("onDelete", g.c.a.n.d.d.class);
        }

        @Override
        public void a(ChecklistCompleteView target) {
            target.onDelete();
        }
    }
}
