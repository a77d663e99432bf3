/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (com.scwang.smartrefresh.layout),
 * written from the app's callers; not the real library.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /**
     * Ends a running refresh: the content slides back.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends a running load-more: the content slides back.
     */
    RefreshLayout finishLoadMore();
}
