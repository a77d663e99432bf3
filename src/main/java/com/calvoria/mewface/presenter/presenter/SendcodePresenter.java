/*
 * Asks the server to send an SMS verification code to a mobile number for a purpose given by
 * sendType, and reports either success or the server's message to the view.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.BaseBean;
import com.calvoria.mewface.ui.iview.SendcodeView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取短信验证码Presenter
 */

public class SendcodePresenter extends BasePresenter<SendcodeView> {

    public static final String TYPE_REGISTER = "1"; // 注册

    public static final String TYPE_LOGIN = "2"; // 登录

    public static final String TYPE_FIND_PWD = "3"; // 找回密码

    public static final String TYPE_MODIFY_PWD = "4"; // 修改密码

    public void sendCode(String mobile, String sendType) {
        SortedMap<String, String> map = new TreeMap<>();
        map.put("mobile", mobile);
        map.put("sendType", sendType);
        // sendType is sent as given and is not checked against the TYPE_ constants. The signature
        // covers mobile and sendType only, because signStr is put after getSignStr returns.
        map.put("signStr", NetUtil.getSignStr(map));

        NetUtil.getService().sendCode(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(){
                    @Override
                    public void onStart() {
                        getMvpView().showWaitDialog("正在发送验证码...");
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // The wait dialog is closed before branching, so it disappears both on
                        // success and on a non-1 code. For a non-1 code, the msgbox text is passed
                        // to the view's onError.
                        getMvpView().cancleWait();
                        if (bean.getCode() == 1) {
                            getMvpView().onSuccess();
                        } else {
                            getMvpView().onError(bean.getMsgbox());
                        }
                    }
                });
    }
}
