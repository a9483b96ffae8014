package com.melvania.arba.new_pack.register;

import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

public class SocialPresenterProvider extends i_2<RegistrationFragment> {
    @Override
    public List<g.c.a.m.a<RegistrationFragment>> a() {
        // Sized for the single entry added below.
        List<g.c.a.m.a<RegistrationFragment>> list = new ArrayList<>(1);
        list.add(new SocialPresenterEntry());
        return list;
    }

    public class SocialPresenterEntry extends g.c.a.m.a<RegistrationFragment> {
        public SocialPresenterEntry() {
            super(
                    "presenter",
                    null,
                    RegisterPresenter.class);
        }

        @Override
        public void a(RegistrationFragment element, g.c.a.f_2 presenter) {
            // Sets the fragment's presenter field; the cast throws if the presenter is not a
            // RegisterPresenter.
            element.presenter = (RegisterPresenter) presenter;
        }

        @Override
        public g.c.a.f_2<?> d(RegistrationFragment object) {
            // The fragment constructs its own presenter.
            return object.createPresenter();
        }
    }
}
