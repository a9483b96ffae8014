package com.melvania.arba;

import g.c.a.n.a;

public class AppComponentFactory extends g.c.a.l_2 {
    @Override
    public a<? extends g.c.a.h_2> a() {
        // The raw-type cast lets a new ArbaPresenterComponent fit the declared return type.
        return (a<? extends g.c.a.h_2>) (a) new ArbaPresenterComponent();
    }
}
