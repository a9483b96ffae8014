package com.melvania.arba.new_pack.plugins;

import g.c.a.h_2;
import g.c.a.l_2;

public class PluginViewStateFactory extends l_2 {

    /**
     * Returns a fresh PluginListViewState on every call; nothing is cached.
     */
    @Override
    public g.c.a.n.a<? extends h_2> a() {
        return new PluginListViewState();
    }
}
