/*
 * Shows the choice between a personal and a firm authentication path. The image and the text of
 * each option both open that path's first-step screen, and the back image closes this one. It
 * subscribes to event-bus messages in initUI and finishes itself when an AuthSucc message arrives.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.view.View;

import butterknife.OnClick;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.global.EventBusMsgType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthChooseTypeActivity extends MyBaseActivity {

	@Override
	public void initUI() {
		eventBusRegister();
	}

	@Override
	public void initDates() {

	}

	@Override
	public void initFillView() {

	}

	@OnClick({R.id.img_go_back, R.id.img_auth_person, R.id.img_auth_firm, R.id.tv_auth_person, R.id.tv_auth_firm})
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.img_go_back:
				finish();
				break;
			case R.id.img_auth_person:
			case R.id.tv_auth_person:
				jumpAct(AuthPersonStep1Activity.class);
				break;
			case R.id.img_auth_firm:
			case R.id.tv_auth_firm:
				jumpAct(AuthFirmStep1Activity.class);
				break;
			default:
		}
	}

	/**
	 * Delivered on the main thread, so finish runs on the UI thread; any other message type is
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void authResult(EventBusMsgType msgType) {
		if (msgType == EventBusMsgType.AuthSucc) {
			finish();
		}
	}

	@Override
	public int contentView() {
		return R.layout.activity_user_auth_choose_type;
	}

}
