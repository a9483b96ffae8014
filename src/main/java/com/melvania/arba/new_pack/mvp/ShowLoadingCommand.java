package com.melvania.arba.new_pack.mvp;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * The view states' command for MvpView.showLoading, which every view of these presenters has.
 */
public class ShowLoadingCommand<V extends MvpView> extends ViewCommand<V> {
    public final boolean show;

    public ShowLoadingCommand(boolean show) {
        super("showLoading", AddToEndSingleStrategy.class);
        this.show = show;
    }

    @Override
    public void apply(V view) {
        view.showLoading(show);
    }
}
