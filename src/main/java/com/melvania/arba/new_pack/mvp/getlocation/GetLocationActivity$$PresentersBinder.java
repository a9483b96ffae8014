/*
 * Tells Moxy how to fill GetLocationActivity's presenter field. getPresenterFields returns a list
 * holding a single PresenterField. When Moxy needs a presenter for that field, it calls
 * providePresenter, which defers to the activity's createPresenter(). The presenter then goes to
 * bind, which writes it into the activity.
 */
package com.melvania.arba.new_pack.mvp.getlocation;

import moxy.MvpPresenter;
import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides one binding. DrivingLocationState.class given to super must match the cast in bind(), or
 * assignment throws ClassCastException.
 */
public class GetLocationActivity$$PresentersBinder extends PresenterBinder<GetLocationActivity> {
    @Override
    public List<moxy.presenter.PresenterField<? super GetLocationActivity>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super GetLocationActivity>> list = new ArrayList<>(1);
        list.add(new GetLocationPresenterBinding());
        return list;
    }

    public class GetLocationPresenterBinding extends moxy.presenter.PresenterField<GetLocationActivity> {
        public GetLocationPresenterBinding() {
            super("presenter", null, DrivingLocationState.class);
        }

        @Override
        public void bind(GetLocationActivity target, MvpPresenter value) {
            target.presenter = (DrivingLocationState) value;
        }

        @Override
        public MvpPresenter<?> providePresenter(GetLocationActivity target) {
            // Moxy uses what this returns as the presenter it later passes to bind(), so
            // createPresenter() must return a DrivingLocationState.
            return target.createPresenter();
        }
    }
}
