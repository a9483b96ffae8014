/*
 * Stands in for a DsbListView. Each of its nine view methods records the call as a command in the
 * viewCommands queue, which it inherits from Moxy's MvpViewState, and then forwards the call to
 * every view in views. When a view attaches later, the queued commands are replayed to it through
 * their apply methods, so it reaches the same state as views that were already attached. Each
 * command's strategy decides what the queue keeps: AddToEndSingleStrategy keeps only the newest
 * command of its class at the end of the queue, and OneExecutionStateStrategy drops its command
 * once it has been applied.
 */
package com.melvania.arba.vehicle_dsb.view;

import com.melvania.arba.vehicle_dsb.adapter.selectable.models.BlogItem;
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.CommunityItem;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import java.util.List;

/**
 * Each view method stores its arguments in a command, whose apply(mvpView) repeats the same call on
 * the view it is given. Every method below follows the same sequence, so a new method should copy
 * it step by step.
 */
public class ForumViewState extends MvpViewState<DsbListView> implements DsbListView {

    /**
     * Carries the list for showCategories; apply is what the queue calls when it replays this
     * command.
     */
    public class ShowCommunitiesCommand extends ViewCommand<DsbListView> {
        /**
         * This keeps the caller's list reference as given, so later changes to that list are
         * visible when apply(mvpView) runs.
         */
        public final List<CommunityItem> value;

        ShowCommunitiesCommand(List<CommunityItem> value) {
            // The string passed to super is the view method's name. Every command here passes
            // AddToEndSingleStrategy.class except the publish-success one.
            super("showCategories", AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(DsbListView mvpView) {
            mvpView.showCategories(this.value);
        }
    }

    /**
     * Example: two showCategories calls made before any view attaches leave one queued command
     * holding the second list, and an attaching view receives that list once.
     */
    @Override
    public void showCategories(List<CommunityItem> items) {
        ShowCommunitiesCommand command = new ShowCommunitiesCommand(items);
        // viewCommands.beforeApply(command) runs before the hasNotView() check, so it receives the
        // command even when no view is called.
        this.viewCommands.beforeApply(command);
        // When hasNotView() is true the method returns here: no view gets the call and
        // viewCommands.afterApply(command) is skipped.
        if (this.hasNotView()) {
            return;
        }
        // views is iterated raw and each element is cast, so any element that is not a DsbListView
        // throws ClassCastException.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.showCategories(items);
        }

        // viewCommands.afterApply(command) runs only after every view in views has been called.
        this.viewCommands.afterApply(command);
    }

    /**
     * Holds no value because hideLoading takes no argument.
     */
    public class PostPublishedSuccessfullyCommand extends ViewCommand<DsbListView> {
        PostPublishedSuccessfullyCommand() {
            // Only this command passes OneExecutionStateStrategy.class, and it carries no value.
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DsbListView mvpView) {
            mvpView.hideLoading();
        }
    }

    /**
     * Same steps as showCategories. Under the one-execution strategy, a hide already applied to
     * the attached views is not replayed to views that attach afterwards.
     */
    @Override
    public void hideLoading() {
        ForumViewState.PostPublishedSuccessfullyCommand command = new ForumViewState.PostPublishedSuccessfullyCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.hideLoading();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Stores the flag that apply hands to setRefreshing.
     */
    public class PublishPostEnabledCommand extends ViewCommand<DsbListView> {
        public final boolean value;

        PublishPostEnabledCommand(boolean value) {
            super("setRefreshing", AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(DsbListView mvpView) {
            mvpView.setRefreshing(this.value);
        }
    }

    /**
     * Example: setRefreshing(true) followed by setRefreshing(false) with no view attached leaves
     * one queued command with value false, so a view that attaches later is told only false.
     */
    @Override
    public void setRefreshing(boolean value) {
        ForumViewState.PublishPostEnabledCommand command = new ForumViewState.PublishPostEnabledCommand(value);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.setRefreshing(value);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Keeps the float exactly as given; no range is checked here, so matching whatever scale
     * setProgress expects is up to the callers.
     */
    public class SetBottomProgressValueCommand extends ViewCommand<DsbListView> {
        public final float value;

        SetBottomProgressValueCommand(float value) {
            super("setProgress", AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(DsbListView mvpView) {
            mvpView.setProgress(this.value);
        }
    }

    /**
     * Example: setProgress(0.3f) followed by setProgress(0.8f) leaves one queued command holding
     * 0.8f.
     */
    @Override
    public void setProgress(float progress) {
        ForumViewState.SetBottomProgressValueCommand command = new ForumViewState.SetBottomProgressValueCommand(progress);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.setProgress(progress);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Has no value; apply calls showEmpty. Repeated showEmpty calls leave one queued copy.
     */
    public class UpdateTableCommand extends ViewCommand<DsbListView> {
        UpdateTableCommand() {
            super("showEmpty", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DsbListView mvpView) {
            mvpView.showEmpty();
        }
    }

    /**
     * A queued showEmpty command stays after later showItems calls, because those use a different
     * command class. A view that attaches later is replayed both, in queue order.
     */
    @Override
    public void showEmpty() {
        ForumViewState.UpdateTableCommand command = new ForumViewState.UpdateTableCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.showEmpty();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Stores the very list object passed to showItems, so any edits made to that list after the
     * call are what a later replay shows.
     */
    public class ShowMyBlogsCommand extends ViewCommand<DsbListView> {
        public final List<BlogItem> value;

        ShowMyBlogsCommand(List<BlogItem> value) {
            super("showItems", AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(DsbListView mvpView) {
            mvpView.showItems(this.value);
        }
    }

    /**
     * Example: calling showItems(list) while two views are attached calls showItems on both with
     * the same list, in the iteration order of views, and only then runs afterApply.
     */
    @Override
    public void showItems(List<BlogItem> items) {
        ForumViewState.ShowMyBlogsCommand command = new ForumViewState.ShowMyBlogsCommand(items);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.showItems(items);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Stores the argument of setEnabled, whose parameter is named intermediate, and replays it
     * through setEnabled.
     */
    public class SetBottomProgressIntermediateCommand extends ViewCommand<DsbListView> {
        public final boolean value;

        SetBottomProgressIntermediateCommand(boolean value) {
            // The name string matches the view method, setEnabled, not this class's name.
            super("setEnabled", AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(DsbListView mvpView) {
            mvpView.setEnabled(this.value);
        }
    }

    @Override
    public void setEnabled(boolean intermediate) {
        ForumViewState.SetBottomProgressIntermediateCommand command = new ForumViewState.SetBottomProgressIntermediateCommand(intermediate);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.setEnabled(intermediate);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Stores the show flag for setVisible.
     */
    public class ShowBottomProgressCommand extends ViewCommand<DsbListView> {
        public final boolean value;

        ShowBottomProgressCommand(boolean value) {
            super("setVisible", AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(DsbListView mvpView) {
            mvpView.setVisible(this.value);
        }
    }

    /**
     * Example: setVisible(true) with no view attached queues the command and returns, so the true
     * reaches a view only when one attaches.
     */
    @Override
    public void setVisible(boolean show) {
        ForumViewState.ShowBottomProgressCommand command = new ForumViewState.ShowBottomProgressCommand(show);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.setVisible(show);
        }

        this.viewCommands.afterApply(command);
    }


    /**
     * Replays setLoading. Because setLoading, setRefreshing, setEnabled and setVisible each have
     * their own command class, a new value for one of them never replaces the queued value of
     * another.
     */
    public class ShowProgressCommand extends ViewCommand<DsbListView> {
        public final boolean value;

        ShowProgressCommand(boolean value) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(DsbListView mvpView) {
            mvpView.setLoading(this.value);
        }
    }

    /**
     * The show flag reaches every attached view unchanged and is also kept in the command for
     * replay.
     */
    @Override
    public void setLoading(boolean show) {
        ForumViewState.ShowProgressCommand command = new ForumViewState.ShowProgressCommand(show);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.setLoading(show);
        }

        this.viewCommands.afterApply(command);
    }

}
