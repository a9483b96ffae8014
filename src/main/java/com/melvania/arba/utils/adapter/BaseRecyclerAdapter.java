package com.melvania.arba.utils.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.new_pack.EndlessRecyclerListener;

/** Adapter that pages through its AdapterConfig while load-more is on and no page is loading. */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private AdapterConfig config;
    private EndlessRecyclerListener scrollListener;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private boolean attachPending;

    // The count of data items, which subclasses keep under their own names.
    protected abstract int getDataCount();

    public BaseRecyclerAdapter(AdapterConfig config) {
        this.config = config;
    }

    public void applyConfig(AdapterConfig config) {
        this.config = config;
    }

    public void resetConfig() {
        this.config = null;
    }

    public void attachToRecyclerView(RecyclerView recyclerView, Object host) {
        // Callers may attach before they set the layout manager: the listener then waits for setAdapter.
        if (recyclerView.getLayoutManager() == null) {
            attachPending = true;
            return;
        }
        scrollListener = new EndlessRecyclerListener((LinearLayoutManager) recyclerView.getLayoutManager(), 0) {
            @Override
            public void onLoadMore(int newPage, int totalItemsCount, RecyclerView view) {
                if (config != null && loadMoreEnabled && !loading) {
                    loading = true;
                    config.onLoadMore(totalItemsCount);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (attachPending) {
            attachPending = false;
            attachToRecyclerView(recyclerView, null);
        }
    }

    public void attachRecyclerView(RecyclerView recyclerView, Object host) {
        attachToRecyclerView(recyclerView, host);
    }

    public void attachLoadMore(RecyclerView recyclerView, Object host) {
        attachToRecyclerView(recyclerView, host);
    }

    public void enableLoadMore() {
        loadMoreEnabled = true;
        loading = false;
    }

    public void disableLoadMore() {
        loadMoreEnabled = false;
    }

    public void resetLoadMore() {
        enableLoadMore();
        if (scrollListener != null) {
            scrollListener.resetState(0);
        }
    }

    public void finishLoadMore() {
        loading = false;
    }

    public void showLoading() {
        loading = true;
    }

    public void hideLoading() {
        loading = false;
    }

    public void attachListener(RecyclerView recyclerView, Object host) {
        attachToRecyclerView(recyclerView, host);
    }

    // The result states screens report: a page that arrived keeps paging on, a fresh full list
    // restarts it, and a short or empty page ends it.
    public void showContent() { finishLoadMore(); }
    public void showPartialResults() { finishLoadMore(); }
    public void onPartialResults() { showPartialResults(); }
    public void showFullResults() { resetLoadMore(); }
    public void onFullResults() { showFullResults(); }
    public void showNoResults() { disableLoadMore(); }
    public void onNoResults() { showNoResults(); }
    public void showNoCities() { showNoResults(); }
    public void showEmptyState() { showNoResults(); }
    public void showEmptySearch() { showNoResults(); }
}
