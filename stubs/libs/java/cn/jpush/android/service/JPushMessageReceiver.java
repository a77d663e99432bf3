/*
 * Stand-in for the JPush Android client's JPushMessageReceiver (cn.jpush.android.service), written from
 * the app's callers; not the real library. A plain BroadcastReceiver; with no push server no message
 * arrives, and a broadcast that does is ignored.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
