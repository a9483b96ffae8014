package com.melvania.arba.new_pack.channel.action;

import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.responses.CreateChannelCheckResponse;

import java.util.List;

// Records each command in the view state and forwards it to the attached views
public class ChannelPostsMulticaster extends g.c.a.n.a<ChannelActionView> implements ChannelActionView {
    @Override
    public void showJoinCheck(CreateChannelCheckResponse joinCheckResponse) {
        // Tagged "createSelectionSheet"; replay calls showJoinCheck with the stored response.
        CreateSelectionSheetEvent event = new CreateSelectionSheetEvent(joinCheckResponse);
        // Passed to a.b ahead of the g() check, so this step runs even when views are skipped.
        a.b(event);
        if (g()) return;

        for (ChannelActionView item : b) {
            item.showJoinCheck(joinCheckResponse);
        }

        // Only reached when every view in b returned normally.
        a.a(event);
    }

    @Override
    public void showLocationAlert(boolean shouldBlink) {
        // The tag names a map button blink; replay calls showLocationAlert with the same flag.
        SetMapBtnBlinkEvent event = new SetMapBtnBlinkEvent(shouldBlink);
        a.b(event);
        if (g()) return;

        for (ChannelActionView item : b) {
            item.showLocationAlert(shouldBlink);
        }

        a.a(event);
    }

    @Override
    public void showChannelUpdated(ChannelModel channel) {
        // Named JoinRequestedEvent but replays showChannelUpdated with the same channel.
        JoinRequestedEvent event = new JoinRequestedEvent(channel);
        a.b(event);
        if (g()) return;

        for (ChannelActionView item : b) {
            item.showChannelUpdated(channel);
        }

        a.a(event);
    }

    @Override
    public void showPosts(List<? extends PostModel> posts) {
        // The list reference is stored, not copied, so later changes to it reach replay.
        DisplayPostsEvent event = new DisplayPostsEvent(posts);
        a.b(event);
        if (g()) return;

        for (ChannelActionView item : b) {
            item.showPosts(posts);
        }

        a.a(event);
    }

    @Override
    public void showLoading(boolean visible) {
        ShowProgressBarEvent event = new ShowProgressBarEvent(visible);
        a.b(event);
        if (g()) return;

        for (ChannelActionView item : b) {
            item.showLoading(visible);
        }

        a.a(event);
    }

    @Override
    public void showPostUpdated(PostModel post) {
        UpdatePostEvent event = new UpdatePostEvent(post);
        a.b(event);
        if (g()) return;

        for (ChannelActionView item : b) {
            item.showPostUpdated(post);
        }

        a.a(event);
    }

    @Override
    public void showSharingDialog() {
        // Tagged "clearPosts" though it replays showSharingDialog; it carries no data.
        ClearPostsEvent event = new ClearPostsEvent();
        a.b(event);
        if (g()) return;

        for (ChannelActionView item : b) {
            item.showSharingDialog();
        }

        a.a(event);
    }

    @Override
    public void showMembersCount(int count) {
        // The count is stored as given; zero or negative values are not filtered.
        SetMembersCountEvent event = new SetMembersCountEvent(count);
        a.b(event);
        if (g()) return;

        for (ChannelActionView item : b) {
            item.showMembersCount(count);
        }

        a.a(event);
    }

    public class SetMapBtnBlinkEvent extends g.c.a.n.b<ChannelActionView> {
        public final boolean mapBlink;

        SetMapBtnBlinkEvent(boolean mapBlink) {
            super("setMapBtnBlink", g.c.a.n.d.a.class);
            this.mapBlink = mapBlink;
        }

        @Override
        public void a(ChannelActionView item) {
            item.showLocationAlert(mapBlink);
        }
    }

    public class JoinRequestedEvent extends g.c.a.n.b<ChannelActionView> {
        public final ChannelModel channel;

        JoinRequestedEvent(ChannelModel channel) {
            super("joinRequested", g.c.a.n.d.a.class);
            this.channel = channel;
        }

        @Override
        public void a(ChannelActionView item) {
            item.showChannelUpdated(channel);
        }
    }

    public class ShowProgressBarEvent extends g.c.a.n.b<ChannelActionView> {
        public final boolean visible;

        ShowProgressBarEvent(boolean visible) {
            // Uses g.c.a.n.d.c, not g.c.a.n.d.a as the progress events in the other multicasters
            // do.
            super("showProgressBar", g.c.a.n.d.c.class);
            this.visible = visible;
        }

        @Override
        public void a(ChannelActionView item) {
            item.showLoading(visible);
        }
    }

    public class CreateSelectionSheetEvent extends g.c.a.n.b<ChannelActionView> {
        public final CreateChannelCheckResponse response;

        CreateSelectionSheetEvent(CreateChannelCheckResponse response) {
            // The only event in this class built with g.c.a.n.d.d.
            super("createSelectionSheet", g.c.a.n.d.d.class);
            this.response = response;
        }

        @Override
        public void a(ChannelActionView item) {
            item.showJoinCheck(response);
        }
    }

    public class DisplayPostsEvent extends g.c.a.n.b<ChannelActionView> {
        /**
         * A null list passed to showPosts is stored and replayed as null.
         */
        public final List<? extends PostModel> posts;

        DisplayPostsEvent(List<? extends PostModel> posts) {
            // Shares g.c.a.n.d.c with ShowProgressBarEvent; the remaining events use g.c.a.n.d.a.
            super("displayPosts", g.c.a.n.d.c.class);
            this.posts = posts;
        }

        @Override
        public void a(ChannelActionView item) {
            item.showPosts(posts);
        }
    }

    public class UpdatePostEvent extends g.c.a.n.b<ChannelActionView> {
        public final PostModel post;

        UpdatePostEvent(PostModel post) {
            super("updatePost", g.c.a.n.d.a.class);
            this.post = post;
        }

        @Override
        public void a(ChannelActionView item) {
            item.showPostUpdated(post);
        }
    }

    public class ClearPostsEvent extends g.c.a.n.b<ChannelActionView> {
        ClearPostsEvent() {
            super("clearPosts", g.c.a.n.d.a.class);
        }

        @Override
        public void a(ChannelActionView item) {
            item.showSharingDialog();
        }
    }

    public class SetMembersCountEvent extends g.c.a.n.b<ChannelActionView> {
        public final int count;

        SetMembersCountEvent(int count) {
            super("setMembersCount", g.c.a.n.d.a.class);
            this.count = count;
        }

        @Override
        public void a(ChannelActionView item) {
            item.showMembersCount(count);
        }
    }
}
