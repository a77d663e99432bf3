/*
 * Fetches home page data for the merchant held in GlobalCache.MerchantID, signs the request and
 * sends it on a new thread. On the main thread it passes a code 1 reply to the view's mainIndex
 * callback and otherwise toasts the server message.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.MainIndexBean;
import com.calvoria.mewface.ui.iview.MainIndexView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainIndexPresenter extends BasePresenter<MainIndexView> {

    //获取首页信息
    public void mainIndex() {
        SortedMap<String, String> params = new TreeMap<>();
        // MerchantID is read from shared static state at call time, so it must already hold the
        // intended id; its value is signed and sent as it is.
        params.put("merchantID", GlobalCache.MerchantID);
        params.put("signStr", NetUtil.getSignStr(params));
        NetUtil.getService().getMainIndex(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MainIndexBean>() {

                    @Override
                    public void onNext(MainIndexBean reponseBody) {
                        // There is no onStart override here, so this request opens no wait dialog
                        // of its own, yet cancleWait is still called on every reply.
                        getMvpView().cancleWait();
                        if (reponseBody.getCode() == 1) {
                            getMvpView().mainIndex(reponseBody);
                        } else {
                            getMvpView().showToast(reponseBody.getMsgbox());
                        }
                    }
                });
    }
}
