package com.melvania.arba.new_pack.ui.vehicle.specs;

import g.c.a.h_2;
import g.c.a.l_2;

public class SpecsPresenterFactory extends l_2 {
    @Override
    public g.c.a.n.a<? extends h_2> a() {
        // Returns a fresh dispatcher on every call.
        return new SpecsViewDispatcher();
    }
}
