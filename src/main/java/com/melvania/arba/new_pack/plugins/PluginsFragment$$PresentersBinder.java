/*
 * Lets Moxy fill PluginsFragment's presenter field. Its single binding has the fragment's
 * newPresenter() build a PluginsPresenter. Moxy then sets that presenter into the fragment through
 * bind.
 */
package com.melvania.arba.new_pack.plugins;

import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

public class PluginsFragment$$PresentersBinder extends PresenterBinder<PluginsFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super PluginsFragment>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super PluginsFragment>> toReturn = new ArrayList<>(1);
        toReturn.add(new PluginPresenterBinder());
        return toReturn;
    }

    public class PluginPresenterBinder extends moxy.presenter.PresenterField<PluginsFragment> {
        public PluginPresenterBinder() {
            // PluginsPresenter.class must agree with the cast in bind(), or assigning the
            // presenter throws ClassCastException.
            super("presenter", null, PluginsPresenter.class);
        }

        @Override
        public void bind(PluginsFragment target, moxy.MvpPresenter presenter) {
            target.presenter = (PluginsPresenter) presenter;
        }

        @Override
        public moxy.MvpPresenter<?> providePresenter(final PluginsFragment target) {
            // The fragment's factory is named newPresenter() here.
            return target.newPresenter();
        }
    }
}
