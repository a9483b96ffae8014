package com.melvania.arba.new_pack.garage.detail;

import g.c.a.h_2;
import g.c.a.l_2;

public class VehicleListViewStateFactory extends l_2 {

    /**
     * Returns a fresh VehicleListViewState on every call; nothing is cached.
     */
    @Override
    public g.c.a.n.a<? extends h_2> a() {
        return new VehicleListViewState();
    }
}
