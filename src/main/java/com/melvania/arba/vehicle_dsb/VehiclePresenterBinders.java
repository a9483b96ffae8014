package com.melvania.arba.vehicle_dsb;

import com.melvania.arba.vehicle_dsb.presenter.ChannelPostPresenter;

import g.c.a.f_2;
import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single presenter binder for SelectPostDestinationFragment.
 */
public class VehiclePresenterBinders extends i_2<SelectPostDestinationFragment> {

    public class PresenterBinder extends g.c.a.m.a<SelectPostDestinationFragment> {

        public PresenterBinder() {
            // Tag "presenter" with ChannelPostPresenter as the presenter class.
            super("presenter", null, ChannelPostPresenter.class);
        }

        @Override
        public void a(SelectPostDestinationFragment target, f_2 presenter) {
            // The presenter handed in must be a ChannelPostPresenter, or this cast throws.
            target.channelPostPresenter = (ChannelPostPresenter) presenter;
        }

        @Override
        public f_2<?> d(SelectPostDestinationFragment target) {
            // New presenters come from the fragment's providePresenter.
            return target.providePresenter();
        }

    }

    @Override
    public List<g.c.a.m.a<SelectPostDestinationFragment>> a() {
        List<g.c.a.m.a<SelectPostDestinationFragment>> binders = new ArrayList<>(1);
        binders.add(new PresenterBinder());
        return binders;
    }

}
