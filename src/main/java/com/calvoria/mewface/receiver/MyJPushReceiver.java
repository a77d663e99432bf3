/*
 * Empty subclass of the JPush message receiver, so every callback keeps the library's inherited
 * behavior.
 */
package com.calvoria.mewface.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushReceiver extends JPushMessageReceiver {
}
