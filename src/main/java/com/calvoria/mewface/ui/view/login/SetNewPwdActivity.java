/*
 * Last step of password recovery. It takes a user id from the launching intent, lets the user type
 * the new password twice, and posts it with a signature straight to the network service without a
 * presenter. The complete button is enabled only while both fields are non-empty, recomputed by
 * afterTextChanged whenever either field changes. A mismatch shows a custom toast near the top;
 * otherwise the server reply decides between finishing and showing its message.
 */
package com.calvoria.mewface.ui.view.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.calvoria.mewface.net.bean.BaseBean;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置新密码
 */
public class SetNewPwdActivity extends MyBaseActivity implements TextWatcher{
    @BindView(R.id.ed_pwd)
    public EditText ed_pwd;
    @BindView(R.id.ed_pwd_again)
    public EditText ed_pwd_again;
    @BindView(R.id.tv_complete)
    public TextView tv_complete;

    /**
     * Set in initDates from the ConstUtil.FORGET_PWD_USER_ID extra and sent as userID.
     */
    private String userId;

    @Override
    public void initUI() {
        // The activity listens to both fields, so typing in either one re-evaluates the button.
        ed_pwd.addTextChangedListener(this);
        ed_pwd_again.addTextChangedListener(this);
    }

    @Override
    public void initFillView() {

    }

    @Override
    public void initDates() {
        userId=getIntent().getStringExtra(ConstUtil.FORGET_PWD_USER_ID);
    }

    @OnClick({R.id.tv_complete})
    public void onViewClick(View view){
        if (view.getId()!=R.id.tv_complete){
            return;
        }
        String pwd=ed_pwd.getText().toString();
        String pwdAgain=ed_pwd_again.getText().toString();
        // Only equality is checked here: "abc" and "abd" stop with the centered toast.
        if (!TextUtils.equals(pwd,pwdAgain)){ //两次不一致
            showCenterToast("两次输入的密码不一致");
            return;
        }
        // The TreeMap keeps keys sorted, and the signature is computed over userID and newPwd
        // before signStr itself is added, so it never covers its own value.
        SortedMap<String,String> map=new TreeMap<>();
        map.put("userID",userId);
        map.put("newPwd",pwd);
        map.put("signStr",NetUtil.getSignStr(map));
        // The request runs on a new thread and its callbacks on the main thread, where the dialog
        // and toasts are shown.
        NetUtil.getService().forgetPwd2(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        // onStart runs at subscribe time on the subscribing thread, before the
                        // request is made.
                        showWaitDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancleWait();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The wait dialog is closed on both terminal paths.
                        cancleWait();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Code 1 counts as success; any other code shows the server's msgbox and
                        // keeps the screen open.
                        if (baseBean.getCode()== 1){
                            showToast("设置成功");
                            finish();
                        }else {
                            showToast(baseBean.getMsgbox());
                        }
                    }
                });
    }

    private void showCenterToast(String tip){
        // The custom layout replaces the toast's default view, so the empty text passed to
        // makeText is never shown.
        View center=getLayoutInflater().inflate(R.layout.layout_forget_pwd_toast_view,null);
        TextView tv_text=center.findViewById(R.id.tv_text);
        tv_text.setText(tip);

        Toast toast=Toast.makeText(getApplicationContext(),"",Toast.LENGTH_LONG);
        toast.setView(center);
        // Placed 200 pixels below the top instead of at the default position.
        toast.setGravity(Gravity.TOP,0,200);
        toast.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads both fields rather than s, since s is only whichever field just changed.
        String pwd=ed_pwd.getText().toString();
        String pwdAgain=ed_pwd_again.getText().toString();
        if (TextUtils.isEmpty(pwd)||TextUtils.isEmpty(pwdAgain)){
            tv_complete.setEnabled(false);
            tv_complete.setBackgroundResource(R.drawable.bac_btn_gray);
        }else {
            tv_complete.setEnabled(true);
            tv_complete.setBackgroundResource(R.drawable.slt_login_btn);
        }
    }

    @Override
    public int contentView() {
        return R.layout.activity_set_new_pwd;
    }

}
