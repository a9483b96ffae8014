package com.melvania.arba.new_pack.ui.vehicle.stats;

import com.melvania.arba.api.models.StatsModel;

/**
 * Each view method wraps its argument in an event, passes it to a.b, returns early when g() is
 * true, otherwise forwards to every view in b and then passes the same event to a.a.
 */
public class StatsViewDispatcher extends g.c.a.n.a<CarStatsView> implements CarStatsView {
    @Override
    public void showStats(StatsModel statsData) {
        // The event is built before the g() check, so a.b receives it even on the early-return
        // path.
        SetStatsDataEvent event = new SetStatsDataEvent(statsData);
        a.b(event);
        // When g() is true, no view in b is called and a.a never gets this event.
        if (g()) {
            return;
        }
        for (CarStatsView view : b) {
            view.showStats(statsData);
        }
        // Reached only after every view in b has had the call.
        a.a(event);
    }

    @Override
    public void showDateRange(String range) {
        SetPeriodEvent event = new SetPeriodEvent(range);
        a.b(event);
        if (g()) {
            return;
        }
        for (CarStatsView view : b) {
            view.showDateRange(range);
        }
        a.a(event);
    }

    @Override
    public void showPeriodYear(String range) {
        SetMonthPeriodEvent event = new SetMonthPeriodEvent(range);
        a.b(event);
        if (g()) {
            return;
        }
        for (CarStatsView view : b) {
            view.showPeriodYear(range);
        }
        a.a(event);
    }

    @Override
    public void showLoading(boolean show) {
        ShowProgressBarEvent event = new ShowProgressBarEvent(show);
        a.b(event);
        if (g()) {
            return;
        }
        for (CarStatsView view : b) {
            view.showLoading(show);
        }
        a.a(event);
    }

    @Override
    public void showCurrencyName(String currencyName) {
        SetExpensesIncomesCurrencyEvent event = new SetExpensesIncomesCurrencyEvent(currencyName);
        a.b(event);
        if (g()) {
            return;
        }
        for (CarStatsView view : b) {
            view.showCurrencyName(currencyName);
        }
        a.a(event);
    }

    /**
     * Calling a(view) repeats showStats with the stored model. The field holds the same reference
     * that was passed in, not a copy.
     */
    public class SetStatsDataEvent extends g.c.a.n.b<CarStatsView> {
        public final StatsModel statsData;

        SetStatsDataEvent(StatsModel data) {
            super("setStatsData", g.c.a.n.d.d.class);
            statsData = data;
        }

        @Override
        public void a(CarStatsView view) {
            view.showStats(statsData);
        }
    }

    public class SetPeriodEvent extends g.c.a.n.b<CarStatsView> {
        public final String period;

        SetPeriodEvent(String range) {
            super("setPeriod", g.c.a.n.d.d.class);
            period = range;
        }

        @Override
        public void a(CarStatsView view) {
            view.showDateRange(period);
        }
    }

    public class SetMonthPeriodEvent extends g.c.a.n.b<CarStatsView> {
        public final String monthPeriod;

        SetMonthPeriodEvent(String period) {
            super("setMonthPeriod", g.c.a.n.d.d.class);
            monthPeriod = period;
        }

        @Override
        public void a(CarStatsView view) {
            view.showPeriodYear(monthPeriod);
        }
    }

    public class ShowProgressBarEvent extends g.c.a.n.b<CarStatsView> {
        public final boolean visible;

        ShowProgressBarEvent(boolean visible) {
            // Unlike the other stats events, this one passes g.c.a.n.d.a.class.
            super("showProgressBar", g.c.a.n.d.a.class);
            this.visible = visible;
        }

        @Override
        public void a(CarStatsView view) {
            view.showLoading(visible);
        }
    }

    public class SetExpensesIncomesCurrencyEvent extends g.c.a.n.b<CarStatsView> {
        public final String currency;

        SetExpensesIncomesCurrencyEvent(String currencyName) {
            super("setExpensesIncomesCurrency", g.c.a.n.d.d.class);
            currency = currencyName;
        }

        @Override
        public void a(CarStatsView view) {
            view.showCurrencyName(currency);
        }
    }
}
