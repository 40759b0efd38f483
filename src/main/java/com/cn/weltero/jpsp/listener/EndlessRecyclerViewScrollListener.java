/*
 * Watches a RecyclerView laid out by a LinearLayoutManager and calls onLoadMore once the last
 * visible row comes within five rows of the end. The loading flag blocks repeat calls until the
 * item count changes. A shrinking count, as after a refresh, restarts the page numbering.
 */
package com.cn.weltero.jpsp.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滚动到接近末尾时调用 onLoadMore；列表变短（刷新）时重新计数
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    /** 距末尾还剩几行时加载 */
    private static final int VISIBLE_THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = false;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // With fewer items than before, the list was replaced. The page resets to 0, so the next
        // trigger reports page 1 again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            loading = false;
        }
        // Growth in the item count means the requested page arrived, so another load may be
        // started.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // With 20 items and the last visible row at index 15, 15 + 5 >= 20 fires page 1. Loading
        // then stays true until the item count changes.
        if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
