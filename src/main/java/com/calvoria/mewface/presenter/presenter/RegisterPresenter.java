/*
 * Registers an account with a mobile number, password and SMS code. The three values are signed in
 * a sorted map and sent on a new thread. On the main thread, a code 1 reply goes to
 * onRegisterSuccess, and any other code toasts the server message.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.RegisterBean;
import com.calvoria.mewface.ui.iview.RegisterView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 注册
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public void register(String mobile, String pwd, String smsCode) {
        SortedMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobile);
        params.put("pwd", pwd);
        params.put("smsCode", smsCode);
        // The signature is taken over mobile, pwd and smsCode before signStr is put, so it never
        // includes itself.
        params.put("signStr", NetUtil.getSignStr(params));

        NetUtil.getService().register(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<RegisterBean>() {
                    @Override
                    public void onStart() {
                        // In RxJava 1, onStart runs on the thread that calls subscribe, before the
                        // request goes out, so the dialog appears immediately.
                        getMvpView().showWaitDialog("正在注册...");
                    }

                    @Override
                    public void onNext(RegisterBean registerBean) {
                        getMvpView().cancleWait();
                        if (registerBean.getCode() == 1) {
                            // The full RegisterBean is forwarded on success so the view can read
                            // whatever the server returned.
                            getMvpView().onRegisterSuccess(registerBean);
                        } else {
                            getMvpView().showToast(registerBean.getMsgbox());
                        }
                    }
                });
    }
}
