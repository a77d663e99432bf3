/*
 * View with a single callback whose result arrives as a generic BaseBean.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.BaseBean;

public interface ModifyPwdView extends BaseIView {

    /**
     *
     * 修改支付密码返回结果
     */
    void modifyResult(BaseBean baseBean);

}
