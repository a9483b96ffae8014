package com.melvania.arba.new_pack.calculator.fuel;

import g.c.a.h_2;
import g.c.a.l_2;

public class FuelCalculatorProvider extends l_2 {
    @Override
    public g.c.a.n.a<? extends h_2> a() {
        // Every call builds a new FuelCalculatorPresenter.
        return new FuelCalculatorPresenter();
    }
}
