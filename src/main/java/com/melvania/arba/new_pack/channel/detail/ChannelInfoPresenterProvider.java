package com.melvania.arba.new_pack.channel.detail;

import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

public class ChannelInfoPresenterProvider extends i_2<ChannelMainFragment> {
    @Override
    public List<g.c.a.m.a<ChannelMainFragment>> a() {
        // Capacity 1 since a single presenter entry is returned.
        List<g.c.a.m.a<ChannelMainFragment>> list = new ArrayList<>(1);
        list.add(new ChannelInfoPresenterEntry());
        return list;
    }

    public class ChannelInfoPresenterEntry extends g.c.a.m.a<ChannelMainFragment> {
        public ChannelInfoPresenterEntry() {
            super(
                    "presenter",
                    null,
                    ChannelDetailPresenter.class);
        }

        @Override
        public void a(ChannelMainFragment element, g.c.a.f_2 presenter) {
            // Fills the fragment's presenter field; a presenter of another type makes this cast
            // throw.
            element.presenter = (ChannelDetailPresenter) presenter;
        }

        @Override
        public g.c.a.f_2<?> d(ChannelMainFragment object) {
            // The fragment builds its own presenter.
            return object.createPresenter();
        }
    }
}
