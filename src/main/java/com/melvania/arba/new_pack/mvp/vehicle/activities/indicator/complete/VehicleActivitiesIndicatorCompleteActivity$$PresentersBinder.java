/*
 * Tells Moxy how to fill the complete activity's presenter field: getPresenterFields returns one
 * binding, whose providePresenter asks the activity to create the presenter and whose bind stores
 * it in that field.
 */
package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.complete;

import moxy.MvpPresenter;
import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides one binding tagged "presenter". ChecklistCompletePresenter.class in super must match
 * the cast in bind(), or assignment throws ClassCastException.
 */
public class VehicleActivitiesIndicatorCompleteActivity$$PresentersBinder extends PresenterBinder<VehicleActivitiesIndicatorCompleteActivity> {
    @Override
    public List<moxy.presenter.PresenterField<? super VehicleActivitiesIndicatorCompleteActivity>> getPresenterFields() {
        // Each call builds a new list and a new binding, sized for that one entry.
        List<moxy.presenter.PresenterField<? super VehicleActivitiesIndicatorCompleteActivity>> list = new ArrayList<>(1);
        list.add(new VehicleIndicatorCompletePresenterBinding());
        return list;
    }

    /**
     * As an inner class, each binding keeps a reference to the binder that made it.
     */
    public class VehicleIndicatorCompletePresenterBinding extends moxy.presenter.PresenterField<VehicleActivitiesIndicatorCompleteActivity> {


        public VehicleIndicatorCompletePresenterBinding() {
            super("presenter", null, ChecklistCompletePresenter.class);
        }

        @Override
        public void bind(VehicleActivitiesIndicatorCompleteActivity target, MvpPresenter value) {
            // The activity's presenter field must not be private, since this separate class
            // assigns it.
            target.presenter = (ChecklistCompletePresenter) value;
        }

        /**
         * The activity builds the presenter and must return a ChecklistCompletePresenter.
         */
        @Override
        public MvpPresenter<?> providePresenter(VehicleActivitiesIndicatorCompleteActivity target) {
            return target.createPresenter();
        }
    }
}
