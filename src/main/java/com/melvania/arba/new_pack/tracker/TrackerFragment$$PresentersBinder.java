/*
 * Tells Moxy which presenter field TrackerFragment has, how to create a TrackerPresenter for it
 * and how to set it on the fragment. getPresenterFields returns the binding; Moxy then uses
 * providePresenter and bind.
 */
package com.melvania.arba.new_pack.tracker;

import com.melvania.arba.new_pack.main.TrackerPresenter;
import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

public class TrackerFragment$$PresentersBinder extends PresenterBinder<TrackerFragment> {
    @Override
    public List<PresenterField<? super TrackerFragment>> getPresenterFields() {
        // Capacity one matches the single presenter field listed.
        List<PresenterField<? super TrackerFragment>> list = new ArrayList<>(1);
        list.add(new TrackerPresenterBinding());
        return list;
    }

    public class TrackerPresenterBinding extends PresenterField<TrackerFragment> {


        public TrackerPresenterBinding() {
            super("trackerPresenter", null, TrackerPresenter.class);
        }

        @Override
        public void bind(TrackerFragment target, MvpPresenter value) {
            // The cast expects value to be the TrackerPresenter built by providePresenter.
            target.trackerPresenter = (TrackerPresenter) value;
        }

        @Override
        public MvpPresenter<?> providePresenter(TrackerFragment target) {
            // Each call builds a new presenter with no arguments.
            return new TrackerPresenter();
        }
    }
}
