package com.melvania.arba.new_pack.register;

import g.c.a.h_2;
import g.c.a.l_2;

/**
 * Each call to a() returns a new SocialMulticaster, never a shared one.
 */
public class SocialPresenterFactory extends l_2 {
    @Override
    public g.c.a.n.a<? extends h_2> a() {
        return new SocialMulticaster();
    }
}
