package com.melvania.arba.new_pack.vehicle.timeline;

import g.c.a.h_2;
import g.c.a.l_2;

public class CalculatorViewProvider extends l_2 {
    @Override
    public g.c.a.n.a<? extends h_2> a() {
        // CalculatorView is typed on Object, so it needs a raw, unchecked double cast to fit the
        // return type.
        return (g.c.a.n.a<? extends h_2>) (g.c.a.n.a) new CalculatorView();
    }
}
