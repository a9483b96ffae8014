package com.melvania.arba.new_pack.channel.action;

import g.c.a.h_2;
import g.c.a.l_2;

/**
 * Returns a new ChannelPostsMulticaster on every call, never a shared one.
 */
public class ChannelPostsPresenterFactory extends l_2 {
    @Override
    public g.c.a.n.a<? extends h_2> a() {
        return new ChannelPostsMulticaster();
    }
}
