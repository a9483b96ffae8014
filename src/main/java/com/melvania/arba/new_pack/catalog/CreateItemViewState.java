package com.melvania.arba.new_pack.catalog;

/**
 * Each view method hands its command to a.b first, then returns early when g() is true, so the
 * views in b are skipped but the command has still been passed on.
 */
public class CreateItemViewState extends g.c.a.n.a<CatalogView> implements CatalogView {

    @Override
    public void updateItems() {
        RefreshRvCommand command = new RefreshRvCommand();
        a.b(command);
        if (g()) {
            return;
        }
        for(CatalogView view: this.b) {
            view.updateItems();
        }
        // Reached only when g() was false and every view in b got the direct call.
        a.a(command);
    }

    @Override
    public void dismissDialog() {
        OnSuccessCreatingItemCommand command = new OnSuccessCreatingItemCommand();
        a.b(command);
        if (g()) {
            return;
        }
        for(CatalogView view: this.b) {
            view.dismissDialog();
        }
        a.a(command);
    }

    @Override
    public void showLoading(boolean visible) {
        ShowProgressBarCommand command = new ShowProgressBarCommand(visible);
        a.b(command);
        if (g()) {
            return;
        }
        for(CatalogView view: this.b) {
            view.showLoading(visible);
        }
        a.a(command);
    }

    public class OnSuccessCreatingItemCommand extends g.c.a.n.b<CatalogView> {

        OnSuccessCreatingItemCommand() {
            super("onSuccessCreatingItem", g.c.a.n.d.d.class);
        }

        @Override
        public void a(CatalogView mvpView) {
            mvpView.dismissDialog();
        }

    }

    public class RefreshRvCommand extends g.c.a.n.b<CatalogView> {

        RefreshRvCommand() {
            super("refreshRV", g.c.a.n.d.d.class);
        }

        @Override
        public void a(CatalogView mvpView) {
            mvpView.updateItems();
        }

    }

    public class ShowProgressBarCommand extends g.c.a.n.b<CatalogView> {
        public final boolean visible;

        ShowProgressBarCommand(boolean visible) {
            // Registered with g.c.a.n.d.a, unlike the other two commands here, which use
            // g.c.a.n.d.d.
            super("showProgressBar", g.c.a.n.d.a.class);
            this.visible = visible;
        }

        @Override
        public void a(CatalogView mvpView) {
            mvpView.showLoading(visible);
        }

    }
}
