package com.welderel.basicframe.logs;

import android.util.Log;

/**
 * 日志工具类
 * LOGLEVEL is a verbosity ceiling: a call at level n (VERBOSE=1, DEBUG=2, ERROR=5) prints only
 * when LOGLEVEL is greater than n. 0 silences every call, 6 or more prints them all.
 */
public class Logs {

    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int ERROR = 5;

    public static int LOGLEVEL = 6;

    public static void v(String tag, String msg) {
        if (LOGLEVEL > VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOGLEVEL > DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOGLEVEL > ERROR) {
            Log.e(tag, msg);
        }
    }
}
