/*
 * View callbacks that deliver the list of devices to buy and the user's own device list.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.BuyDeviceListBean;
import com.calvoria.mewface.net.bean.MyDeviceListBean;

public interface DeviceListView extends BaseIView {

    void buyDeviceList(BuyDeviceListBean buyDeviceListBean);

    void myDeviceList(MyDeviceListBean myDeviceListBean);

}
