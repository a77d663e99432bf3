/*
 * Screen where a signed-in user changes the password. The confirm click reads the three fields,
 * checks them locally and hands the old and new password to the attached presenter. The presenter
 * reports back through modifyResult, which shows a toast and closes the screen. The presenter is
 * created and attached in initUI, so initUI must run before any click.
 */
package com.calvoria.mewface.ui.view.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.net.bean.BaseBean;
import com.calvoria.mewface.presenter.presenter.ModifyPwdPresenter;
import com.calvoria.mewface.ui.iview.ModifyPwdView;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends MyBaseActivity implements ModifyPwdView {
    @BindView(R.id.ed_ori_pwd)
    public EditText ed_ori_pwd;
    @BindView(R.id.ed_new_pwd)
    public EditText ed_new_pwd;
    @BindView(R.id.ed_new_pwd_again)
    public EditText ed_new_pwd_again;

    private ModifyPwdPresenter modifyPwdPresenter;

    @Override
    public void initUI() {
        modifyPwdPresenter=new ModifyPwdPresenter();
        modifyPwdPresenter.attachView(this);
    }

    @Override
    public void initFillView() {

    }

    @Override
    public void initDates() {

    }

    @OnClick({R.id.tv_confirm})
    public void onViewClick(View view){
        // Only the confirm view is wired to this handler, so the id check acts as a guard.
        if (view.getId()==R.id.tv_confirm){
            String oriPwd=ed_ori_pwd.getText().toString();
            String newPwd=ed_new_pwd.getText().toString();
            String newPwdAgain=ed_new_pwd_again.getText().toString();
            // All three fields must be non-empty before the match check, so an empty new password
            // never reaches the equality test.
            if (TextUtils.isEmpty(oriPwd)||TextUtils.isEmpty(newPwd)||TextUtils.isEmpty(newPwdAgain)){
                showToast("请输入原密码和新密码，并确认新密码");
                return;
            }
            // Only the two new entries are compared: "abc" and "abd" stop here with the mismatch
            // toast, while the original password is sent as typed.
            if (!TextUtils.equals(newPwd,newPwdAgain)){
                showToast("两次输入的新密码不一致");
                return;
            }
            modifyPwdPresenter.modifyPwd(oriPwd,newPwd);
        }
    }

    @Override
    public void modifyResult(BaseBean baseBean) { //修改成功
        showToast("修改成功");
        finish();
    }

    @Override
    public int contentView() {
        return R.layout.activity_modify_pwd;
    }
}
