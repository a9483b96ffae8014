package com.melvania.arba.new_pack.plugins;

import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

public class PluginPresenterBinders extends i_2<PluginsFragment> {

    @Override
    public List<g.c.a.m.a<PluginsFragment>> a() {
        // Single binder, so the list never grows past its initial capacity of one.
        List<g.c.a.m.a<PluginsFragment>> toReturn = new ArrayList<>(1);
        toReturn.add(new PluginPresenterBinder());
        return toReturn;
    }

    public class PluginPresenterBinder extends g.c.a.m.a<PluginsFragment> {
        public PluginPresenterBinder() {
            super("presenter", null, PluginsPresenter.class);
        }

        @Override
        public void a(PluginsFragment target, g.c.a.f_2 presenter) {
            // The cast must agree with PluginsPresenter given to super, or it throws
            // ClassCastException.
            target.presenter = (PluginsPresenter) presenter;
        }

        @Override
        public g.c.a.f_2<?> d(final PluginsFragment target) {
            return target.newPresenter();
        }
    }
}
