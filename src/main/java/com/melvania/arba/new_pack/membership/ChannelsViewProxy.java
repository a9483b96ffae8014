/*
 * Mirrors each MembershipView call from a presenter into a command queue and then on to the
 * attached views, so that a view which attaches later can be brought up to date by replaying the
 * queue. Each of the three forwarding methods wraps its argument in a nested command, hands it to
 * viewCommands, calls each view in views, and then reports completion. Each command's apply()
 * repeats the same view call on replay. All three commands use AddToEndSingleStrategy, so at most
 * one command per tag stays queued.
 */
package com.melvania.arba.new_pack.membership;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import com.melvania.arba.api.models.ChannelModel;

import java.util.List;

/**
 * View state that records each view call as a command and forwards it to the attached views.
 */
public class ChannelsViewProxy extends MvpViewState<MembershipView> implements MembershipView {

    /**
     * The command reaches beforeApply before the hasNotView() check, and afterApply only after every view in views was
     * called.
     */
    @Override
    public void showRecommendedChannels(List<? extends ChannelModel> recommended) {
        SetRecommendedAction action = new SetRecommendedAction(recommended);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (MembershipView view : views) {
            view.showRecommendedChannels(recommended);
        }
        viewCommands.afterApply(action);
    }

    @Override
    public void showMyChannels(List<? extends ChannelModel> myChannels) {
        // SetVehicleChannelsAction carries the tag setVehicleChannels. Under
        // AddToEndSingleStrategy, a new call removes any queued command with that tag before
        // adding itself, so only the last list given to showMyChannels is replayed.
        SetVehicleChannelsAction action = new SetVehicleChannelsAction(myChannels);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (MembershipView view : views) {
            view.showMyChannels(myChannels);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Both channel commands pass AddToEndSingleStrategy.class. Each keeps its list by reference, so later
     * changes to the list show on replay.
     */
    public class SetVehicleChannelsAction extends ViewCommand<MembershipView> {
        public final List<? extends ChannelModel> channels;

        SetVehicleChannelsAction(List<? extends ChannelModel> channels) {
            super("setVehicleChannels", AddToEndSingleStrategy.class);
            this.channels = channels;
        }

        @Override
        public void apply(MembershipView view) {
            view.showMyChannels(channels);
        }
    }

    @Override
    public void showLoading(boolean show) {
        // Example: showLoading(true) and then showLoading(false), both while hasNotView() is true,
        // leave just the false command under the showLoading tag. A view that attaches afterwards
        // therefore sees loading hidden rather than both states in turn.
        ShowLoadingAction action = new ShowLoadingAction(show);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (MembershipView view : views) {
            view.showLoading(show);
        }
        viewCommands.afterApply(action);
    }

    public class ShowLoadingAction extends ViewCommand<MembershipView> {
        public final boolean show;

        ShowLoadingAction(boolean show) {
            super("showLoading", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(MembershipView view) {
            view.showLoading(show);
        }
    }

    public class SetRecommendedAction extends ViewCommand<MembershipView> {
        public final List<? extends ChannelModel> channels;

        SetRecommendedAction(List<? extends ChannelModel> channels) {
            // The tag setRecommended differs from setVehicleChannels, so a queued recommended list
            // and a queued own-channels list don't displace each other, and both are replayed to a
            // newly attached view.
            super("setRecommended", AddToEndSingleStrategy.class);
            this.channels = channels;
        }

        @Override
        public void apply(MembershipView view) {
            view.showRecommendedChannels(channels);
        }
    }
}
