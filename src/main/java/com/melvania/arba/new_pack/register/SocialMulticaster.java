/*
 * Moxy view state for registration. Each RegisterView call is wrapped in a ViewCommand, queued by
 * viewCommands under its strategy, forwarded to every attached view, and then settled by
 * afterApply. Three of the four commands use OneExecutionStateStrategy, so the user info, location
 * and registration success calls are each delivered once. They wait in the queue if no view is
 * attached and are removed after being applied. The loading state is instead kept and replayed on
 * every attach.
 */
package com.melvania.arba.new_pack.register;

// Records each command in the view state and forwards it to the attached views
public class SocialMulticaster extends moxy.viewstate.MvpViewState<RegisterView> implements RegisterView {
    @Override
    public void showUserInfo(String name, String email, String photoURL) {
        // name, email and photoURL are stored as given, nulls included, and replayed in that
        // order.
        SetSocialInfoEvent event = new SetSocialInfoEvent(name, email, photoURL);
        // The event is passed to viewCommands.beforeApply before the hasNotView() check, so that happens even when no view is
        // called.
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (RegisterView item : views) {
            item.showUserInfo(name, email, photoURL);
        }

        // Reached only after every view in views was called; an exception from a view skips it.
        viewCommands.afterApply(event);
    }

    @Override
    public void showLoading(boolean visible) {
        ShowProgressBarEvent event = new ShowProgressBarEvent(visible);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (RegisterView item : views) {
            item.showLoading(visible);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showLocation(String address) {
        // The address is stored in the command's query field and passed back unchanged to
        // showLocation.
        StartSearchEvent event = new StartSearchEvent(address);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (RegisterView item : views) {
            item.showLocation(address);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showRegistrationSuccess() {
        // Carries no data; with no view attached it waits in the queue, and it is removed once an
        // attaching view has received it.
        UserCreatedEvent event = new UserCreatedEvent();
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (RegisterView item : views) {
            item.showRegistrationSuccess();
        }

        viewCommands.afterApply(event);
    }

    public class SetSocialInfoEvent extends moxy.viewstate.ViewCommand<RegisterView> {
        /**
         * The field order matches the constructor and the apply call: name, email, photoUrl.
         */
        public final String name, email, photoUrl;

        SetSocialInfoEvent(String name, String email, String photoUrl) {
            super("setSocialInfo", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            this.name = name;
            this.email = email;
            this.photoUrl = photoUrl;
        }

        @Override
        public void apply(RegisterView item) {
            item.showUserInfo(name, email, photoUrl);
        }
    }

    public class ShowProgressBarEvent extends moxy.viewstate.ViewCommand<RegisterView> {
        public final boolean visible;

        ShowProgressBarEvent(boolean visible) {
            // Only this event uses moxy.viewstate.strategy.AddToEndSingleStrategy; the other three here use moxy.viewstate.strategy.OneExecutionStateStrategy.
            super("showProgressBar", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RegisterView item) {
            item.showLoading(visible);
        }
    }

    /**
     * query holds the address passed to showLocation; the tag startSearchActivity is only the
     * label given to ViewCommand.
     */
    public class StartSearchEvent extends moxy.viewstate.ViewCommand<RegisterView> {
        public final String query;

        StartSearchEvent(String query) {
            super("startSearchActivity", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            this.query = query;
        }

        @Override
        public void apply(RegisterView item) {
            item.showLocation(query);
        }
    }

    public class UserCreatedEvent extends moxy.viewstate.ViewCommand<RegisterView> {
        UserCreatedEvent() {
            super("userCreated", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegisterView item) {
            item.showRegistrationSuccess();
        }
    }
}
