/*
 * Contract for one step of the multi-choose dialog. A step supplies its title holder and redraws
 * it for the checked state, provides the body view the dialog shows, and receives the owning
 * dialog.
 */
package com.welderel.basicframe.view.DLLMultiChooseDialog;

import android.view.View;

public interface DLLChooseInterface {
    /**
     * 返回标题的ViewHolder实例
     * @return
     */
    DLLMultiChooseDialog.ViewHolder getTitleViewHolder();

    /**
     * 刷新标题
     * @param viewHolder
     */
    void refreshTitleView(DLLMultiChooseDialog.ViewHolder viewHolder, boolean checked);

    /**
     * 返回填充到框架里面的view
     * @return
     */
    View getContainerView();

    /**
     * 绑定dialog
     * @param dllMultiChooseDialog
     */
    void attachMultiDialog(DLLMultiChooseDialog dllMultiChooseDialog);
}
