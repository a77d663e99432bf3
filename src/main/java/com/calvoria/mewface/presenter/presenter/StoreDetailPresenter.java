/*
 * Loads a single store's details by storeID using a signed one-field request. On code 1 it passes
 * the bean to the view; on any other code it shows the server's message as a toast.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.StoreDetailBean;
import com.calvoria.mewface.ui.iview.StoreDetailView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查询商店详情Presenter
 */

public class StoreDetailPresenter extends BasePresenter<StoreDetailView>{

    public void getStoreDetail(String storeId) {
        SortedMap<String, String> map = new TreeMap<>();
        map.put("storeID", storeId);
        // The signature is taken over storeID alone; signStr joins the map only after getSignStr
        // returns.
        map.put("signStr", NetUtil.getSignStr(map));

        NetUtil.getService().getStoreDetail(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<StoreDetailBean>(){
                    @Override
                    public void onStart() {
                        getMvpView().showWaitDialog("正在获取商店详情...");
                    }

                    @Override
                    public void onNext(StoreDetailBean bean) {
                        // Closing the dialog before the code check keeps it from staying open
                        // after a failed lookup.
                        getMvpView().cancleWait();
                        if (bean.getCode() == 1) {
                            getMvpView().storeDetail(bean);
                        } else {
                            getMvpView().showToast(bean.getMsgbox());
                        }
                    }
                });
    }
}
