/*
 * Gives each CatalogListPresenter a new CreateItemViewState that records view commands and replays
 * them to attached views.
 */
package com.melvania.arba.new_pack.catalog;

import moxy.MvpView;
import moxy.ViewStateProvider;

public class CatalogListPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return new CreateItemViewState();
    }

}
