/*
 * Fetches the merchant's authentication details for GlobalCache.MerchantID. It stops early with a
 * toast when no id is cached. Otherwise it signs and sends the request on a new thread, then
 * passes a code 1 reply to merAuthInfo or toasts the server message.
 */
package com.calvoria.mewface.presenter.presenter;

import android.text.TextUtils;

import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.MerAuthInfo;
import com.calvoria.mewface.ui.iview.MerAuthInfoView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MerAuthInfoPresenter extends BasePresenter<MerAuthInfoView> {
    //获取商户认证信息
    public void getMerAuthInfo() {
        // TextUtils.isEmpty is true for both null and "", so in either case no request is built or
        // sent, and only the toast is shown.
        if (TextUtils.isEmpty(GlobalCache.MerchantID)) {
            getMvpView().showToast("商户Id未获取");
            return;
        }
        SortedMap<String, String> params = new TreeMap<>();
        params.put("merchantID", GlobalCache.MerchantID);
        // The signature covers merchantID alone, because signStr is put after getSignStr returns.
        params.put("signStr", NetUtil.getSignStr(params));

        NetUtil.getService().getMerAuthInfo(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MerAuthInfo>() {
                    @Override
                    public void onNext(MerAuthInfo merAuthInfo) {
                        // There is no onStart override, so no wait dialog is opened for this
                        // request, but cancleWait still runs on the reply.
                        getMvpView().cancleWait();
                        if (merAuthInfo.getCode() == 1) {
                            getMvpView().merAuthInfo(merAuthInfo);
                        } else {
                            getMvpView().showToast(merAuthInfo.getMsgbox());
                        }
                    }
                });
    }
}
