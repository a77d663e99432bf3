/*
 * View callbacks for the three payment outcomes (success, still in progress or failure), each with
 * its result.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.PayResultBean;

public interface BesweptPayView extends BaseIView {

    void onPaySucc(PayResultBean payResultBean);

    void onDuringPay(PayResultBean payResultBean);

    void onPayFailure(PayResultBean payResultBean);
}
