/*
 * Builds a new ChannelInfoMulticaster on each call, so two ChannelDetailPresenter instances do not
 * share recorded commands.
 */
package com.melvania.arba.new_pack.channel.detail;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;


public class ChannelDetailPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ChannelInfoMulticaster();
    }
}
