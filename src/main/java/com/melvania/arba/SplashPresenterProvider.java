package com.melvania.arba;

import g.c.a.f_2;

import java.util.ArrayList;
import java.util.List;

public class SplashPresenterProvider extends g.c.a.i_2<SplashActivity> {
    /**
     * Registered under "splashPresenter", this binder creates a new ObjectAdapter.
     */
    public class SplashPresenterBinder extends g.c.a.m.a<SplashActivity> {
        public SplashPresenterBinder() {
            super("splashPresenter", null, ObjectAdapter.class);
        }

        @Override
        public void a(SplashActivity target, f_2 presenter) {
            // The cast assumes an ObjectAdapter, matching the class passed to super.
            target.presenter2 = (ObjectAdapter)presenter;
        }

        @Override
        public f_2<?> d(SplashActivity target) {
            return new ObjectAdapter();
        }
    }

    @Override
    public List<g.c.a.m.a<SplashActivity>> a() {
        // Exactly one binding is returned.
        List<g.c.a.m.a<SplashActivity>> bindings = new ArrayList<>(1);
        bindings.add(new SplashPresenterBinder());
        return bindings;
    }
}
