package com.melvania.arba.new_pack.backup;

import g.c.a.i_2;

import java.util.ArrayList;
import java.util.List;

public class SyncModule extends i_2<VehicleBackupFragment> {

    @Override
    public List<g.c.a.m.a<VehicleBackupFragment>> a() {
        // There is a single binding, so the list has capacity one.
        List<g.c.a.m.a<VehicleBackupFragment>> list = new ArrayList<>(1);
        list.add(new SyncPresenterBinding());
        return list;
    }

    public class SyncPresenterBinding extends g.c.a.m.a<VehicleBackupFragment> {

        public SyncPresenterBinding(){
            // The binding is keyed by "presenter" and BackupPresenter.class; a() casts to that
            // type.
            super("presenter", null, BackupPresenter.class);
        }

        @Override
        public void a(VehicleBackupFragment instance, g.c.a.f_2 presenter) {
            instance.presenter = (BackupPresenter) presenter;
        }

        @Override
        public  g.c.a.f_2<?> d(final VehicleBackupFragment arg) {
            return arg.createPresenter();
        }
    }
}
