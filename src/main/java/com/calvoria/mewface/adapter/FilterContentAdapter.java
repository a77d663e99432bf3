/*
 * A RecyclerView adapter that shows filter options as labels and tracks the chosen positions in
 * choosedList, which starts as {0}. Position 0 acts as an "all" option. In multi mode (any
 * filterType other than 0), choosing 0 clears the other picks, and choosing any other option
 * removes 0. In single mode (filterType 0), a click replaces the whole selection. convert
 * highlights chosen rows after each notifyDataSetChanged. getResult hands the list and the chosen
 * positions to FilterResult.
 */
package com.calvoria.mewface.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvoria.mewface.R;
import com.calvoria.mewface.adapter.util.FilterResult;
import com.calvoria.mewface.base.BaseRecyclerAdapter;
import com.calvoria.mewface.base.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class FilterContentAdapter<T> extends BaseRecyclerAdapter<T> {

    public FilterResult.Filter<T> showFilter;
    /**
     * 0 makes clicks single-choice; the default 1 and any other value make them multi-choice.
     */
    private int filterType = 1;

    /**
     * Positions (not items) of the chosen rows; clicks keep at least one entry, and reset returns
     * it to {0}.
     */
    private List<Integer> choosedList = new ArrayList<>();

    public FilterContentAdapter(Context context, List<T> list, FilterResult.Filter<T> showFilter, int layoutId) {
        super(context, list, layoutId);
        this.showFilter = showFilter;
        choosedList.add(0);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                if (filterType == 0){
                    //这个时候，点击谁就只能要谁了
                    choosedList.clear();
                    choosedList.add(position);
                }else {
                    if (isContain(position)){
                        if (choosedList.size() != 1){ //避免唯一元素的删除,删除了这个就啥也没有，留个空就不方便
                            choosedList.remove(Integer.valueOf(position));
                        }
                    }else {
                        // Worked example: with {2,5} chosen, a click on 0 gives {0}; with {0}
                        // chosen, a click on 3 gives {3}.
                        if (position == 0){
                            //点击了全部，那么把除了全部的所有value都移除
                            choosedList.clear();
                        }else{
                            //点击了普通选项，把全部移除
                            choosedList.remove(Integer.valueOf(0));
                        }
                        choosedList.add(position);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public void convert(BaseRecyclerHolder recyclerHolder, T bean, int position, boolean isScrolling) {
        TextView textView = recyclerHolder.itemView.findViewById(R.id.tv_content);
        textView.setText(showFilter.filterBean(bean, position));

        if (isContain(position)){
            //高亮显示
            textView.setTextColor(getContext().getResources().getColor(R.color.main_orange));
            textView.setBackgroundResource(R.drawable.bac_filter_orange_stroke);
        }else {
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(R.drawable.bac_filter_item_unchecked);
        }
    }

    public void setFilterType(int type){
        this.filterType = type;
    }

    public void reset(){
        choosedList.clear();
        choosedList.add(0);
        notifyDataSetChanged();
    }

    public boolean isContain(int id){
        for (Integer i: choosedList){
            // i unboxes to int before the comparison, so positions are compared by value rather
            // than by Integer identity.
            if (i == id){
                return true;
            }
        }
        return false;
    }

    public String getResult(FilterResult.Filter<T> filter){
        // The caller's filter, not showFilter, decides how the chosen items become the returned
        // string.
        return new FilterResult<T>().filter(filter).take(list, choosedList).runResult();
    }

}
