package com.melvania.arba.new_pack.channel.detail;

import g.c.a.h_2;
import g.c.a.l_2;

/**
 * Returns a new ChannelInfoMulticaster on every call, never a cached one.
 */
public class ChannelInfoPresenterFactory extends l_2 {
    @Override
    public g.c.a.n.a<? extends h_2> a() {
        return new ChannelInfoMulticaster();
    }
}
