/*
 * Moxy view state for the channel post screen. Each ChannelActionView call is wrapped in a
 * ViewCommand and handed to viewCommands, so that its strategy can queue it. The call is then sent
 * to every attached view, and afterApply lets the strategy settle the queue. When a view attaches
 * later, MvpViewState replays the queued commands, so a view created after a call still receives
 * it. All eight methods follow this pattern and differ only in the command class and its strategy.
 */
package com.melvania.arba.new_pack.channel.action;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.responses.CreateChannelCheckResponse;

import java.util.List;

// Records each command in the view state and forwards it to the attached views
public class ChannelPostsMulticaster extends MvpViewState<ChannelActionView> implements ChannelActionView {
    @Override
    public void showJoinCheck(CreateChannelCheckResponse joinCheckResponse) {
        // With OneExecutionStateStrategy, the command stays queued until a view applies it;
        // afterApply then drops it, so it is not replayed on the next attach.
        CreateSelectionSheetEvent event = new CreateSelectionSheetEvent(joinCheckResponse);
        // Passed to viewCommands.beforeApply ahead of the hasNotView() check, so this step runs even when views are skipped.
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        // views holds only the views attached right now, and each one receives the same argument
        // object.
        for (ChannelActionView item : views) {
            item.showJoinCheck(joinCheckResponse);
        }

        // Only reached when every view in views returned normally.
        viewCommands.afterApply(event);
    }

    @Override
    public void showLocationAlert(boolean shouldBlink) {
        // AddToEndSingleStrategy keeps only the latest blink command in the queue: calling true
        // and then false with no view attached leaves just false to replay.
        SetMapBtnBlinkEvent event = new SetMapBtnBlinkEvent(shouldBlink);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (ChannelActionView item : views) {
            item.showLocationAlert(shouldBlink);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showChannelUpdated(ChannelModel channel) {
        JoinRequestedEvent event = new JoinRequestedEvent(channel);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (ChannelActionView item : views) {
            item.showChannelUpdated(channel);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showPosts(List<? extends PostModel> posts) {
        // AddToEndStrategy keeps every call, so two showPosts calls made while detached are both
        // replayed, in order, to the next view. The list reference is stored as it is, so later
        // changes to that list appear in the replay.
        DisplayPostsEvent event = new DisplayPostsEvent(posts);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (ChannelActionView item : views) {
            item.showPosts(posts);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showLoading(boolean visible) {
        // With AddToEndStrategy, showLoading(true) followed by showLoading(false) both stay queued
        // and replay as true then false, so a new view sees both calls and ends with false.
        ShowProgressBarEvent event = new ShowProgressBarEvent(visible);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (ChannelActionView item : views) {
            item.showLoading(visible);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showPostUpdated(PostModel post) {
        UpdatePostEvent event = new UpdatePostEvent(post);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (ChannelActionView item : views) {
            item.showPostUpdated(post);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showSharingDialog() {
        // The command's tag is clearPosts while the view call is showSharingDialog; the tag is
        // only the label given to ViewCommand, and apply decides which method runs.
        ClearPostsEvent event = new ClearPostsEvent();
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (ChannelActionView item : views) {
            item.showSharingDialog();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showMembersCount(int count) {
        // Any int, including zero or a negative value, is forwarded unchanged; nothing here checks
        // the range.
        SetMembersCountEvent event = new SetMembersCountEvent(count);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (ChannelActionView item : views) {
            item.showMembersCount(count);
        }

        viewCommands.afterApply(event);
    }

    /**
     * Carries the blink flag so that apply can replay the last value to a view attached later.
     */
    public class SetMapBtnBlinkEvent extends ViewCommand<ChannelActionView> {
        public final boolean mapBlink;

        SetMapBtnBlinkEvent(boolean mapBlink) {
            super("setMapBtnBlink", AddToEndSingleStrategy.class);
            this.mapBlink = mapBlink;
        }

        @Override
        public void apply(ChannelActionView item) {
            item.showLocationAlert(mapBlink);
        }
    }

    /**
     * Replays showChannelUpdated with the stored channel; as an AddToEndSingle command, only the
     * most recent channel stays in the queue.
     */
    public class JoinRequestedEvent extends ViewCommand<ChannelActionView> {
        public final ChannelModel channel;

        JoinRequestedEvent(ChannelModel channel) {
            super("joinRequested", AddToEndSingleStrategy.class);
            this.channel = channel;
        }

        @Override
        public void apply(ChannelActionView item) {
            item.showChannelUpdated(channel);
        }
    }

    /**
     * Replays showLoading with the stored flag.
     */
    public class ShowProgressBarEvent extends ViewCommand<ChannelActionView> {
        public final boolean visible;

        ShowProgressBarEvent(boolean visible) {
            // Uses AddToEndStrategy, not AddToEndSingleStrategy as the progress events in the other multicasters
            // do.
            super("showProgressBar", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ChannelActionView item) {
            item.showLoading(visible);
        }
    }

    /**
     * Holds the check response for a single delivery; if no view was present at the call, apply
     * runs on a later attach instead.
     */
    public class CreateSelectionSheetEvent extends ViewCommand<ChannelActionView> {
        public final CreateChannelCheckResponse response;

        CreateSelectionSheetEvent(CreateChannelCheckResponse response) {
            // The only event in this class built with OneExecutionStateStrategy.
            super("createSelectionSheet", OneExecutionStateStrategy.class);
            this.response = response;
        }

        @Override
        public void apply(ChannelActionView item) {
            item.showJoinCheck(response);
        }
    }

    public class DisplayPostsEvent extends ViewCommand<ChannelActionView> {
        public final List<? extends PostModel> posts;

        DisplayPostsEvent(List<? extends PostModel> posts) {
            // Shares AddToEndStrategy with ShowProgressBarEvent; the remaining events use AddToEndSingleStrategy.
            super("displayPosts", AddToEndStrategy.class);
            this.posts = posts;
        }

        @Override
        public void apply(ChannelActionView item) {
            item.showPosts(posts);
        }
    }

    /**
     * Only the newest UpdatePostEvent is kept, whatever post it holds, so updates to two different
     * posts made while detached replay just the second.
     */
    public class UpdatePostEvent extends ViewCommand<ChannelActionView> {
        public final PostModel post;

        UpdatePostEvent(PostModel post) {
            super("updatePost", AddToEndSingleStrategy.class);
            this.post = post;
        }

        @Override
        public void apply(ChannelActionView item) {
            item.showPostUpdated(post);
        }
    }

    /**
     * Carries no data; apply only calls showSharingDialog.
     */
    public class ClearPostsEvent extends ViewCommand<ChannelActionView> {
        ClearPostsEvent() {
            super("clearPosts", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ChannelActionView item) {
            item.showSharingDialog();
        }
    }

    /**
     * Only the latest count is kept for replay.
     */
    public class SetMembersCountEvent extends ViewCommand<ChannelActionView> {
        public final int count;

        SetMembersCountEvent(int count) {
            super("setMembersCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(ChannelActionView item) {
            item.showMembersCount(count);
        }
    }
}
