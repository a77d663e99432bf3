/*
 * Receiver for JPush wake-up events that passes each wake straight to the library's own handling.
 */
package com.calvoria.mewface.receiver;

import android.content.Context;

import cn.jpush.android.service.WakedResultReceiver;

/**
 * 极光推送被拉起广播
 */
public class MyWakedResultReceiver extends WakedResultReceiver {
    @Override
    public void onWake(Context context, int wakeType) {
        super.onWake(context, wakeType);
    }
}
