/*
 * Signs in with a username and password. The pair is put in a sorted map, signed and sent on a new
 * thread, and the reply is handled on the main thread. Code 1 calls onLogin, and any other code
 * toasts the server message.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.LoginBean;
import com.calvoria.mewface.ui.iview.LoginView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 登录
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * account and pwd are final so the anonymous subscriber can pass them back to onLogin together
     * with the reply.
     */
    public void login(final String account, final String pwd) {
        SortedMap<String, String> params = new TreeMap<>();
        params.put("username", account);
        params.put("password", pwd);
        // The signature is computed over username and password before signStr itself is put.
        params.put("signStr", NetUtil.getSignStr(params));

        NetUtil.getService().login(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<LoginBean>() {

                    @Override
                    public void onStart() {
                        getMvpView().showWaitDialog("正在登录...");
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        getMvpView().cancleWait();
                        if (loginBean.getCode() == 1) {
                            // On success the view receives the typed credentials along with the
                            // bean, not just the bean.
                            getMvpView().onLogin(loginBean, account, pwd);
                        } else {
                            getMvpView().showToast(loginBean.getMsgbox());
                        }
                    }
                });
    }
}
