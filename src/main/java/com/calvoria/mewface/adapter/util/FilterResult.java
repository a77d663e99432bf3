/*
 * Joins callback text for selected list items: take() stores a list and the indices to use,
 * filter() stores the callback, and both must run before runResult(), which appends the callback's
 * text for each index in the order of chooses, duplicates included.
 */
package com.calvoria.mewface.adapter.util;

import java.util.List;

public class FilterResult<T> {
    private List<T> list;
    private List<Integer> chooses;
    private Filter<T> filter;

    public interface Filter<T> {
        String filterBean(T t, int index);
    }

    public FilterResult<T> take(List<T> list, List<Integer> chooses) {
        this.list = list;
        this.chooses = chooses;
        return this;
    }


    public FilterResult<T> filter(Filter<T> filter) {
        this.filter = filter;
        return this;
    }


    public String runResult() {
        String result = "";
        for (int index : chooses) {
            result += filter.filterBean(list.get(index), index);
        }
        return result;
    }
}
