/*
 * Forwards TankCalculatorView calls to every attached view and records each one in viewCommands,
 * so Moxy can replay it to views that attach later. showCalculatorResult wraps the CalculatorModel
 * in SetStatsCommand, while showLoading uses the generic ShowLoadingCommand typed to
 * TankCalculatorView.
 */
package com.melvania.arba.new_pack.calculator.fuel;

import com.melvania.arba.api.models.CalculatorModel;
import com.melvania.arba.new_pack.mvp.ShowLoadingCommand;

public class FuelCalculatorPresenter extends moxy.viewstate.MvpViewState<TankCalculatorView>
    implements TankCalculatorView{
    @Override
    public void showCalculatorResult(CalculatorModel model) {
        final SetStatsCommand command = new SetStatsCommand(model);
        this.viewCommands.beforeApply(command);
        // The command has already gone to viewCommands.beforeApply. When hasNotView() is true, the views are skipped and
        // viewCommands.afterApply is not called.
        if(this.hasNotView()) {
            return;
        }

        for(final TankCalculatorView view: this.views) {
            view.showCalculatorResult(model);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showLoading(boolean show) {
        ShowLoadingCommand<TankCalculatorView> command = new ShowLoadingCommand<>(show);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) return;
        for (TankCalculatorView view : this.views) view.showLoading(show);
        this.viewCommands.afterApply(command);
    }

    public class SetStatsCommand extends moxy.viewstate.ViewCommand<TankCalculatorView> {
        public final CalculatorModel model;
        SetStatsCommand(final CalculatorModel model) {
            // AddToEndStrategy appends without removing earlier SetStatsCommand entries. After two
            // results, a newly attached view gets showCalculatorResult twice, oldest model first.
            super("setStats", moxy.viewstate.strategy.AddToEndStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(final TankCalculatorView view) {
            view.showCalculatorResult(this.model);
        }
    }
}
