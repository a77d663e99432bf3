/*
 * View with separate result callbacks for adding and for modifying a staff member, each given a
 * BaseBean.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.BaseBean;

public interface StaffOptView extends BaseIView {

    /**
     *
     * 添加员工返回结果
     */
    void addStaffResult(BaseBean baseBean);

    /**
     *
     * 修改员工返回结果
     */
    void modifyStaffResult(BaseBean baseBean);

}
