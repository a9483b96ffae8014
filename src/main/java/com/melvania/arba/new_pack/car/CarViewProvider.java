package com.melvania.arba.new_pack.car;

import g.c.a.h_2;
import g.c.a.l_2;

public class CarViewProvider extends l_2 {
    @Override
    public g.c.a.n.a<? extends h_2> a() {
        // Every call returns a new CarPresenter.
        return new CarPresenter();
    }
}
