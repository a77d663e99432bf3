/*
 * Fragment base that adds optional EventBus registration, undone in onDestroy, plus two notice
 * dialogs. showOnDevelop delegates to the host activity, so the host must be a MyBaseActivity or
 * the cast fails.
 */
package com.calvoria.mewface.base;

import android.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class MyBaseFragment extends BaseFragment {

    /**
     * Set by eventBusRegister and checked together with isRegistered before unregistering in
     * onDestroy.
     */
    public boolean isRegisterEventBus;

    public void eventBusRegister() {
        isRegisterEventBus = true;
        EventBus.getDefault().register(this);
    }

    public void showOnDevelop() {
        ((MyBaseActivity) getActivity()).showOnDevelop();
    }

    public void showOnAuthing() {
        new AlertDialog.Builder(getContext())
                .setMessage("\u60a8\u7684\u5b9e\u540d\u8ba4\u8bc1\u5c1a\u672a\u5ba1\u6838\u901a\u8fc7")
                .setPositiveButton("\u786e\u5b9a", null)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus && EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


}
