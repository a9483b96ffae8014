package com.melvania.arba.new_pack.channel.detail;

import com.melvania.arba.api.models.ChannelModel;

// Records each command in the view state and forwards it to the attached views
public class ChannelInfoMulticaster extends g.c.a.n.a<ChannelDetailView> implements ChannelDetailView {
    @Override
    public void showChannelUpdate(ChannelModel channel) {
        // Tagged "initToolbar" but replays showChannelUpdate, while SetChannelModelEvent replays
        // showChannel.
        InitToolbarEvent event = new InitToolbarEvent(channel);
        // a.b gets the event before the g() check, so it runs even when no view is called.
        a.b(event);
        if (g()) return;

        for (ChannelDetailView item : b) {
            item.showChannelUpdate(channel);
        }

        // Runs only once every view in b returned; a view that throws prevents it.
        a.a(event);
    }

    @Override
    public void showChannel(ChannelModel channel) {
        SetChannelModelEvent event = new SetChannelModelEvent(channel);
        a.b(event);
        if (g()) return;

        for (ChannelDetailView item : b) {
            item.showChannel(channel);
        }

        a.a(event);
    }

    @Override
    public void showLoading(boolean visible) {
        ShowProgressBarEvent event = new ShowProgressBarEvent(visible);
        a.b(event);
        if (g()) return;

        for (ChannelDetailView item : b) {
            item.showLoading(visible);
        }

        a.a(event);
    }

    @Override
    public void showChannelNotFound(String errorMsg) {
        // The message is kept as given, so a null errorMsg is replayed as null.
        ShowNotFoundEvent event = new ShowNotFoundEvent(errorMsg);
        a.b(event);
        if (g()) return;

        for (ChannelDetailView item : b) {
            item.showChannelNotFound(errorMsg);
        }

        a.a(event);
    }

    public class InitToolbarEvent extends g.c.a.n.b<ChannelDetailView> {
        public final ChannelModel channel;

        InitToolbarEvent(ChannelModel channel) {
            // All four events here pass g.c.a.n.d.a, unlike most events in SocialMulticaster.
            super("initToolbar", g.c.a.n.d.a.class);
            this.channel = channel;
        }

        @Override
        public void a(ChannelDetailView item) {
            item.showChannelUpdate(channel);
        }
    }

    public class SetChannelModelEvent extends g.c.a.n.b<ChannelDetailView> {
        /**
         * Holds the same ChannelModel reference the caller passed; later changes to it show up on
         * replay.
         */
        public final ChannelModel channel;

        SetChannelModelEvent(ChannelModel channel) {
            super("setChannelModel", g.c.a.n.d.a.class);
            this.channel = channel;
        }

        @Override
        public void a(ChannelDetailView item) {
            item.showChannel(channel);
        }
    }

    public class ShowNotFoundEvent extends g.c.a.n.b<ChannelDetailView> {
        public final String message;

        ShowNotFoundEvent(String message) {
            super("showNotFound", g.c.a.n.d.a.class);
            this.message = message;
        }

        @Override
        public void a(ChannelDetailView item) {
            item.showChannelNotFound(message);
        }
    }

    public class ShowProgressBarEvent extends g.c.a.n.b<ChannelDetailView> {
        public final boolean visible;

        ShowProgressBarEvent(boolean visible) {
            super("showProgressBar", g.c.a.n.d.a.class);
            this.visible = visible;
        }

        @Override
        public void a(ChannelDetailView item) {
            item.showLoading(visible);
        }
    }
}
