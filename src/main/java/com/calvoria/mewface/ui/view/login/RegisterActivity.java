/*
 * Registration screen driving two presenters: one requests a code for the number typed in the
 * account field, the other submits account, password and code. A successful code request starts a
 * 60-second countdown on the code button. A successful registration stores the returned ids in
 * GlobalCache and opens either the auth-type screen or the main screen. When it opens the auth
 * screen this one stays alive and closes later on an AuthSucc event, which is why it registers
 * with the event bus in initUI. onError serves failures from both presenters.
 */
package com.calvoria.mewface.ui.view.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.global.EventBusMsgType;
import com.calvoria.mewface.net.bean.RegisterBean;
import com.calvoria.mewface.presenter.presenter.RegisterPresenter;
import com.calvoria.mewface.presenter.presenter.SendcodePresenter;
import com.calvoria.mewface.ui.iview.RegisterView;
import com.calvoria.mewface.ui.iview.SendcodeView;
import com.calvoria.mewface.ui.view.global.MainActivity;
import com.calvoria.mewface.ui.view.user_auth.AuthChooseTypeActivity;
import com.calvoria.mewface.util.JumpActUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 注册
 */
public class RegisterActivity extends MyBaseActivity implements RegisterView, SendcodeView {
    @BindView(R.id.ed_account)
    public EditText ed_account;
    @BindView(R.id.ed_phone_code)
    public EditText ed_phone_code;
    @BindView(R.id.ed_pwd)
    public EditText ed_pwd;
    @BindView(R.id.tv_phone_code)
    public TextView tv_phone_code;

    private RegisterPresenter registerPresenter;
    private SendcodePresenter sendcodePresenter;
    /**
     * Holds the running countdown so onDestroy can stop it; null until the first code is sent
     * successfully.
     */
    private Subscription countdown;

    @Override
    public void initUI() {
        // Must be registered before the AuthSucc post that closes this screen after
        // authentication.
        eventBusRegister();
        registerPresenter=new RegisterPresenter();
        registerPresenter.attachView(this);
        sendcodePresenter=new SendcodePresenter();
        sendcodePresenter.attachView(this);
    }

    @Override
    public void initFillView() {

    }

    @Override
    public void initDates() {

    }


    @OnClick({R.id.btn_register,R.id.tv_protocol,R.id.tv_login,R.id.tv_phone_code})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_register: //注册
                String account=ed_account.getText().toString();
                String pwd=ed_pwd.getText().toString();
                String phoneCode=ed_phone_code.getText().toString();
                // Account and password are checked before the code, so an empty form shows the
                // account toast first.
                if (TextUtils.isEmpty(account)||TextUtils.isEmpty(pwd)){
                    showToast("请输入要注册的账号和密码");
                    return;
                }
                if (TextUtils.isEmpty(phoneCode)){
                    showToast("请输入验证码");
                    return;
                }
                registerPresenter.register(account,pwd,phoneCode);
                break;
            case R.id.tv_protocol: //协议
                JumpActUtil.jumpCollectProtocol(this);
                break;
            case R.id.tv_login: //返回登录
                jumpAct(Intent.FLAG_ACTIVITY_CLEAR_TOP,LoginActivity.class);
                break;
            case R.id.tv_phone_code: //验证码
                // The code request uses the account field's content, so the account doubles as the
                // phone number.
                String phone=ed_account.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    showToast("请输入手机号");
                    return;
                }
                // The countdown starts only when the presenter reports success through onSuccess,
                // not on the click itself.
                sendcodePresenter.sendCode(phone,SendcodePresenter.TYPE_REGISTER);
                break;
        }
    }

    //验证码开始60s
    private void alertCode(){
        // Disabled so no further code can be requested while counting down.
        tv_phone_code.setEnabled(false);
        // interval(0, 1s) emits ticks 0, 1, 2, … starting at once; take(61) stops after tick 60,
        // so the label runs from 60 down to 0 and then onCompleted restores it. The filter drops
        // ticks once the activity is finishing; because it sits after take, the stream still
        // completes on schedule.
        countdown = Observable.interval(0,1,TimeUnit.SECONDS)
                .take(61)
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long tick) {
                        return !isFinishing();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        tv_phone_code.setEnabled(true);
                        tv_phone_code.setTextColor(getResources().getColor(R.color.main_orange));
                        tv_phone_code.setText("发送验证码");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Long tick) {
                        tv_phone_code.setTextColor(Color.BLACK);
                        // Tick 0 shows 60 and tick 45 shows 15.
                        tv_phone_code.setText("发送验证码（"+String.valueOf(60-tick)+"）");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void authResult(EventBusMsgType msgType){ //认证结果
        // Other message types are ignored.
        if (msgType==EventBusMsgType.AuthSucc){ //认证成功则关闭此界面
            finish();
        }
    }

    @Override
    public void onRegisterSuccess(RegisterBean registerBean) {
        // The ids are stored before navigating, so the next screen can read them.
        GlobalCache.CheckState=registerBean.getCheckState();
        GlobalCache.MerchantID=registerBean.getMerchantID();
        GlobalCache.OnlyID=registerBean.getOnlyID();
        GlobalCache.UserID=registerBean.getUserID();
        // For CheckState "0" or "3" this screen stays open under the auth flow and is later closed
        // by authResult; any other state opens the main screen and finishes this one immediately.
        if (TextUtils.equals(registerBean.getCheckState(),"0")||TextUtils.equals(registerBean.getCheckState(),"3")){
            jumpAct(AuthChooseTypeActivity.class);
        }else {
            jumpAct(MainActivity.class);
            finish();
        }
    }

    @Override
    public void onSuccess() {
        alertCode();
    }

    @Override
    public void onError(String err) {
        showToast(err);
    }

    @Override
    public int contentView() {
        return R.layout.activity_register;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks so no update reaches destroyed views; countdown is null if no code was
        // ever sent.
        if (countdown != null) {
            countdown.unsubscribe();
        }
    }
}
