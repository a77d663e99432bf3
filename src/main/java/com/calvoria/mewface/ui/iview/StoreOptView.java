/*
 * View with success callbacks for adding and for modifying a store, both given a StoreOptBean.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.StoreOptBean;

public interface StoreOptView extends BaseIView {

   void onAddStoreSuccess(StoreOptBean storeOptBean);

   void onModifyStoreSuccess(StoreOptBean storeOptBean);

}
