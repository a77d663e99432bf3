/*
 * Maps each flat ListView position to a section and a position inside it, so subclasses only
 * describe their sections, headers and items. getCount, getSectionForPosition and
 * getPositionInSectionForPosition each walk the sections from the first one, so every lookup takes
 * one pass over the sections. getView, getItem and getItemId split a position with those two walks
 * and pass headers and items to the matching abstract methods.
 */
package com.calvoria.multiplelistview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的适配器
 * The flat list holds, for each section, one header row followed by that section's items, so
 * sections of 3 and 2 items give 7 rows: header 0, items 0-2, header 1, items 0-1.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    /**
     * Returned by getItemViewType. They stay within 0 to getViewTypeCount() minus 1, so ListView
     * recycles header views and item views separately.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public SectionedBaseAdapter() {
        super();
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 is the header row. It is counted even for a section with zero items, so an
            // empty section still shows its header.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    /**
     * 行所在的分组，超出范围时为-1
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // end is exclusive. With sections of 3 and 2 items, section 0 covers positions 0 to 3
            // and section 1 covers 4 to 6; position 7 is past both and gives -1.
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    /**
     * 行在分组内的序号，分组头为-1
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                // Subtracting 1 skips the header. With sections of 3 and 2 items, section 1 starts
                // at 4, so position 4 gives -1 (its header) and position 6 gives 6 - 4 - 1 = 1.
                return position - start - 1;
            }
            start = end;
        }
        // An out-of-range position also returns -1, so isSectionHeader treats it as a header.
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        // A header row has no item, so the result is null there.
        return inSection < 0 ? null : getItem(section, inSection);
    }

    @Override
    public long getItemId(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        // Header rows get id -1, since they have no item behind them.
        return inSection < 0 ? -1 : getItemId(section, inSection);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The section number is looked up for headers too, because getSectionHeaderView needs it.
        // convertView is passed through unchanged, and the two view types keep a header view from
        // being offered to getItemView.
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        if (inSection < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, inSection, convertView, parent);
    }
}
