package com.melvania.arba.new_pack.mvp.getlocation;

import g.c.a.f_2;
import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides one binding. DrivingLocationState.class given to super must match the cast in a(), or
 * assignment throws ClassCastException.
 */
public class GetLocationPresenterProvider extends i_2<GetLocationActivity> {
    @Override
    public List<g.c.a.m.a<GetLocationActivity>> a() {
        List<g.c.a.m.a<GetLocationActivity>> list = new ArrayList<>(1);
        list.add(new GetLocationPresenterBinding());
        return list;
    }

    public class GetLocationPresenterBinding extends g.c.a.m.a<GetLocationActivity> {
        public GetLocationPresenterBinding() {
            super("presenter", null, DrivingLocationState.class);
        }

        @Override
        public void a(GetLocationActivity target, f_2 value) {
            target.presenter = (DrivingLocationState) value;
        }

        /**
         * Creation is left to the activity's own method, not a fixed constructor.
         */
        @Override
        public f_2<?> d(GetLocationActivity target) {
            return target.createPresenter();
        }
    }
}
