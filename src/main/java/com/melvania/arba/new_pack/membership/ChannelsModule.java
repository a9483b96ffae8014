package com.melvania.arba.new_pack.membership;

import g.c.a.f_2;
import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the presenter field of {@link MembershipFragment}.
 */
public class ChannelsModule extends i_2<MembershipFragment> {

    /**
     * Returns one binding for the fragment's single presenter field. The list is sized for that
     * entry.
     */
    @Override
    public List<g.c.a.m.a<MembershipFragment>> a() {
        List<g.c.a.m.a<MembershipFragment>> presenterBindings = new ArrayList(1);
        presenterBindings.add(new PresenterBinding());
        return presenterBindings;
    }

    public class PresenterBinding extends g.c.a.m.a<MembershipFragment> {
        /**
         * Creates a new presenter binding.
         */
        public PresenterBinding() {
            super("presenter", null, MembershipPresenter.class);
        }

        @Override
        public f_2<?> d(MembershipFragment view) {
            return view.createPresenter();
        }

        @Override
        public void a(MembershipFragment view, f_2 presenter) {
            // The cast throws ClassCastException unless the f_2 is the MembershipPresenter class
            // named in the constructor.
            view.presenter = (MembershipPresenter) presenter;
        }
    }
}
