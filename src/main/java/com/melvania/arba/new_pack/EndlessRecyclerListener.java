/*
 * Scroll listener that asks for the next page when the last visible position comes within
 * visibleThreshold items of the list's end. After it calls onLoadMore, it waits until the item
 * count grows before it can call again, and a shrinking count sends the page back to the start
 * page. resetState restarts that wait for a caller that replaces the data.
 */
package com.melvania.arba.new_pack;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerListener extends RecyclerView.OnScrollListener {
    // объект для работы с менеджером расположения элементов
    RecyclerView.LayoutManager layoutManager;
    // порог оставшихся элементов, при котором подгружаются данные
    private int visibleThreshold = 10;
    // текущая страница
    private int currentPage = 0;
    // общее число элементов в списке
    private int previousTotal = 0;
    // идет ли загрузка данных
    private boolean loading = true;
    // стартовый номер страницы
    private int startPage = 0;

    // @param layoutManager объект для работы с менеджером расположения элементов
    // @param currentPage текущая страница
    public EndlessRecyclerListener(LinearLayoutManager layoutManager, int currentPage) {
        this.currentPage = currentPage;
        this.startPage = currentPage;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // getItemCount gives the size of the whole list.
        int visibleItemCount = layoutManager.getItemCount();
        int lastVisibleItem = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            lastVisibleItem = findMaxPosition(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // A smaller count means the list was replaced; with 0 items, loading stays true until the
        // first data arrives and becomes the baseline.
        if (visibleItemCount < previousTotal) {
            this.currentPage = this.startPage;
            this.previousTotal = visibleItemCount;
            if (visibleItemCount == 0) {
                this.loading = true;
            }
        }
        if (loading && (visibleItemCount > previousTotal)) {
            loading = false;
            previousTotal = visibleItemCount;
        }
        // Example: threshold 10, 20 items, baseline 20; at last visible position 11, 11 + 10 = 21
        // > 20, so the page goes from 0 to 1 and onLoadMore(1, 20) runs, with no more calls until
        // the count passes 20.
        if (!loading && (lastVisibleItem + visibleThreshold) > visibleItemCount) {
            currentPage++;
            onLoadMore(currentPage, visibleItemCount, view);
            loading = true;
        }
    }

    public int findMaxPosition(int[] positions) {
        // Largest of the per-span last positions; an empty array gives 0.
        int result = 0;
        for (int i = 0; i < positions.length; i++) {
            if (i == 0) {
                result = positions[i];
            } else if (positions[i] > result) {
                result = positions[i];
            }
        }
        return result;
    }

    public void resetState(int currentPage) {
        // Leaves startPage unchanged; with previousTotal 0 and loading true, the next non-empty
        // count becomes the baseline without firing.
        this.currentPage = currentPage;
        this.previousTotal = 0;
        this.loading = true;
    }

    public abstract void onLoadMore(int newPage, int totalItemsCount, RecyclerView view);
}
