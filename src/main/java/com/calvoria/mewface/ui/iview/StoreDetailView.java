/*
 * View that receives a store detail bean.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.StoreDetailBean;

public interface StoreDetailView extends BaseIView {

    void storeDetail(StoreDetailBean storeDetailBean);

}
