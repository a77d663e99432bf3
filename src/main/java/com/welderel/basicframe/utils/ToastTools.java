/*
 * Shows a short toast. Like any Toast, it must be called on a thread with a Looper, normally the
 * main thread.
 */
package com.welderel.basicframe.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastTools {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
