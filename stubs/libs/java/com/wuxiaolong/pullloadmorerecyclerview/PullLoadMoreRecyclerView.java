/*
 * Stand-in for PullLoadMoreRecyclerView (com.wuxiaolong.pullloadmorerecyclerview), written from the
 * app's callers; not the real library. A support SwipeRefreshLayout around a support RecyclerView:
 * pulling down at the top calls onRefresh; scrolling to the last item calls onLoadMore while push
 * loading is on (the default). Either stays running until setPullLoadMoreCompleted().
 */
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Unlike this stub, which only sets a flag and calls back, the library also shows its own footer
 * view while a load-more runs.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    private boolean pushRefreshEnable = true;
    private boolean refreshing;
    private boolean loadingMore;

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loadingMore) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                refreshing = true;
                if (listener != null) listener.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0) checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        if (!pushRefreshEnable || refreshing || loadingMore) return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Load-more is noticed here only with a LinearLayoutManager. The library's scroll check
        // also handles GridLayoutManager and StaggeredGridLayoutManager.
        if (!(lm instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) return;
        if (((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            loadingMore = true;
            if (listener != null) listener.onLoadMore();
        }
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Ends a running refresh or load-more.
     */
    public void setPullLoadMoreCompleted() {
        refreshing = false;
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
    }
}
