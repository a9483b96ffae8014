/*
 * Supplies Moxy with the view state for PluginsPresenter, a new PluginListViewState on each call.
 */
package com.melvania.arba.new_pack.plugins;

import moxy.MvpView;
import moxy.ViewStateProvider;

public class PluginsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return new PluginListViewState();
    }
}
