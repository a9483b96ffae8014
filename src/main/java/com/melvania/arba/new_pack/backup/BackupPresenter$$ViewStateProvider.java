/*
 * Moxy view-state provider for the backup presenter; getViewState returns the object Moxy uses as
 * that presenter's view state.
 */
package com.melvania.arba.new_pack.backup;

import moxy.MvpView;
import moxy.ViewStateProvider;

public class BackupPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        // Every call builds a new SyncPresenter.
        return new SyncPresenter();
    }
}
