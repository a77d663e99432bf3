/*
 * A bottom dialog that walks the user through steps from left to right. A horizontal RecyclerView
 * holds the step titles, a container shows the current step's body, and checkedIndexs keeps one
 * picked index per step. Steps register through putDllChooses. A pick inside a step calls
 * switchNext, and tapping a title jumps straight to that step. The sure button and the last step's
 * pick both pass checkedIndexs to onComplete and then dismiss.
 */
package com.welderel.basicframe.view.DLLMultiChooseDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welderel.basicframe.R;
import com.welderel.basicframe.dialog.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现功能
 * 从左至右的选择，每个选择完之后自动进行下一个。最后得出每个的序号数组
 */
public class DLLMultiChooseDialog extends MyDialog {
    private RecyclerView titleView;
    private LinearLayout container;
    private OnSwitchListener completeListener;
    private RecyclerView.Adapter titleAdapter;
    private List<DLLChooseInterface> dllChooses= new ArrayList<>();
    /**
     * One entry per step; -1 marks a step with nothing picked.
     */
    private int[] checkedIndexs;
    /**
     * Index into dllChooses of the step whose body is shown and whose title is drawn as checked.
     */
    private int curCheckedTitle = 0;


    public DLLMultiChooseDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    public DLLMultiChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DLLMultiChooseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void init(Context context) {
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_dll_multi_choose, null);

        titleView = view.findViewById(R.id.rv_title);
        container = view.findViewById(R.id.view_container);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (completeListener != null){
                    // Reports the array as it stands, so later steps may still hold -1.
                    completeListener.onComplete(checkedIndexs);
                }
                dismiss();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleView.setLayoutManager(linearLayoutManager);
        titleAdapter = new TitleAdapter();
        titleView.setAdapter(titleAdapter);

        setContentView(view);
        setGravity(Gravity.BOTTOM);
        setWeight(100, 40);
    }

    public void setCompleteListener(OnSwitchListener completeListener) {
        this.completeListener = completeListener;
    }


    /**
     * Stores the pick for the current step and clears the picks of the later steps, whose lists
     * depend on it. On a step other than the last it advances and reports the pick and the old
     * step. On the last step it reports all indexes and dismisses. With 3 steps, a pick on step 2
     * completes.
     */
    public void switchNext(int index){
        checkedIndexs[curCheckedTitle] = index;
        for (int k = curCheckedTitle + 1; k < checkedIndexs.length; k++){
            checkedIndexs[k] = -1;
        }
        if (curCheckedTitle < dllChooses.size() - 1){
            curCheckedTitle++;
            if (completeListener != null){
                completeListener.onSwitch(index, curCheckedTitle-1);
            }
            notifyDate();
        }else {
            if (completeListener != null){
                completeListener.onComplete(checkedIndexs);
            }
            dismiss();
        }
    }

    /**
     * Resets the current step to 0 before adding.
     */
    public void putDllChooses(DLLChooseInterface... dllcis){
        putDllChooses(true, dllcis);
    }

    /**
     * clearOld resets only the current step; dllChooses itself is never cleared, so later calls
     * append. Putting A,B and then C gives steps A,B,C with picks reset to {0,-1,-1}.
     */
    private void putDllChooses(boolean clearOld, DLLChooseInterface... dllcis){
        if (clearOld){
            curCheckedTitle = 0;
        }
        for (DLLChooseInterface dc: dllcis){
            dc.attachMultiDialog(this);
            dllChooses.add(dc);
        }
        // Rebuilding the array drops all earlier picks; the first step starts at 0 rather than -1.
        checkedIndexs = new int[dllChooses.size()];
        for (int i=0; i<checkedIndexs.length; i++){
            checkedIndexs[i] = i == 0 ? 0 : -1;
        }
        notifyDate();

    }

    /**
     * Uses container, which init sets, and needs at least one step, since it reads dllChooses at
     * curCheckedTitle.
     */
    public void notifyDate(){
        if (titleAdapter != null){
            titleAdapter.notifyDataSetChanged();
        }
        // A step's cached body view is added again each time, so it must first be detached: a View
        // can have only one parent.
        container.removeAllViewsInLayout();
        container.addView(dllChooses.get(curCheckedTitle).getContainerView());
    }


    private class TitleAdapter extends RecyclerView.Adapter{

        // Each title's view type is its step's position, so onCreateViewHolder asks that step for
        // its own holder.
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // i is the view type, which getItemViewType sets to the position, so each title holder
            // comes from its own step.
            return dllChooses.get(i).getTitleViewHolder();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The listener captures the bound position, so a tap moves to that step without
            // changing any picks.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //move the checked title
                    curCheckedTitle = i;
                    notifyDate();
                }
            });
            dllChooses.get(i).refreshTitleView(viewHolder, i == curCheckedTitle);
        }

        @Override
        public int getItemCount() {
            return dllChooses.size();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public View itemView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
