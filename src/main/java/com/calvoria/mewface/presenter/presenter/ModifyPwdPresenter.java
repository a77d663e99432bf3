/*
 * Changes the merchant's password. It signs the cached merchant id with the old and new passwords,
 * sends them on a new thread, and on the main thread passes a code 1 reply to modifyResult or
 * toasts the server message.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.BaseBean;
import com.calvoria.mewface.ui.iview.ModifyPwdView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 密码修改
 */
public class ModifyPwdPresenter extends BasePresenter<ModifyPwdView> {


    public void modifyPwd(String oldPwd, String newPwd) {
        SortedMap<String, String> params = new TreeMap<>();
        // The merchant id comes from GlobalCache at call time, and the old and new passwords are
        // put exactly as the caller passes them.
        params.put("merchantID", GlobalCache.MerchantID);
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        // Adding signStr last keeps it out of its own input, so the signature covers merchantID,
        // newPwd and oldPwd in key order.
        params.put("signStr", NetUtil.getSignStr(params));

        NetUtil.getService().modifyPwd(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // This calls the no-argument showWaitDialog overload, while the other
                        // presenters pass a message.
                        getMvpView().showWaitDialog();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        getMvpView().cancleWait();
                        if (baseBean.getCode() == 1){
                            // The whole BaseBean is forwarded on success, so the view can read the
                            // reply itself.
                            getMvpView().modifyResult(baseBean);
                        }else {
                            getMvpView().showToast(baseBean.getMsgbox());
                        }
                    }
                });
    }

}
