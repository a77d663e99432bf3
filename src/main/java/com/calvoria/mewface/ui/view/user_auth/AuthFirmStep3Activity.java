/*
 * Lets the user pick one of two firm types, then moves on to step 4. A tap on img_private stores 0
 * in AuthCache.AuthFirmType and a tap on img_public stores 1; either tap then opens
 * AuthFirmStep4Activity. The screen registers with EventBus and finishes itself when an AuthSucc
 * message arrives.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.view.View;

import butterknife.OnClick;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.cache.AuthCache;
import com.calvoria.mewface.global.EventBusMsgType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthFirmStep3Activity extends MyBaseActivity {

    @Override
    public void initUI() {
        eventBusRegister();
    }

    @OnClick({R.id.img_private, R.id.img_public})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_private:
                // Set before jumpAct, so the value is already in place when step 4 starts.
                AuthCache.AuthFirmType = 0;
                jumpAct(AuthFirmStep4Activity.class);
                break;
            case R.id.img_public:
                AuthCache.AuthFirmType = 1;
                jumpAct(AuthFirmStep4Activity.class);
                break;
        }
    }

    /**
     * Delivered on the main thread so finish() runs on the UI thread; every message type other
     * than AuthSucc is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void authResult(EventBusMsgType type) {
        if (type == EventBusMsgType.AuthSucc) {
            finish();
        }
    }

    @Override
    public int contentView() {
        return R.layout.activity_auth_firm_step3;
    }

    @Override
    public void initDates() {

    }

    @Override
    public void initFillView() {

    }
}
