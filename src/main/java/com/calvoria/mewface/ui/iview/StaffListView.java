/*
 * View that receives the staff search result list.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.StaffListBean;

public interface StaffListView extends BaseIView {

    /**
     *
     * 搜索员工列表结果
     */
    void searchStaffResult(StaffListBean staffListBean);

}
