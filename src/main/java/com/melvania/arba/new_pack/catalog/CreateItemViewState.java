package com.melvania.arba.new_pack.catalog;

/**
 * Each view method hands its command to viewCommands.beforeApply first, then returns early when hasNotView() is true, so the
 * views are skipped but the command has still been passed on.
 */
public class CreateItemViewState extends moxy.viewstate.MvpViewState<CatalogView> implements CatalogView {

    @Override
    public void updateItems() {
        RefreshRvCommand command = new RefreshRvCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CatalogView view: this.views) {
            view.updateItems();
        }
        // Reached only when hasNotView() was false and every view in views got the direct call.
        viewCommands.afterApply(command);
    }

    @Override
    public void dismissDialog() {
        OnSuccessCreatingItemCommand command = new OnSuccessCreatingItemCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CatalogView view: this.views) {
            view.dismissDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading(boolean visible) {
        ShowProgressBarCommand command = new ShowProgressBarCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CatalogView view: this.views) {
            view.showLoading(visible);
        }
        viewCommands.afterApply(command);
    }

    public class OnSuccessCreatingItemCommand extends moxy.viewstate.ViewCommand<CatalogView> {

        OnSuccessCreatingItemCommand() {
            super("onSuccessCreatingItem", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CatalogView mvpView) {
            mvpView.dismissDialog();
        }

    }

    public class RefreshRvCommand extends moxy.viewstate.ViewCommand<CatalogView> {

        RefreshRvCommand() {
            super("refreshRV", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CatalogView mvpView) {
            mvpView.updateItems();
        }

    }

    public class ShowProgressBarCommand extends moxy.viewstate.ViewCommand<CatalogView> {
        public final boolean visible;

        ShowProgressBarCommand(boolean visible) {
            // Registered with moxy.viewstate.strategy.AddToEndSingleStrategy, unlike the other two commands here, which use
            // moxy.viewstate.strategy.OneExecutionStateStrategy.
            super("showProgressBar", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(CatalogView mvpView) {
            mvpView.showLoading(visible);
        }

    }
}
