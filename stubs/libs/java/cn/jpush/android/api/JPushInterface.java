/*
 * Stand-in for the JPush Android client's JPushInterface (cn.jpush.android.api), written from the app's
 * callers; not the real library. There is no push server here: init only notes that push is
 * unavailable and opens no connection.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private JPushInterface() {
    }

    public static void init(Context context) {
        Log.i(TAG, "push stand-in: no push server, " + context.getPackageName() + " receives no pushes");
    }
}
