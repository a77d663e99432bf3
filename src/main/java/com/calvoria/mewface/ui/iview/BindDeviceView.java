/*
 * View that receives the device-binding result as a BaseBean.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.BaseBean;

public interface BindDeviceView extends BaseIView {
    /**
     *
     * 绑定设备返回结果
     */
    void bindResult(BaseBean baseBean) ;
}
