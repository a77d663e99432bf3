/*
 * Starts a payment from an amount and an auth code, and queries the result of an order, each as
 * one signed request whose reply is sorted into success, in progress or failure on the attached
 * view. Both methods build a sorted parameter map, add signStr computed from the entries already
 * in it, send on a new thread and handle callbacks on the Android main thread, showing a wait
 * dialog from start to completion.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.PayResultBean;
import com.calvoria.mewface.ui.iview.BesweptPayView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BesweptPayPresenter extends BasePresenter<BesweptPayView> {
    /**
     * 刷卡支付
     *
     * @param amount
     * @param authCode
     */
    public void besweptPay(String amount, String authCode) {
        SortedMap<String, String> params = new TreeMap<>();
        params.put("storeID", GlobalCache.MerchantID);
        params.put("amount", amount);
        // payType is the first character of authCode, e.g. "9ABC" gives "9"; an empty authCode
        // makes substring throw and a null one throws NullPointerException, both before any
        // request is sent.
        params.put("payType", authCode.substring(0, 1));
        params.put("authcode", authCode);
        // signStr is computed before it is put, so it covers only storeID, amount, payType and
        // authcode, which the TreeMap iterates in ascending key order.
        params.put("signStr", NetUtil.getSignStr(params));


        NetUtil.getPayService()
                .besweptPay(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayResultBean>() {
                    @Override
                    public void onStart() {
                        getMvpView().showWaitDialog("正在支付中...");
                    }

                    @Override
                    public void onCompleted() {
                        getMvpView().cancleWait();
                    }

                    // A transport error dismisses the dialog and shows its message. None of
                    // onPaySucc, onDuringPay or onPayFailure is called.
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().cancleWait();
                        getMvpView().showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(PayResultBean bean) {
                        // Code 1 goes to onPaySucc, 2 to onDuringPay, and any other value to
                        // onPayFailure; onCompleted then closes the dialog.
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

    /**
     * 查询支付结果
     */
    public void qryPayResult(String orderId) {
        SortedMap<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        // Here only orderId is signed.
        params.put("signStr", NetUtil.getSignStr(params));

        NetUtil.getPayService()
                .payResult(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayResultBean>() {
                    @Override
                    public void onStart() {
                        getMvpView().showWaitDialog("正在查询支付结果...");
                    }

                    @Override
                    public void onCompleted() {
                        getMvpView().cancleWait();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike besweptPay, a failed query only closes the dialog and shows no
                        // message, and the view gets no result callback.
                        getMvpView().cancleWait();
                    }

                    @Override
                    public void onNext(PayResultBean bean) {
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
