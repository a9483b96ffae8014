/*
 * Each call returns a new ChannelPostsMulticaster as the view state through which
 * ChannelActionPresenter commands reach its views.
 */
package com.melvania.arba.new_pack.channel.action;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;


public class ChannelActionPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ChannelPostsMulticaster();
    }
}
