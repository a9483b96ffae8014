/*
 * Binds CatalogFragment to a CatalogListPresenter for Moxy. The list holds one binding, which
 * creates the presenter with the fragment's createPresenter and sets the fragment's presenter
 * field.
 */
package com.melvania.arba.new_pack.catalog;

import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

public class CatalogFragment$$PresentersBinder extends PresenterBinder<CatalogFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super CatalogFragment>> getPresenterFields() {
        // Sized for the single binding. Moxy's delegate walks this list, providing and binding
        // each field in turn.
        List<moxy.presenter.PresenterField<? super CatalogFragment>> toReturn = new ArrayList<>(1);
        toReturn.add(new CreateItemPresenterBinder());
        return toReturn;
    }

    public class CreateItemPresenterBinder extends moxy.presenter.PresenterField<CatalogFragment> {
        public CreateItemPresenterBinder() {
            super("presenter", null, CatalogListPresenter.class);
        }

        @Override
        public void bind(CatalogFragment target, moxy.MvpPresenter presenter) {
            target.presenter = (CatalogListPresenter) presenter;
        }

        @Override
        public moxy.MvpPresenter<?> providePresenter(final CatalogFragment target) {
            return target.createPresenter();
        }
    }
}
