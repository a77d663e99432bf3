/*
 * Binds a device serial number to the cached merchant: one signed request runs on a new thread,
 * and the reply reaches the view on the main thread through a BaseSubscriber, whose onError
 * handles transport failures.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.BaseBean;
import com.calvoria.mewface.ui.iview.BindDeviceView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindDevicePresenter extends BasePresenter<BindDeviceView> {
    /**
     * 绑定设备
     * @param equipmentSN
     */
    public void bindDevice(String equipmentSN){
        SortedMap<String, String> params = new TreeMap<>();
        params.put("merchantID", GlobalCache.MerchantID);
        params.put("equipmentSN", equipmentSN);
        params.put("storeID", "");//门店号
        // storeID is put before signing, so it is among the entries signStr is computed from.
        params.put("signStr", NetUtil.getSignStr(params));

        NetUtil.getService()
                .bindDevice(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        getMvpView().showWaitDialog("正在绑定设备...");
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // The dialog is closed and the bean passed on whatever its code, so
                        // bindResult must check the code itself.
                        getMvpView().cancleWait();
                        getMvpView().bindResult(bean);
                    }
                });

    }

}
