package com.melvania.arba.new_pack.calculator.stats;

import g.c.a.h_2;
import g.c.a.l_2;

public class StatsCalculatorProvider extends l_2 {
    @Override
    public g.c.a.n.a<? extends h_2> a() {
        // StatsCalculatorView is typed on Object, so this cast is raw and unchecked.
        return (g.c.a.n.a<? extends h_2>) (g.c.a.n.a) new StatsCalculatorView();
    }
}
