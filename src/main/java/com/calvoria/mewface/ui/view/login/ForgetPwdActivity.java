/*
 * Runs the first step of password recovery. The user enters a phone number and asks for an SMS
 * code through SendcodePresenter, then submits the number and code to the server for checking.
 * initUI makes the activity both the phone field's text watcher and the presenter's view, so send
 * results come back through onSuccess or onError. A successful send starts a countdown on the send
 * button, held in countdown, which onDestroy unsubscribes. A verified code carries the returned
 * user ID in a Bundle to SetNewPwdActivity and closes this screen.
 */
package com.calvoria.mewface.ui.view.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.global.ConstUtil;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.VerifyForgetPwdCodeBean;
import com.calvoria.mewface.presenter.presenter.SendcodePresenter;
import com.calvoria.mewface.ui.iview.SendcodeView;

import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ForgetPwdActivity extends MyBaseActivity implements TextWatcher, SendcodeView {

    @BindView(R.id.tv_next_step)
    public TextView tv_next_step;
    @BindView(R.id.ed_phone_no)
    public EditText ed_phone_no;
    @BindView(R.id.ed_phone_code)
    public EditText ed_phone_code;
    @BindView(R.id.tv_send_code)
    public TextView tv_send_code;

    private SendcodePresenter sendcodePresenter;
    /**
     * Null until the first successful send; each onSuccess replaces it with the newest countdown.
     */
    private Subscription countdown;

    @Override
    public int contentView() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initFillView() {
    }

    @Override
    public void initUI() {
        // Only the phone field is watched, so the next-step button's enabled state follows the
        // phone number alone; the code field is checked on click instead.
        ed_phone_no.addTextChangedListener(this);
        sendcodePresenter = new SendcodePresenter();
        // Attaching before any click lets the presenter call back into onSuccess and onError.
        sendcodePresenter.attachView(this);
    }

    @Override
    public void initDates() {
    }

    @OnClick({R.id.tv_next_step, R.id.tv_send_code})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.tv_send_code:    //发送短信
                String phone = ed_phone_no.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showCenterToast("请输入手机号码");
                } else {
                    // The outcome is not handled here: the presenter calls onSuccess, which starts
                    // the countdown, or onError, which shows its message in the centered toast.
                    sendcodePresenter.sendCode(phone, SendcodePresenter.TYPE_FIND_PWD);
                }
                break;

            case R.id.tv_next_step:    //下一步
                String nextphone = ed_phone_no.getText().toString();
                String valuePhoneCode = ed_phone_code.getText().toString();

                if (TextUtils.isEmpty(nextphone) || TextUtils.isEmpty(valuePhoneCode)) {
                    showCenterToast("请输入手机号和验证码");
                } else {
                    verifyCode(nextphone, valuePhoneCode);   //校验验证码
                }
                break;
        }
    }

    /**
     * 验证手机验证码是否正确
     *
     * @param telNo 手机号码
     * @param code  验证码
     */
    private void verifyCode(String telNo, String code) {
        // A TreeMap keeps its keys in sorted order (mobile, signStr, smsCode). getSignStr receives
        // the map while it holds only mobile and smsCode; signStr is added afterwards, so it is
        // not part of its own input.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("mobile", telNo);
        sortedMap.put("smsCode", code);
        sortedMap.put("signStr", NetUtil.getSignStr(sortedMap));

        // The request runs on a new thread and its callbacks arrive on the main thread, because
        // they touch the dialog and start activities.
        NetUtil.getService().forgetPwd1(sortedMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VerifyForgetPwdCodeBean>() {
                    @Override
                    public void onStart() {
                        // onStart runs on the subscribing thread, here the main thread of the
                        // click, before the request is sent.
                        showWaitDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancleWait();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted is not called after onError, so both paths close the wait
                        // dialog themselves.
                        cancleWait();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(VerifyForgetPwdCodeBean bean) {
                        // Code 1 means the code matched. Any other code shows the server's message
                        // box text and leaves the user here to try again.
                        if (bean.getCode() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString(ConstUtil.FORGET_PWD_USER_ID, bean.getUserID());
                            jumpAct(bundle, SetNewPwdActivity.class);
                            // Finishing drops this screen, so going back from the new-password
                            // screen does not return here.
                            finish();
                        } else {
                            showToast(bean.getMsgbox());
                        }
                    }
                });
    }

    /**
     * 自定义一个toast
     *
     * @param text  toast内容
     */
    private void showCenterToast(String text) {
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated with a null parent because a Toast's custom view is not attached to any parent
        // layout.
        View view = inflater.inflate(R.layout.layout_forget_pwd_toast_view, null);
        TextView toast_msg = view.findViewById(R.id.tv_text);
        toast_msg.setText(text);
        // The empty text is never shown; setView replaces the default content with the inflated
        // layout.
        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
        toast.setView(view);
        // Gravity.TOP with a y offset of 200 pixels shows the toast near the top instead of at the
        // default position.
        toast.setGravity(Gravity.TOP, 0, 200);
        toast.show();
    }

    /**
     * 输入框文字变化监听
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Example: deleting the last digit disables next step and shows the gray background;
        // typing one digit re-enables it with the login button drawable.
        String value = s.toString();
        if (TextUtils.isEmpty(value)) {
            tv_next_step.setEnabled(false);
            tv_next_step.setBackgroundResource(R.drawable.bac_btn_gray);
        } else {
            tv_next_step.setEnabled(true);
            tv_next_step.setBackgroundResource(R.drawable.slt_login_btn);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onSuccess() {
        // Called by the presenter once the code has been sent.
        alertCode();
    }

    @Override
    public void onError(String msg) {
        showCenterToast(msg);
    }

    private void alertCode() {
        // Disabled first so no further code can be requested while the countdown runs.
        tv_send_code.setEnabled(false);
        // interval(0, 1s) emits 0 at once and then 1, 2, … every second; take(61) stops after 60,
        // so the label counts from 60 down to 0 and onCompleted restores the button about 60
        // seconds after sending.
        countdown = Observable.interval(0,1, TimeUnit.SECONDS).take(61)
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        // Ticks that arrive after the activity starts finishing are dropped, so
                        // they cause no label updates.
                        return !isFinishing();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        tv_send_code.setEnabled(true);
                        tv_send_code.setText("发送验证码");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Long aLong) {
                        // Example: tick 0 shows 60 and tick 45 shows 15.
                        tv_send_code.setText("发送验证码（" + String.valueOf(60 - aLong) + "）");
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countdown is null if no code was ever sent; unsubscribing stops the timer from firing
        // after the activity is destroyed.
        if (countdown != null) {
            countdown.unsubscribe();
        }
    }

}
