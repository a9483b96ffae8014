/*
 * Relays PluginsView calls from a presenter to the attached views and records each call as a
 * command in viewCommands, so that views which attach later also receive it. Three of the four
 * commands stay queued after delivery, so a reattaching view is replayed the list, item and
 * message calls in the order they were made, while for progress visibility only the newest state
 * is kept.
 */
package com.melvania.arba.new_pack.plugins;

import com.melvania.arba.api.models.Plugin;

import java.util.List;

/**
 * Every method follows one order: command to viewCommands.beforeApply, early return when hasNotView() is true, direct call on
 * each view in views, then viewCommands.afterApply with the same command.
 */
public class PluginListViewState extends moxy.viewstate.MvpViewState<PluginsView> implements PluginsView {

    @Override
    public void onPluginActivated(int index) {
        // UpdateItemCommand is kept with AddToEndStrategy, so each onPluginActivated call made so
        // far is replayed in order to a newly attached view; for example, calls with 2 and then 5
        // replay 2 and then 5.
        UpdateItemCommand command = new UpdateItemCommand(index);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(PluginsView view : this.views) {
            view.onPluginActivated(index);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPurchaseMessage(String eventName) {
        // LogEventCommand stays queued under AddToEndStrategy, so showPurchaseMessage runs again
        // with the same eventName on each view that attaches later, not only on the views present
        // now.
        LogEventCommand command = new LogEventCommand(eventName);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(PluginsView view : this.views) {
            view.showPurchaseMessage(eventName);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading(boolean visible) {
        // AddToEndSingleStrategy drops any earlier ShowProgressBarCommand from viewCommands before
        // adding this one, so a reattaching view gets only the latest flag; for example,
        // showLoading(true) followed by showLoading(false) leaves just false.
        ShowProgressBarCommand command = new ShowProgressBarCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(PluginsView view: this.views) {
            view.showLoading(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPlugins(List<Plugin> categories, String selectionReason, String currencyPosfix) {
        // The command stores the given list reference and both strings without copying them, so a
        // replay passes the list in whatever state it has at replay time.
        InitListCommand command = new InitListCommand(categories, selectionReason, currencyPosfix);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(PluginsView view: this.views) {
            view.showPlugins(categories, selectionReason, currencyPosfix);
        }
        viewCommands.afterApply(command);
    }

    public class InitListCommand extends moxy.viewstate.ViewCommand<PluginsView> {
        public final List<Plugin> plugins;
        public final String selectionReason;
        public final String currencyPosfix;

        InitListCommand(List<Plugin> plugins, String selectionReason, String currencyPosfix) {
            super("initList", moxy.viewstate.strategy.AddToEndStrategy.class);
            this.plugins = plugins;
            this.selectionReason = selectionReason;
            this.currencyPosfix = currencyPosfix;
        }

        @Override
        public void apply(PluginsView mvpView) {
            mvpView.showPlugins(plugins, selectionReason, currencyPosfix);
        }

    }

    public class LogEventCommand extends moxy.viewstate.ViewCommand<PluginsView> {

        public final String eventName;

        LogEventCommand(String eventName) {
            super("logEvent", moxy.viewstate.strategy.AddToEndStrategy.class);
            this.eventName = eventName;
        }

        @Override
        public void apply(PluginsView mvpView) {
            mvpView.showPurchaseMessage(eventName);
        }

    }

    public class UpdateItemCommand extends moxy.viewstate.ViewCommand<PluginsView> {

        public final int index;

        UpdateItemCommand(int index) {
            super("updateItem", moxy.viewstate.strategy.AddToEndStrategy.class);
            this.index = index;
        }

        @Override
        public void apply(PluginsView mvpView) {
            mvpView.onPluginActivated(index);
        }

    }

    public class ShowProgressBarCommand extends moxy.viewstate.ViewCommand<PluginsView> {
        public final boolean visible;

        ShowProgressBarCommand(boolean visible) {
            // Uses moxy.viewstate.strategy.AddToEndSingleStrategy; the other three commands in this class use moxy.viewstate.strategy.AddToEndStrategy.
            super("showProgressBar", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PluginsView mvpView) {
            mvpView.showLoading(visible);
        }

    }
}
