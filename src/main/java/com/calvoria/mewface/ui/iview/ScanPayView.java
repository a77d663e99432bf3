/*
 * View callbacks for a QR-code payment: the QR code's setup success or failure, then the payment
 * outcome as success, in progress or failure.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.PayResultBean;
import com.calvoria.mewface.net.bean.ScanPayBean;

public interface ScanPayView extends BaseIView {

    void onQrcodeInitSucc(ScanPayBean qrCodeBean);

    void onQrcodeInitFailure(ScanPayBean qrCodeBean);

    void onPaySucc(PayResultBean payResultBean);

    void onDuringPay(PayResultBean payResultBean);

    void onPayFailure(PayResultBean payResultBean);

}
