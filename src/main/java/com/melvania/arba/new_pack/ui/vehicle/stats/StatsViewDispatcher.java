package com.melvania.arba.new_pack.ui.vehicle.stats;

import com.melvania.arba.api.models.StatsModel;

/**
 * Each view method wraps its argument in an event, passes it to viewCommands.beforeApply, returns early when hasNotView() is
 * true, otherwise forwards to every view in views and then passes the same event to viewCommands.afterApply.
 */
public class StatsViewDispatcher extends moxy.viewstate.MvpViewState<CarStatsView> implements CarStatsView {
    @Override
    public void showStats(StatsModel statsData) {
        // The event is built before the hasNotView() check, so viewCommands.beforeApply receives it even on the early-return
        // path.
        SetStatsDataEvent event = new SetStatsDataEvent(statsData);
        viewCommands.beforeApply(event);
        // When hasNotView() is true, no view in views is called and viewCommands.afterApply never gets this event.
        if (hasNotView()) {
            return;
        }
        for (CarStatsView view : views) {
            view.showStats(statsData);
        }
        // Reached only after every view in views has had the call.
        viewCommands.afterApply(event);
    }

    @Override
    public void showDateRange(String range) {
        SetPeriodEvent event = new SetPeriodEvent(range);
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (CarStatsView view : views) {
            view.showDateRange(range);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void showPeriodYear(String range) {
        SetMonthPeriodEvent event = new SetMonthPeriodEvent(range);
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (CarStatsView view : views) {
            view.showPeriodYear(range);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void showLoading(boolean show) {
        ShowProgressBarEvent event = new ShowProgressBarEvent(show);
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (CarStatsView view : views) {
            view.showLoading(show);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void showCurrencyName(String currencyName) {
        SetExpensesIncomesCurrencyEvent event = new SetExpensesIncomesCurrencyEvent(currencyName);
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (CarStatsView view : views) {
            view.showCurrencyName(currencyName);
        }
        viewCommands.afterApply(event);
    }

    /**
     * Calling apply(view) repeats showStats with the stored model. The field holds the same reference
     * that was passed in, not a copy.
     */
    public class SetStatsDataEvent extends moxy.viewstate.ViewCommand<CarStatsView> {
        public final StatsModel statsData;

        SetStatsDataEvent(StatsModel data) {
            super("setStatsData", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            statsData = data;
        }

        @Override
        public void apply(CarStatsView view) {
            view.showStats(statsData);
        }
    }

    public class SetPeriodEvent extends moxy.viewstate.ViewCommand<CarStatsView> {
        public final String period;

        SetPeriodEvent(String range) {
            super("setPeriod", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            period = range;
        }

        @Override
        public void apply(CarStatsView view) {
            view.showDateRange(period);
        }
    }

    public class SetMonthPeriodEvent extends moxy.viewstate.ViewCommand<CarStatsView> {
        public final String monthPeriod;

        SetMonthPeriodEvent(String period) {
            super("setMonthPeriod", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            monthPeriod = period;
        }

        @Override
        public void apply(CarStatsView view) {
            view.showPeriodYear(monthPeriod);
        }
    }

    public class ShowProgressBarEvent extends moxy.viewstate.ViewCommand<CarStatsView> {
        public final boolean visible;

        ShowProgressBarEvent(boolean visible) {
            // Unlike the other stats events, this one passes moxy.viewstate.strategy.AddToEndSingleStrategy.class.
            super("showProgressBar", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(CarStatsView view) {
            view.showLoading(visible);
        }
    }

    public class SetExpensesIncomesCurrencyEvent extends moxy.viewstate.ViewCommand<CarStatsView> {
        public final String currency;

        SetExpensesIncomesCurrencyEvent(String currencyName) {
            super("setExpensesIncomesCurrency", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            currency = currencyName;
        }

        @Override
        public void apply(CarStatsView view) {
            view.showCurrencyName(currency);
        }
    }
}
