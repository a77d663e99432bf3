/*
 * View that receives the store list bean.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.StoreListBean;

public interface StoreListView extends BaseIView {
    void onGetStoreList(StoreListBean storeListBean);
}
