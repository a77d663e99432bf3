/*
 * Requests a payment QR code for an amount and pay type, and separately queries an order's payment
 * result, routing each server response to a view callback chosen by its code. Both calls build a
 * sorted parameter map and sign it with NetUtil.getSignStr. They send it through the pay service
 * on a new thread and deliver results on the Android main thread. scanPay shows a wait dialog at
 * start; qryPayResult shows none but still dismisses any open dialog when it completes or fails.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.global.PayType;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.PayResultBean;
import com.calvoria.mewface.net.bean.ScanPayBean;
import com.calvoria.mewface.ui.iview.ScanPayView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主扫付款Presenter
 */

public class ScanPayPresenter extends BasePresenter<ScanPayView>{

    public void scanPay(String amount, PayType payType){
        SortedMap<String, String> map = new TreeMap<>();
        map.put("storeID", GlobalCache.MerchantID);
        map.put("amount", amount);
        map.put("payType", String.valueOf(PayType.transPayType(payType)));
        // The signature is computed from the three fields already in the map, so signStr has to be
        // put last; a field added after this line would be absent from the map when getSignStr
        // runs.
        map.put("signStr", NetUtil.getSignStr(map));

        NetUtil.getPayService().scanPay(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ScanPayBean>() {
                    @Override
                    public void onStart() {
                        getMvpView().showWaitDialog("正在生成支付二维码...");
                    }

                    @Override
                    public void onCompleted() {
                        getMvpView().cancleWait();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().cancleWait();
                        getMvpView().showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(ScanPayBean bean) {
                        // Only code 1 counts as success. The wait dialog is closed by onCompleted,
                        // not here, so it is still showing while the view handles the bean.
                        if (bean.getCode() == 1) {
                            getMvpView().onQrcodeInitSucc(bean);
                        } else {
                            getMvpView().onQrcodeInitFailure(bean);
                        }
                    }
                });
    }

    public void qryPayResult(String orderId) {
        SortedMap<String, String> map = new TreeMap<>();
        map.put("orderId", orderId);
        map.put("signStr", NetUtil.getSignStr(map));

        NetUtil.getPayService().payResult(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayResultBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {
                        getMvpView().cancleWait();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only dismisses the dialog; unlike scanPay, no message is shown
                        // to the user.
                        getMvpView().cancleWait();
                    }

                    @Override
                    public void onNext(PayResultBean bean) {
                        // Three outcomes: code 1 goes to onPaySucc, code 2 to onDuringPay, and
                        // every other code to onPayFailure.
                        if (bean.getCode() == 1) {
                            getMvpView().onPaySucc(bean);
                        } else if (bean.getCode() == 2) {
                            getMvpView().onDuringPay(bean);
                        } else {
                            getMvpView().onPayFailure(bean);
                        }
                    }
                });
    }
}
