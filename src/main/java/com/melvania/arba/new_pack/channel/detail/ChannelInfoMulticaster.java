/*
 * Moxy view state for the channel detail screen. Each ChannelDetailView call becomes a ViewCommand
 * that viewCommands queues, is sent to every attached view, and is then settled by afterApply. All
 * four commands use AddToEndSingleStrategy, so the queue holds at most the latest command of each
 * kind, and a newly attached view is replayed just those.
 */
package com.melvania.arba.new_pack.channel.detail;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import com.melvania.arba.api.models.ChannelModel;

// Records each command in the view state and forwards it to the attached views
public class ChannelInfoMulticaster extends MvpViewState<ChannelDetailView> implements ChannelDetailView {
    @Override
    public void showChannelUpdate(ChannelModel channel) {
        InitToolbarEvent event = new InitToolbarEvent(channel);
        // viewCommands.beforeApply gets the event before the hasNotView() check, so it runs even when no view is called.
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        // A view that attaches after this loop receives the command through replay instead.
        for (ChannelDetailView item : views) {
            item.showChannelUpdate(channel);
        }

        // Runs only once every view in views returned; a view that throws prevents it.
        viewCommands.afterApply(event);
    }

    @Override
    public void showChannel(ChannelModel channel) {
        // Replaces any queued SetChannelModelEvent, so after showChannel(a) and then
        // showChannel(b) while detached, only b is replayed.
        SetChannelModelEvent event = new SetChannelModelEvent(channel);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (ChannelDetailView item : views) {
            item.showChannel(channel);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showLoading(boolean visible) {
        // Unlike the post screen's progress event, only the last visibility survives here: calling
        // true and then false queues just false.
        ShowProgressBarEvent event = new ShowProgressBarEvent(visible);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (ChannelDetailView item : views) {
            item.showLoading(visible);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showChannelNotFound(String errorMsg) {
        // errorMsg is stored and replayed unchanged, including a null value.
        ShowNotFoundEvent event = new ShowNotFoundEvent(errorMsg);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (ChannelDetailView item : views) {
            item.showChannelNotFound(errorMsg);
        }

        viewCommands.afterApply(event);
    }

    /**
     * Replays showChannelUpdate with the stored channel; its tag, initToolbar, is only the label
     * given to ViewCommand.
     */
    public class InitToolbarEvent extends ViewCommand<ChannelDetailView> {
        public final ChannelModel channel;

        InitToolbarEvent(ChannelModel channel) {
            // All four events here pass AddToEndSingleStrategy, unlike most events in SocialMulticaster.
            super("initToolbar", AddToEndSingleStrategy.class);
            this.channel = channel;
        }

        @Override
        public void apply(ChannelDetailView item) {
            item.showChannelUpdate(channel);
        }
    }

    public class SetChannelModelEvent extends ViewCommand<ChannelDetailView> {
        public final ChannelModel channel;

        SetChannelModelEvent(ChannelModel channel) {
            super("setChannelModel", AddToEndSingleStrategy.class);
            this.channel = channel;
        }

        @Override
        public void apply(ChannelDetailView item) {
            item.showChannel(channel);
        }
    }

    /**
     * message holds the errorMsg from showChannelNotFound for replay.
     */
    public class ShowNotFoundEvent extends ViewCommand<ChannelDetailView> {
        public final String message;

        ShowNotFoundEvent(String message) {
            super("showNotFound", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChannelDetailView item) {
            item.showChannelNotFound(message);
        }
    }

    /**
     * Replays showLoading with the stored flag.
     */
    public class ShowProgressBarEvent extends ViewCommand<ChannelDetailView> {
        public final boolean visible;

        ShowProgressBarEvent(boolean visible) {
            super("showProgressBar", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ChannelDetailView item) {
            item.showLoading(visible);
        }
    }
}
