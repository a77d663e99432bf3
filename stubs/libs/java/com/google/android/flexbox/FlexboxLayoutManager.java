/*
 * Stand-in for Flexbox's FlexboxLayoutManager (com.google.android.flexbox), written from the app's
 * callers; not the real library. A support RecyclerView layout manager that places the items in rows,
 * left to right, starting a new row when an item does not fit (FlexWrap.WRAP) and stretching items to
 * the row height (AlignItems.STRETCH). Only the row direction is laid out. All items are laid out at
 * once (meant for short lists); the rows scroll vertically.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Each layout pass binds and attaches every item, and scrolling only shifts the children already
 * attached. Views scrolled out of sight stay attached instead of being recycled, unlike the
 * library's manager, which lays out and keeps only the visible items.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexWrap = FlexWrap.WRAP;
    private int alignItems = AlignItems.STRETCH;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /** Only FlexDirection.ROW is laid out. */
    public void setFlexDirection(int flexDirection) {
    }

    public void setFlexWrap(int flexWrap) {
        if (this.flexWrap != flexWrap) {
            this.flexWrap = flexWrap;
            requestLayout();
        }
    }

    public void setAlignItems(int alignItems) {
        if (this.alignItems != alignItems) {
            this.alignItems = alignItems;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        List<View> line = new ArrayList<>();
        int x = left;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = outerWidth(child);
            boolean wraps = flexWrap == FlexWrap.WRAP && right > left;
            if (wraps && !line.isEmpty() && x + w > right) {
                layoutLine(line, left, top + y - scrollOffset, lineHeight);
                y += lineHeight;
                x = left;
                lineHeight = 0;
                line.clear();
            }
            line.add(child);
            x += w;
            lineHeight = Math.max(lineHeight, outerHeight(child));
        }
        layoutLine(line, left, top + y - scrollOffset, lineHeight);
        contentHeight = y + lineHeight;

        // Keep the offset in range after the content changed; move the rows by the difference.
        int clamped = Math.max(0, Math.min(scrollOffset, maxScroll()));
        if (clamped != scrollOffset) {
            offsetChildrenVertical(scrollOffset - clamped);
            scrollOffset = clamped;
        }
    }

    private void layoutLine(List<View> line, int left, int top, int lineHeight) {
        int x = left;
        for (View child : line) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = outerWidth(child);
            int h = outerHeight(child);
            if (alignItems == AlignItems.STRETCH && h < lineHeight) {
                int insets = getDecoratedMeasuredHeight(child) - child.getMeasuredHeight();
                int height = lineHeight - lp.topMargin - lp.bottomMargin - insets;
                child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
                h = lineHeight;
            }
            layoutDecoratedWithMargins(child, x, top, x + w, top + h);
            x += w;
        }
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    private int maxScroll() {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, contentHeight - visible);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = target - scrollOffset;
        if (consumed != 0) {
            offsetChildrenVertical(-consumed);
            scrollOffset = target;
        }
        return consumed;
    }
}
