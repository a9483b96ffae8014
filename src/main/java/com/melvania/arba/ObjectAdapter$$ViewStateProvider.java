/*
 * Gives Moxy a new ArbaPresenterComponent as the view state; the cast through the raw MvpViewState
 * type lets it pass as one.
 */
package com.melvania.arba;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ObjectAdapter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return (MvpViewState<? extends MvpView>) (MvpViewState) new ArbaPresenterComponent();
    }
}
