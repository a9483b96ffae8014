/*
 * Supplies a new ChannelsViewProxy on each getViewState() call, the view state that records and
 * forwards MembershipView calls.
 */
package com.melvania.arba.new_pack.membership;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;


/**
 * Provides {@link ChannelsViewProxy} as the view state.
 */

public class MembershipPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ChannelsViewProxy();
    }
}
