/*
 * Loads the merchant's bound devices, or one page of bought devices, through signed requests that
 * run on a new thread and report on the main thread. Each reply closes the wait dialog, then goes
 * to the view when its code is 1 or becomes a toast of its msgbox otherwise; transport errors fall
 * to BaseSubscriber.onError.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.BuyDeviceListBean;
import com.calvoria.mewface.net.bean.MyDeviceListBean;
import com.calvoria.mewface.ui.iview.DeviceListView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceListPresenter extends BasePresenter<DeviceListView> {
    /**
     * 查询绑定的设备列表
     */
    public void myDeviceList(){
        SortedMap<String, String> params = new TreeMap<>();
        params.put("merchantID", GlobalCache.MerchantID);
        // Only merchantID is signed here, since signStr is computed before it is added.
        params.put("signStr", NetUtil.getSignStr(params));

        NetUtil.getService()
                .myDeviceList(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MyDeviceListBean>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        getMvpView().showWaitDialog("正在查询设备列表...");
                    }

                    @Override
                    public void onNext(MyDeviceListBean bean) {
                        getMvpView().cancleWait();
                        // A code other than 1 shows getMsgbox() as a toast and does not call
                        // myDeviceList, so the view receives no list.
                        if(bean.getCode() == 1){
                            getMvpView().myDeviceList(bean);
                        }else{
                            getMvpView().showToast(bean.getMsgbox());
                        }

                    }
                });
    }

    /**
     * 分页查询购买的设备列表
     * @param currPage
     */
    public void buyDeviceList(int currPage){
        SortedMap<String, String> params = new TreeMap<>();
        params.put("merchantID", GlobalCache.MerchantID);
        // pageSize is fixed at "20" and currPage is sent as its decimal text, e.g. 3 becomes "3".
        params.put("pageSize", "20");
        params.put("currPage", String.valueOf(currPage));
        // The signed entries are currPage, merchantID and pageSize, in the TreeMap's ascending key
        // order.
        params.put("signStr", NetUtil.getSignStr(params));

        NetUtil.getService()
                .buyDeviceList(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BuyDeviceListBean>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        getMvpView().showWaitDialog("正在查询设备列表...");
                    }

                    @Override
                    public void onNext(BuyDeviceListBean bean) {
                        // Closing the dialog before the code check makes it close in both
                        // branches.
                        getMvpView().cancleWait();
                        if(bean.getCode() == 1){
                            getMvpView().buyDeviceList(bean);
                        }else{
                            getMvpView().showToast(bean.getMsgbox());
                        }
                    }
                });
    }
}
