package com.melvania.arba.new_pack.plugins;

import com.melvania.arba.api.models.Plugin;

import java.util.List;

/**
 * Every method follows one order: command to a.b, early return when g() is true, direct call on
 * each view in b, then a.a with the same command.
 */
public class PluginListViewState extends g.c.a.n.a<PluginsView> implements PluginsView {

    @Override
    public void onPluginActivated(int index) {
        UpdateItemCommand command = new UpdateItemCommand(index);
        a.b(command);
        if (g()) {
            return;
        }
        for(PluginsView view : this.b) {
            view.onPluginActivated(index);
        }
        a.a(command);
    }

    @Override
    public void showPurchaseMessage(String eventName) {
        LogEventCommand command = new LogEventCommand(eventName);
        a.b(command);
        if (g()) {
            return;
        }
        for(PluginsView view : this.b) {
            view.showPurchaseMessage(eventName);
        }
        a.a(command);
    }

    @Override
    public void showLoading(boolean visible) {
        ShowProgressBarCommand command = new ShowProgressBarCommand(visible);
        a.b(command);
        if (g()) {
            return;
        }
        for(PluginsView view: this.b) {
            view.showLoading(visible);
        }
        a.a(command);
    }

    @Override
    public void showPlugins(List<Plugin> categories, String selectionReason, String currencyPosfix) {
        // The list is stored by reference, not copied, so later changes to it show up when this
        // command's a method runs afterwards.
        InitListCommand command = new InitListCommand(categories, selectionReason, currencyPosfix);
        a.b(command);
        if (g()) {
            return;
        }
        for(PluginsView view: this.b) {
            view.showPlugins(categories, selectionReason, currencyPosfix);
        }
        a.a(command);
    }

    public class InitListCommand extends g.c.a.n.b<PluginsView> {
        public final List<Plugin> plugins;
        public final String selectionReason;
        public final String currencyPosfix;

        InitListCommand(List<Plugin> plugins, String selectionReason, String currencyPosfix) {
            super("initList", g.c.a.n.d.c.class);
            this.plugins = plugins;
            this.selectionReason = selectionReason;
            this.currencyPosfix = currencyPosfix;
        }

        @Override
        public void a(PluginsView mvpView) {
            mvpView.showPlugins(plugins, selectionReason, currencyPosfix);
        }

    }

    /**
     * Despite its tag "logEvent", this command only calls showPurchaseMessage with the stored
     * name.
     */
    public class LogEventCommand extends g.c.a.n.b<PluginsView> {

        public final String eventName;

        LogEventCommand(String eventName) {
            super("logEvent", g.c.a.n.d.c.class);
            this.eventName = eventName;
        }

        @Override
        public void a(PluginsView mvpView) {
            mvpView.showPurchaseMessage(eventName);
        }

    }

    /**
     * No bounds check is made on index here; the view receives it unchanged.
     */
    public class UpdateItemCommand extends g.c.a.n.b<PluginsView> {

        public final int index;

        UpdateItemCommand(int index) {
            super("updateItem", g.c.a.n.d.c.class);
            this.index = index;
        }

        @Override
        public void a(PluginsView mvpView) {
            mvpView.onPluginActivated(index);
        }

    }

    public class ShowProgressBarCommand extends g.c.a.n.b<PluginsView> {
        public final boolean visible;

        ShowProgressBarCommand(boolean visible) {
            // Uses g.c.a.n.d.a; the other three commands in this class use g.c.a.n.d.c.
            super("showProgressBar", g.c.a.n.d.a.class);
            this.visible = visible;
        }

        @Override
        public void a(PluginsView mvpView) {
            mvpView.showLoading(visible);
        }

    }
}
