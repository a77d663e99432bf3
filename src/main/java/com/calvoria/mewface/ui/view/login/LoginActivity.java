/*
 * Drives the login screen: password login through LoginPresenter, a picker of saved accounts, a
 * password visibility toggle, an SMS-code countdown, and links to registration, password recovery
 * and the protocol page. initUI fills the fields from the last saved credentials and attaches the
 * presenter, which reports a successful login through onLogin. onLogin publishes the returned IDs
 * to GlobalCache and records the account and password both in the LitePal table of logged-in users
 * and in SharedUtil. It then picks the next screen from the check state and registration type. The
 * countdown subscription is held in countdown and cancelled in onDestroy.
 */
package com.calvoria.mewface.ui.view.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welderel.basicframe.logs.Logs;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.db.LoginedUser;
import com.calvoria.mewface.dialog.LoginedAccountDialog;
import com.calvoria.mewface.net.bean.LoginBean;
import com.calvoria.mewface.presenter.presenter.LoginPresenter;
import com.calvoria.mewface.ui.iview.LoginView;
import com.calvoria.mewface.ui.view.global.MainActivity;
import com.calvoria.mewface.ui.view.user_auth.AuthChooseTypeActivity;
import com.calvoria.mewface.util.JumpActUtil;
import com.calvoria.mewface.util.SharedUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginActivity extends MyBaseActivity implements LoginView {

    @BindView(R.id.ed_account)
    public EditText ed_account;
    @BindView(R.id.view_pwd)
    public View view_pwd;
    @BindView(R.id.ed_pwd)
    public EditText ed_pwd;
    @BindView(R.id.view_code)
    public View view_code;
    @BindView(R.id.ed_sms_code)
    public EditText ed_sms_code;
    @BindView(R.id.img_pwd_change)
    public ImageView img_pwd_change;
    @BindView(R.id.img_account)
    public ImageView img_account;
    @BindView(R.id.tv_phone_code)
    public TextView tv_phone_code;

    /**
     * True while the password shows as plain text; each toggle click switches the transformation
     * and then flips it.
     */
    private boolean isOpen;

    private LoginPresenter loginPresenter;
    /**
     * Replaced on every send-code click; onDestroy unsubscribes only the latest one.
     */
    private Subscription countdown;

    @Override
    public int contentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initFillView() {

    }

    @Override
    public void initUI() {

        ed_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logs.v("qmjlog", "textChanged s=" + s);
                // Empty account text shows the user icon, and any text shows the pull-down icon.
                if (TextUtils.isEmpty(s.toString())) {
                    img_account.setImageResource(R.mipmap.edi_text_icon_user);
                } else {
                    img_account.setImageResource(R.mipmap.img_pull_down);
                }
            }
        });

        loginPresenter = new LoginPresenter();
        loginPresenter.attachView(this);

        // The watcher is registered above, before this setText, so the restored account also sets
        // the icon. setSelection puts the cursor at the end; for example, an 11-character account
        // puts it at index 11.
        String account = SharedUtil.getSaveLoginAccount();
        String pwd = SharedUtil.getSaveLoginPwd();
        ed_account.setText(account);
        ed_account.setSelection(account.length());
        ed_pwd.setText(pwd);
    }

    @Override
    public void initDates() {

    }

    @OnClick({R.id.img_account, R.id.img_pwd_change, R.id.tv_login, R.id.tv_register, R.id.tv_forget_pwd,
            R.id.tv_code_login, R.id.tv_protocol, R.id.tv_phone_code})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_account:
                // A new dialog is built on each click. Picking an entry fills both fields, moves
                // the cursor to the end of the name and closes the dialog.
                LoginedAccountDialog accountDialog = new LoginedAccountDialog(this);
                accountDialog.setOnItemClickListener(new LoginedAccountDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(LoginedUser loginedUser, int position) {
                        ed_account.setText(loginedUser.getUserName());
                        ed_pwd.setText(loginedUser.getUserPwd());
                        ed_account.setSelection(loginedUser.getUserName().length());
                        accountDialog.dismiss();
                    }
                });
                accountDialog.show();
                break;
            case R.id.img_pwd_change:
                if (isOpen) {
                    //此时是显示的，也即应该闭眼
                    img_pwd_change.setImageResource(R.mipmap.edit_close_text);
                    ed_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    //此时是隐藏的，也即应该睁眼
                    img_pwd_change.setImageResource(R.mipmap.edit_open_text);
                    // HideReturnsTransformationMethod shows the typed characters instead of
                    // masking them.
                    ed_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isOpen = !isOpen;
                // Moves the cursor back to the end of the password after the transformation is
                // switched.
                ed_pwd.setSelection(ed_pwd.getText().toString().length());

                break;
            case R.id.tv_login:
                String account = ed_account.getText().toString();
                String pwd = ed_pwd.getText().toString();
                String sms_code = ed_sms_code.getText().toString();

                if (TextUtils.isEmpty(account)) {
                    showToast("请输入要登录的账号");
                    return;
                }

                // The visibility of view_pwd selects the mode. If it is visible, this is password
                // login through the presenter; otherwise the SMS-code field must be filled, after
                // which AuthChooseTypeActivity opens and this screen finishes.
                if (view_pwd.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(pwd)) {
                        showToast("请输入登录密码");
                        return;
                    }
                    // On success the presenter calls onLogin with this same account and password.
                    loginPresenter.login(account, pwd);
                } else {
                    if (TextUtils.isEmpty(sms_code)) {
                        showToast("请输入验证码");
                        return;
                    }
                    jumpAct(AuthChooseTypeActivity.class);
                    finish();
                }
                break;
            case R.id.tv_register:
                jumpAct(RegisterActivity.class);
                break;
            case R.id.tv_phone_code:
                // Disabled first so repeat clicks cannot start more timers during the count.
                tv_phone_code.setEnabled(false);
                // 61 ticks starting at once, one second apart: the label counts from 60 to 0 in
                // black, and onCompleted re-enables the view with orange text.
                countdown = Observable.interval(0, 1, TimeUnit.SECONDS).take(61)
                        .filter(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long aLong) {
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
                            public void onNext(Long aLong) {
                                tv_phone_code.setTextColor(Color.BLACK);
                                tv_phone_code.setText("发送验证码（" + String.valueOf(60 - aLong) + "）");
                            }
                        });

                break;
            case R.id.tv_forget_pwd:
                jumpAct(ForgetPwdActivity.class);
                break;
            case R.id.tv_protocol:
                JumpActUtil.jumpCollectProtocol(this);
                break;

        }

    }

    @Override
    public void onLogin(LoginBean bean, String account, String pwd) {
        // Stored before navigating so the following screens can read the logged-in user's IDs from
        // GlobalCache.
        GlobalCache.CheckState = bean.getCheckState();
        GlobalCache.MerchantID = bean.getMerchantID();
        GlobalCache.OnlyID = bean.getOnlyID();
        GlobalCache.UserID = bean.getUserID();

        //查询是否已经存过此用户
        boolean isExist = updateLoginedUser(account, pwd);
        // updateLoginedUser has already refreshed a stored password when the account exists, so
        // only a new account gets a new row.
        if (!isExist) {
            LoginedUser loginedUser = new LoginedUser();
            loginedUser.setUserName(account);
            loginedUser.setUserPwd(pwd);
            loginedUser.save();
        }
        //保存登录的账号和密码
        SharedUtil.saveLoginInfo(account, pwd);

        // Check state 0 or 3, or state 1 with registration type 1, leads to
        // AuthChooseTypeActivity; any other pair, such as state 2, opens MainActivity. Only the
        // MainActivity path finishes this screen.
        if (TextUtils.equals(bean.getCheckState(), "0")
                || TextUtils.equals(bean.getCheckState(), "3")
                || (TextUtils.equals(bean.getCheckState(), "1") && TextUtils.equals(bean.getRegisteType(), "1"))) {
            jumpAct(AuthChooseTypeActivity.class);
        }else{
            jumpAct(MainActivity.class);
            finish();
        }
    }

    /**
     * 查询已登录的用户是否在表中，如果有，改变pwd
     *
     * @return boolean, true存在，false不存在
     */
    private boolean updateLoginedUser(String account, String pwd) {
        //查询是否已经存过此用户
        List<LoginedUser> dbLoginUser = LitePal.findAll(LoginedUser.class);
        // Scans every stored row; the first row whose name equals account decides the result. Its
        // password is saved only when it differs, which avoids a needless write.
        for (LoginedUser loginedUser : dbLoginUser) {
            if (TextUtils.equals(loginedUser.getUserName(), account)) {
                if (!TextUtils.equals(loginedUser.getUserPwd(), pwd)) {
                    loginedUser.setUserPwd(pwd);
                    loginedUser.save();
                }
                // Returns true on a name match even when the password was unchanged.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countdown is null if the code button was never pressed.
        if (countdown != null) {
            countdown.unsubscribe();
        }
    }

}
