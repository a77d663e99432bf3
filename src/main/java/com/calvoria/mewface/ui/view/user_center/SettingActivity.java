/*
 * Shows the settings screen laid out by activity_setting; its only handled click, on
 * view_modify_pwd, opens ModifyPwdActivity through jumpAct. The setup hooks are left empty.
 */
package com.calvoria.mewface.ui.view.user_center;

import android.view.View;

import butterknife.OnClick;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.ui.view.login.ModifyPwdActivity;

/**
 * 设置
 */
public class SettingActivity extends MyBaseActivity {

    @Override
    public int contentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initDates() {

    }

    @Override
    public void initFillView() {

    }

    @OnClick({R.id.view_modify_pwd})
    public void onViewClick(View view) {
        // Ids not listed in the switch fall through and do nothing.
        switch (view.getId()) {
            case R.id.view_modify_pwd:
                jumpAct(ModifyPwdActivity.class);
                break;
        }
    }
}
