/*
 * Lets Moxy fill VehicleActivitiesIndicatorAddEditActivity's presenter field. The one
 * PresenterField in the list builds an AddEditReminderPresenter through the activity's
 * createPresenter(). Moxy then passes that presenter, or one it already keeps under the same tag,
 * back through bind into the field.
 */
package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit;

import moxy.MvpPresenter;
import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides one binding tagged "presenter". AddEditReminderPresenter.class passed to super must
 * agree with the cast in bind() and the activity's field type, or assignment throws
 * ClassCastException.
 */
public class VehicleActivitiesIndicatorAddEditActivity$$PresentersBinder extends PresenterBinder<VehicleActivitiesIndicatorAddEditActivity> {
    @Override
    public List<moxy.presenter.PresenterField<? super VehicleActivitiesIndicatorAddEditActivity>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super VehicleActivitiesIndicatorAddEditActivity>> list = new ArrayList<>(1);
        list.add(new VehicleIndicatorAddEditPresenterBinding());
        return list;
    }

    public class VehicleIndicatorAddEditPresenterBinding extends moxy.presenter.PresenterField<VehicleActivitiesIndicatorAddEditActivity> {
        public VehicleIndicatorAddEditPresenterBinding() {
            super("presenter", null, AddEditReminderPresenter.class);
        }

        @Override
        public void bind(VehicleActivitiesIndicatorAddEditActivity target, MvpPresenter value) {
            // The cast is unchecked at compile time because MvpPresenter arrives raw; the field
            // holds nothing until Moxy calls this.
            target.presenter = (AddEditReminderPresenter) value;
        }

        @Override
        public MvpPresenter<?> providePresenter(VehicleActivitiesIndicatorAddEditActivity target) {
            // The activity's factory method is the only place the presenter is constructed here.
            return target.createPresenter();
        }
    }
}
