/*
 * One step of the multi-choose dialog that offers a list of strings. It builds its body view
 * lazily and caches it, and it highlights the last picked row. Each pick goes to the dialog's
 * switchNext so the dialog can advance. putListContent swaps in new strings, clears the pick and
 * drops the cached view. It then asks the dialog to redraw, so the next getContainerView rebuilds
 * the list with the new content.
 */
package com.welderel.basicframe.view.DLLMultiChooseDialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welderel.basicframe.R;

import java.util.List;

/**
 * 选择列表的具体实现，需要选择什么，就扩展一个实例就行
 */
public class DLLChooseListInstance implements DLLChooseInterface{
    private Context context;
    private List<String> list;
    private String title;
    /**
     * Cached body view; null means getContainerView must inflate and wire a new one.
     */
    private View containView;
    private ListView listView;
    /**
     * -1 means no row is highlighted.
     */
    private int listChooseIndex = -1;
    private DLLMultiChooseDialog dllMultiChooseDialog;

    public DLLChooseListInstance(Context context, String title, List<String> list) {
        this.context = context;
        this.list = list;
        this.title = title;
    }

    @Override
    public DLLMultiChooseDialog.ViewHolder getTitleViewHolder() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dll_choose_list_title_view, null);
        return new ViewHolder(view);
    }

    @Override
    public void refreshTitleView(DLLMultiChooseDialog.ViewHolder viewHolder, boolean checked) {
        // The cast holds because the dialog's title adapter uses each step's position as its view
        // type, so this holder came from this instance's getTitleViewHolder.
        ViewHolder lvh = (ViewHolder) viewHolder;
        lvh.textView.setText(title);
        if (checked){
            lvh.space.setVisibility(View.VISIBLE);
            lvh.textView.setTextColor(Color.BLACK);
        }else {
            lvh.space.setVisibility(View.INVISIBLE);
            lvh.textView.setTextColor(Color.GRAY);
        }
    }

    @Override
    public View getContainerView() {
        if (containView == null){
            containView = LayoutInflater.from(context).inflate(R.layout.layout_dll_choose_list_container, null);
            listView = containView.findViewById(R.id.listview);
            final BaseAdapter baseAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    // A null list shows as an empty list rather than failing.
                    return list == null ? 0 : list.size();
                }

                @Override
                public String getItem(int position) {
                    return list == null ? null : list.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // A fresh TextView is built for every row, and only listChooseIndex decides
                    // whether it gets the translucent highlight.
                    TextView textView = new TextView(context);
                    textView.setPadding(15,15,15,15);
                    textView.setText(getItem(position));
                    textView.setTextColor(Color.BLACK);

                    if (listChooseIndex == position){
                        textView.setBackgroundColor(0x553890f9);
                    }else {
                        textView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return textView;
                }
            };

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog is told first: it stores the index, may advance to the next step,
                    // and may dismiss on the last step. The local highlight is updated afterwards,
                    // so it shows when the user returns to this step.
                    if (dllMultiChooseDialog != null){
                        dllMultiChooseDialog.switchNext(position);
                    }
                    listChooseIndex = position;
                    baseAdapter.notifyDataSetChanged();
                }
            });
            listView.setAdapter(baseAdapter);
        }
        return containView;
    }

    @Override
    public void attachMultiDialog(DLLMultiChooseDialog dllMultiChooseDialog) {
        this.dllMultiChooseDialog = dllMultiChooseDialog;
    }

    /**
     * Must run only after attachMultiDialog, because the dialog is used without a null check. If
     * this step is not the current one, the rebuild waits until the step is shown again.
     */
    public void putListContent(List<String> list){
        this.list = list;
        listChooseIndex = -1;
        containView = null;
        dllMultiChooseDialog.notifyDate();
    }


    /**
     * Holds the title text and the space view that refreshTitleView shows or hides for the checked
     * state.
     */
    private class ViewHolder extends DLLMultiChooseDialog.ViewHolder{
        TextView textView;
        View space;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_title);
            space = itemView.findViewById(R.id.space1);
        }
    }
}
