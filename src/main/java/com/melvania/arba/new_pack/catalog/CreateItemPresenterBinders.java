package com.melvania.arba.new_pack.catalog;

import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

public class CreateItemPresenterBinders extends i_2<CatalogFragment> {

    /**
     * Returns a new list holding the single binder that fills the presenter field.
     */
    @Override
    public List<g.c.a.m.a<CatalogFragment>> a() {
        List<g.c.a.m.a<CatalogFragment>> toReturn = new ArrayList<>(1);
        toReturn.add(new CreateItemPresenterBinder());
        return toReturn;
    }

    public class CreateItemPresenterBinder extends g.c.a.m.a<CatalogFragment> {
        public CreateItemPresenterBinder() {
            super("presenter", null, CatalogListPresenter.class);
        }

        @Override
        public void a(CatalogFragment target, g.c.a.f_2 presenter) {
            // This cast must agree with the class given to super, otherwise it throws
            // ClassCastException.
            target.presenter = (CatalogListPresenter) presenter;
        }

        @Override
        public g.c.a.f_2<?> d(final CatalogFragment target) {
            return target.createPresenter();
        }
    }
}
