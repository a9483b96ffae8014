package com.melvania.arba.new_pack.mvp.getlocation;

import g.c.a.h_2;
import g.c.a.l_2;

/**
 * Each call returns a new view state, never a shared instance.
 */
public class GetLocationViewStateFactory extends l_2 {
    @Override
    public g.c.a.n.a<? extends h_2> a() {
        // The view state is typed to Object, so it goes through a raw cast
        return (g.c.a.n.a<? extends h_2>) (g.c.a.n.a) new GetLocationViewState();
    }
}
