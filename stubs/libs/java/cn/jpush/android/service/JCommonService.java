/*
 * Stand-in for the JPush Android client's JCommonService (cn.jpush.android.service), written from the
 * app's callers; not the real library. A plain Service with no push connection behind it; it does not
 * bind and stops when nothing keeps it.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
