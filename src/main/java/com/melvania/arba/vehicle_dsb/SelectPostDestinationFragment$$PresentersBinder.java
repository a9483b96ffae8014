/*
 * Tells Moxy how to give SelectPostDestinationFragment its single ChannelPostPresenter. The one
 * field binder obtains the presenter from the fragment's own createPresenter and writes the
 * instance back into the fragment's presenter field.
 */
package com.melvania.arba.vehicle_dsb;

import com.melvania.arba.vehicle_dsb.presenter.ChannelPostPresenter;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

public class SelectPostDestinationFragment$$PresentersBinder extends PresenterBinder<SelectPostDestinationFragment> {

    public class PresenterBinder extends PresenterField<SelectPostDestinationFragment> {

        public PresenterBinder() {
            super("presenter", null, ChannelPostPresenter.class);
        }

        @Override
        public void bind(SelectPostDestinationFragment target, MvpPresenter presenter) {
            // The cast assumes the presenter Moxy hands in is a ChannelPostPresenter, the class
            // registered in the constructor above.
            target.presenter = (ChannelPostPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SelectPostDestinationFragment target) {
            return target.createPresenter();
        }

    }

    @Override
    public List<PresenterField<? super SelectPostDestinationFragment>> getPresenterFields() {
        List<PresenterField<? super SelectPostDestinationFragment>> binders = new ArrayList<>(1);
        binders.add(new PresenterBinder());
        return binders;
    }

}
