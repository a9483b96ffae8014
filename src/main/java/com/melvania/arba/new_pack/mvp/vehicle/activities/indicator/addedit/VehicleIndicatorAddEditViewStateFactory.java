package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit;

import g.c.a.h_2;
import g.c.a.l_2;

/**
 * Each call returns a new view state, so no state is shared.
 */
public class VehicleIndicatorAddEditViewStateFactory extends l_2 {
    @Override
    public g.c.a.n.a<? extends h_2> a() {
        return new VehicleIndicatorAddEditViewState();
    }
}
