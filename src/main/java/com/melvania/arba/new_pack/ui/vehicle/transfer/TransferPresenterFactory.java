package com.melvania.arba.new_pack.ui.vehicle.transfer;

import g.c.a.h_2;
import g.c.a.l_2;

public class TransferPresenterFactory extends l_2 {
    @Override
    public g.c.a.n.a<? extends h_2> a() {
        // Returns a fresh dispatcher on every call.
        return new TransferViewDispatcher();
    }
}
