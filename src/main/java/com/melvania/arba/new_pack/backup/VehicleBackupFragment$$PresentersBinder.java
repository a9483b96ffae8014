/*
 * Tells Moxy how to give VehicleBackupFragment its BackupPresenter. The list holds one field
 * binding. It builds the presenter with the fragment's createPresenter and writes it back into the
 * fragment's presenter field.
 */
package com.melvania.arba.new_pack.backup;

import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

public class VehicleBackupFragment$$PresentersBinder extends PresenterBinder<VehicleBackupFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super VehicleBackupFragment>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super VehicleBackupFragment>> list = new ArrayList<>(1);
        list.add(new SyncPresenterBinding());
        return list;
    }

    public class SyncPresenterBinding extends moxy.presenter.PresenterField<VehicleBackupFragment> {

        public SyncPresenterBinding(){
            // The tag "presenter" keys the BackupPresenter that Moxy stores for this fragment, so
            // a stored one is bound again instead of a new one being built.
            super("presenter", null, BackupPresenter.class);
        }

        @Override
        public void bind(VehicleBackupFragment instance, moxy.MvpPresenter presenter) {
            instance.presenter = (BackupPresenter) presenter;
        }

        @Override
        public  moxy.MvpPresenter<?> providePresenter(final VehicleBackupFragment arg) {
            return arg.createPresenter();
        }
    }
}
