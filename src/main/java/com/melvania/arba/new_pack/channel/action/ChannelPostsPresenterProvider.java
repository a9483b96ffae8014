package com.melvania.arba.new_pack.channel.action;

import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

public class ChannelPostsPresenterProvider extends i_2<NewsfeedFragment> {
    @Override
    public List<g.c.a.m.a<NewsfeedFragment>> a() {
        // Sized for the single entry added below.
        List<g.c.a.m.a<NewsfeedFragment>> list = new ArrayList<>(1);
        list.add(new ChannelPostsPresenterEntry());
        return list;
    }

    public class ChannelPostsPresenterEntry extends g.c.a.m.a<NewsfeedFragment> {
        public ChannelPostsPresenterEntry() {
            super(
                    "presenter",
                    null,
                    ChannelActionPresenter.class);
        }

        @Override
        public void a(NewsfeedFragment element, g.c.a.f_2 presenter) {
            // Sets the fragment's presenter field; the cast throws if the presenter is not a
            // ChannelActionPresenter.
            element.presenter = (ChannelActionPresenter) presenter;
        }

        @Override
        public g.c.a.f_2<?> d(NewsfeedFragment object) {
            // Delegates presenter construction to the fragment itself.
            return object.createPresenter();
        }
    }
}
