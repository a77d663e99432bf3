/*
 * Draws a copy of the current section's header on top of the list, taken from a
 * SectionedBaseAdapter. The list registers itself as its own scroll listener. On each scroll it
 * finds the section of the first visible row, builds or reuses a header view for it, and shifts
 * that view upward when the next section's header row is closer to the top than the pinned header
 * is tall. dispatchDraw paints the header over the children at that shift. A caller's scroll
 * listener is kept and called first, and any data change drops the cached header so that the next
 * scroll rebuilds it.
 */
package com.calvoria.multiplelistview.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvoria.multiplelistview.adapter.SectionedBaseAdapter;

/**
 * 分组头悬停的ListView
 * With a SectionedBaseAdapter, the header of the section at the top is drawn pinned over the
 * list, and the next section's header pushes it up as it arrives. Other adapters behave as in a
 * plain ListView.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The caller's listener. The listener registered with ListView is always this view, which
     * forwards to this one.
     */
    private OnScrollListener mOnScrollListener;
    private SectionedBaseAdapter mAdapter;
    /**
     * The pinned header, measured and laid out by this class but never added as a child; while it
     * is null, nothing is pinned.
     */
    private View mCurrentHeader;
    /**
     * The section the header was built for; -1 forces a rebuild on the next scroll.
     */
    private int mCurrentSection = -1;
    /**
     * Vertical shift of the pinned header. It is 0 or negative, and negative while the next
     * section's header is pushing it up.
     */
    private int mHeaderOffset;

    /**
     * After any data change, the cached header may show the wrong section or stale content, so it
     * is dropped.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetHeader();
        }

        @Override
        public void onInvalidated() {
            resetHeader();
        }
    };

    public PinnedHeaderListView(Context context) {
        super(context);
        // super is called here because this class's own setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer is removed from the old adapter so that its changes stop resetting this
        // list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        // Any other kind of adapter leaves mAdapter null, which turns pinning off.
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // The header built from the previous adapter is dropped before the new adapter is shown.
        resetHeader();
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    private void resetHeader() {
        mCurrentHeader = null;
        mCurrentSection = -1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // ListView header views come before adapter rows, so their count is subtracted to get an
        // adapter position. While a ListView header is at the top, the result is negative, and the
        // pinned header is hidden.
        updateHeader(firstVisibleItem - getHeaderViewsCount(), visibleItemCount);
    }

    private void updateHeader(int firstPosition, int visibleItemCount) {
        // getWidth() is 0 before the first layout, and the header cannot be measured to a width
        // then.
        if (mAdapter == null || firstPosition < 0 || firstPosition >= mAdapter.getCount()
                || getWidth() == 0) {
            resetHeader();
            return;
        }
        int section = mAdapter.getSectionForPosition(firstPosition);
        // The old header is passed as convertView, so the adapter can reuse it for the new section
        // instead of inflating another one.
        if (section != mCurrentSection || mCurrentHeader == null) {
            mCurrentHeader = mAdapter.getSectionHeaderView(section, mCurrentHeader, this);
            mCurrentSection = section;
            measureHeader();
        }
        // The loop stops at the first section header after the top row. For example, with a header
        // height of 40, no top padding and the next header row's top at 25, the offset is 25 - 0 -
        // 40 = -15, so the pinned header is drawn 15 px higher and its bottom meets the incoming
        // header.
        mHeaderOffset = 0;
        int headerHeight = mCurrentHeader.getHeight();
        for (int i = 1; i < visibleItemCount; i++) {
            int position = firstPosition + i;
            if (position >= mAdapter.getCount()) {
                break;
            }
            if (mAdapter.isSectionHeader(position)) {
                // Child index i is list position firstVisibleItem + i, which is adapter position
                // firstPosition + i, so the child matches the row being checked.
                View next = getChildAt(i);
                if (next != null && next.getTop() - getPaddingTop() < headerHeight) {
                    mHeaderOffset = next.getTop() - getPaddingTop() - headerHeight;
                }
                break;
            }
        }
        // Requests a redraw so dispatchDraw paints the header at its new offset.
        invalidate();
    }

    private void measureHeader() {
        // The header spans the list's content width and takes whatever height it asks for. It is
        // laid out at 0,0 because dispatchDraw moves the canvas rather than the view.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mCurrentHeader.measure(widthSpec, heightSpec);
        mCurrentHeader.layout(0, 0, mCurrentHeader.getMeasuredWidth(), mCurrentHeader.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the pinned header covers the top row.
        super.dispatchDraw(canvas);
        if (mCurrentHeader == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + mHeaderOffset);
        // Clipping keeps the header from drawing outside its own bounds.
        canvas.clipRect(0, 0, mCurrentHeader.getWidth(), mCurrentHeader.getHeight());
        mCurrentHeader.draw(canvas);
        // Restoring the canvas undoes the translate and the clip for anything drawn afterwards.
        canvas.restoreToCount(saveCount);
    }
}
