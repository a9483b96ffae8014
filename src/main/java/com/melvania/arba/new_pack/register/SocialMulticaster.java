package com.melvania.arba.new_pack.register;

// Records each command in the view state and forwards it to the attached views
public class SocialMulticaster extends g.c.a.n.a<RegisterView> implements RegisterView {
    @Override
    public void showUserInfo(String name, String email, String photoURL) {
        SetSocialInfoEvent event = new SetSocialInfoEvent(name, email, photoURL);
        // The event is passed to a.b before the g() check, so that happens even when no view is
        // called.
        a.b(event);
        if (g()) return;

        for (RegisterView item : b) {
            item.showUserInfo(name, email, photoURL);
        }

        // Reached only after every view in b was called; an exception from a view skips it.
        a.a(event);
    }

    @Override
    public void showLoading(boolean visible) {
        ShowProgressBarEvent event = new ShowProgressBarEvent(visible);
        a.b(event);
        if (g()) return;

        for (RegisterView item : b) {
            item.showLoading(visible);
        }

        a.a(event);
    }

    @Override
    public void showLocation(String address) {
        // Tagged "startSearchActivity", yet replay calls showLocation with the same address.
        StartSearchEvent event = new StartSearchEvent(address);
        a.b(event);
        if (g()) return;

        for (RegisterView item : b) {
            item.showLocation(address);
        }

        a.a(event);
    }

    @Override
    public void showRegistrationSuccess() {
        UserCreatedEvent event = new UserCreatedEvent();
        a.b(event);
        if (g()) return;

        for (RegisterView item : b) {
            item.showRegistrationSuccess();
        }

        a.a(event);
    }

    public class SetSocialInfoEvent extends g.c.a.n.b<RegisterView> {
        /**
         * Replay hands these fields back unchanged, so nulls passed to showUserInfo are replayed
         * as null.
         */
        public final String name, email, photoUrl;

        SetSocialInfoEvent(String name, String email, String photoUrl) {
            super("setSocialInfo", g.c.a.n.d.d.class);
            this.name = name;
            this.email = email;
            this.photoUrl = photoUrl;
        }

        @Override
        public void a(RegisterView item) {
            item.showUserInfo(name, email, photoUrl);
        }
    }

    public class ShowProgressBarEvent extends g.c.a.n.b<RegisterView> {
        public final boolean visible;

        ShowProgressBarEvent(boolean visible) {
            // Only this event uses g.c.a.n.d.a; the other three here use g.c.a.n.d.d.
            super("showProgressBar", g.c.a.n.d.a.class);
            this.visible = visible;
        }

        @Override
        public void a(RegisterView item) {
            item.showLoading(visible);
        }
    }

    public class StartSearchEvent extends g.c.a.n.b<RegisterView> {
        public final String query;

        StartSearchEvent(String query) {
            super("startSearchActivity", g.c.a.n.d.d.class);
            this.query = query;
        }

        @Override
        public void a(RegisterView item) {
            item.showLocation(query);
        }
    }

    public class UserCreatedEvent extends g.c.a.n.b<RegisterView> {
        UserCreatedEvent() {
            // Carries no data; every replay calls showRegistrationSuccess with no arguments.
            super("userCreated", g.c.a.n.d.d.class);
        }

        @Override
        public void a(RegisterView item) {
            item.showRegistrationSuccess();
        }
    }
}
