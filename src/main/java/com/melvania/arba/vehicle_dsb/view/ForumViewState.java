package com.melvania.arba.vehicle_dsb.view;

import com.melvania.arba.vehicle_dsb.adapter.selectable.models.BlogItem;
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.CommunityItem;

import java.util.Iterator;
import java.util.List;

/**
 * Each view method stores its arguments in a command, whose a(mvpView) repeats the same call on
 * the view it is given. Every method below follows the same sequence, so a new method should copy
 * it step by step.
 */
public class ForumViewState extends g.c.a.n.a<DsbListView> implements DsbListView {

    public class ShowCommunitiesCommand extends g.c.a.n.b<DsbListView> {
        /**
         * This keeps the caller's list reference as given, so later changes to that list are
         * visible when a(mvpView) runs.
         */
        public final List<CommunityItem> value;

        ShowCommunitiesCommand(List<CommunityItem> value) {
            // The string passed to super is the view method's name. Every command here passes
            // g.c.a.n.d.a.class except the publish-success one.
            super("showCommunities", g.c.a.n.d.a.class);
            this.value = value;
        }

        @Override
        public void a(DsbListView mvpView) {
            mvpView.showCommunities(this.value);
        }
    }

    @Override
    public void showCommunities(List<CommunityItem> items) {
        ShowCommunitiesCommand command = new ShowCommunitiesCommand(items);
        // a.b(command) runs before the g() check, so it receives the command even when no view is
        // called.
        this.a.b(command);
        // When g() is true the method returns here: no view gets the call and a.a(command) is
        // skipped.
        if (this.g()) {
            return;
        }
        // b is iterated raw and each element is cast, so any element that is not a DsbListView
        // throws ClassCastException.
        Iterator iterator = this.b.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.showCommunities(items);
        }

        // a.a(command) runs only after every view in b has been called.
        this.a.a(command);
    }

    public class PostPublishedSuccessfullyCommand extends g.c.a.n.b<DsbListView> {
        PostPublishedSuccessfullyCommand() {
            // Only this command passes g.c.a.n.d.d.class, and it carries no value.
            super("onPostPublishedSuccessfully", g.c.a.n.d.d.class);
        }

        @Override
        public void a(DsbListView mvpView) {
            mvpView.onPostPublishedSuccessfully();
        }
    }

    @Override
    public void onPostPublishedSuccessfully() {
        ForumViewState.PostPublishedSuccessfullyCommand command = new ForumViewState.PostPublishedSuccessfullyCommand();
        this.a.b(command);
        if (this.g()) {
            return;
        }
        Iterator iterator = this.b.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.onPostPublishedSuccessfully();
        }

        this.a.a(command);
    }

    public class PublishPostEnabledCommand extends g.c.a.n.b<DsbListView> {
        public final boolean value;

        PublishPostEnabledCommand(boolean value) {
            super("publishPostEnabled", g.c.a.n.d.a.class);
            this.value = value;
        }

        @Override
        public void a(DsbListView mvpView) {
            mvpView.publishPostEnabled(this.value);
        }
    }

    @Override
    public void publishPostEnabled(boolean value) {
        ForumViewState.PublishPostEnabledCommand command = new ForumViewState.PublishPostEnabledCommand(value);
        this.a.b(command);
        if (this.g()) {
            return;
        }
        Iterator iterator = this.b.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.publishPostEnabled(value);
        }

        this.a.a(command);
    }

    public class SetBottomProgressValueCommand extends g.c.a.n.b<DsbListView> {
        /**
         * The float is passed on unchanged, with no range check here.
         */
        public final float value;

        SetBottomProgressValueCommand(float value) {
            super("setBottomProgressValue", g.c.a.n.d.a.class);
            this.value = value;
        }

        @Override
        public void a(DsbListView mvpView) {
            mvpView.setBottomProgressValue(this.value);
        }
    }

    @Override
    public void setBottomProgressValue(float progress) {
        ForumViewState.SetBottomProgressValueCommand command = new ForumViewState.SetBottomProgressValueCommand(progress);
        this.a.b(command);
        if (this.g()) {
            return;
        }
        Iterator iterator = this.b.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.setBottomProgressValue(progress);
        }

        this.a.a(command);
    }

    public class UpdateTableCommand extends g.c.a.n.b<DsbListView> {
        UpdateTableCommand() {
            super("updateTable", g.c.a.n.d.a.class);
        }

        @Override
        public void a(DsbListView mvpView) {
            mvpView.updateTable();
        }
    }

    @Override
    public void updateTable() {
        ForumViewState.UpdateTableCommand command = new ForumViewState.UpdateTableCommand();
        this.a.b(command);
        if (this.g()) {
            return;
        }
        Iterator iterator = this.b.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.updateTable();
        }

        this.a.a(command);
    }

    public class ShowMyBlogsCommand extends g.c.a.n.b<DsbListView> {
        public final List<BlogItem> value;

        ShowMyBlogsCommand(List<BlogItem> value) {
            super("showMyBlogs", g.c.a.n.d.a.class);
            this.value = value;
        }

        @Override
        public void a(DsbListView mvpView) {
            mvpView.showMyBlogs(this.value);
        }
    }

    @Override
    public void showMyBlogs(List<BlogItem> items) {
        ForumViewState.ShowMyBlogsCommand command = new ForumViewState.ShowMyBlogsCommand(items);
        this.a.b(command);
        if (this.g()) {
            return;
        }
        Iterator iterator = this.b.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.showMyBlogs(items);
        }

        this.a.a(command);
    }

    public class SetBottomProgressIntermediateCommand extends g.c.a.n.b<DsbListView> {
        public final boolean value;

        SetBottomProgressIntermediateCommand(boolean value) {
            // The name string matches the view method, setBottomProgressBarIntermediate, not this
            // class's shorter name.
            super("setBottomProgressBarIntermediate", g.c.a.n.d.a.class);
            this.value = value;
        }

        @Override
        public void a(DsbListView mvpView) {
            mvpView.setBottomProgressBarIntermediate(this.value);
        }
    }

    @Override
    public void setBottomProgressBarIntermediate(boolean intermediate) {
        ForumViewState.SetBottomProgressIntermediateCommand command = new ForumViewState.SetBottomProgressIntermediateCommand(intermediate);
        this.a.b(command);
        if (this.g()) {
            return;
        }
        Iterator iterator = this.b.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.setBottomProgressBarIntermediate(intermediate);
        }

        this.a.a(command);
    }

    public class ShowBottomProgressCommand extends g.c.a.n.b<DsbListView> {
        public final boolean value;

        ShowBottomProgressCommand(boolean value) {
            super("showBottomProgress", g.c.a.n.d.a.class);
            this.value = value;
        }

        @Override
        public void a(DsbListView mvpView) {
            mvpView.showBottomProgress(this.value);
        }
    }

    @Override
    public void showBottomProgress(boolean show) {
        ForumViewState.ShowBottomProgressCommand command = new ForumViewState.ShowBottomProgressCommand(show);
        this.a.b(command);
        if (this.g()) {
            return;
        }
        Iterator iterator = this.b.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.showBottomProgress(show);
        }

        this.a.a(command);
    }


    public class ShowProgressCommand extends g.c.a.n.b<DsbListView> {
        public final boolean value;

        ShowProgressCommand(boolean value) {
            super("showProgress", g.c.a.n.d.a.class);
            this.value = value;
        }

        @Override
        public void a(DsbListView mvpView) {
            mvpView.showProgress(this.value);
        }
    }

    @Override
    public void showProgress(boolean show) {
        ForumViewState.ShowProgressCommand command = new ForumViewState.ShowProgressCommand(show);
        this.a.b(command);
        if (this.g()) {
            return;
        }
        Iterator iterator = this.b.iterator();

        while(iterator.hasNext()) {
            DsbListView view = (DsbListView)iterator.next();
            view.showProgress(show);
        }

        this.a.a(command);
    }

}
