/*
 * Stand-in for the JPush Android client's WakedResultReceiver (cn.jpush.android.service), written from
 * the app's callers; not the real library. A plain BroadcastReceiver that passes the wake type of a
 * received broadcast (int extra "wakeType", 0 when absent) to onWake.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(context, intent == null ? 0 : intent.getIntExtra("wakeType", 0));
    }

    public void onWake(Context context, int wakeType) {
    }
}
