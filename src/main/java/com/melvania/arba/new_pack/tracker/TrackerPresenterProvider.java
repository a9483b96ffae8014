package com.melvania.arba.new_pack.tracker;

import com.melvania.arba.new_pack.main.TrackerPresenter;
import g.c.a.f_2;
import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly one binding, so the list is sized for one. Its tag "trackerPresenter" and class
 * must match the fragment's presenter field.
 */
public class TrackerPresenterProvider extends i_2<TrackerFragment> {
    @Override
    public List<g.c.a.m.a<TrackerFragment>> a() {
        List<g.c.a.m.a<TrackerFragment>> list = new ArrayList<>(1);
        list.add(new TrackerPresenterBinding());
        return list;
    }

    public class TrackerPresenterBinding extends g.c.a.m.a<TrackerFragment> {


        public TrackerPresenterBinding() {
            super("trackerPresenter", null, TrackerPresenter.class);
        }

        @Override
        public void a(TrackerFragment target, f_2 value) {
            target.presenter = (TrackerPresenter) value;
        }

        /**
         * Always builds a new TrackerPresenter directly and never asks the fragment, unlike the
         * other providers.
         */
        @Override
        public f_2<?> d(TrackerFragment target) {
            return new TrackerPresenter();
        }
    }
}
