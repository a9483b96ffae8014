/*
 * Records each showLoading call as a ShowLoadingCommand in viewCommands and forwards it to
 * attached MvpView instances, skipping both the forward and afterApply when none are attached.
 */
package com.melvania.arba.new_pack.calculator.stats;

import com.melvania.arba.new_pack.mvp.MvpView;
import com.melvania.arba.new_pack.mvp.ShowLoadingCommand;

/**
 * The filter screen's view has only showLoading.
 */
public class StatsCalculatorView extends moxy.viewstate.MvpViewState<MvpView> implements MvpView {

    @Override
    public void showLoading(boolean show) {
        ShowLoadingCommand<MvpView> command = new ShowLoadingCommand<>(show);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (MvpView view : views) view.showLoading(show);
        viewCommands.afterApply(command);
    }
}
