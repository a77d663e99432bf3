/*
 * Empty subclass of the JPush common service; the annotation silences lint's
 * unregistered-component warning.
 */
package com.calvoria.mewface.service;

import android.annotation.SuppressLint;

import cn.jpush.android.service.JCommonService;

@SuppressLint("Registered")
public class MyJPushService extends JCommonService {
}
