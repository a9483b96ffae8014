package com.melvania.arba.new_pack.main;

import com.melvania.arba.new_pack.ui.speed.SpeedViewDispatcher;

import g.c.a.h_2;
import g.c.a.l_2;

public class MainPresenterFactory extends l_2 {
    /**
     * Every call returns a new SpeedViewDispatcher; no instance is kept or reused here.
     */
    @Override
    public g.c.a.n.a<? extends h_2> a() {
        return new SpeedViewDispatcher();
    }
}
