/*
 * View that receives a staff detail bean.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.StaffDetailBean;

public interface StaffDetailView extends BaseIView {

    void staffDetail(StaffDetailBean staffDetailBean);


}
