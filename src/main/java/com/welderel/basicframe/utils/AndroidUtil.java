/*
 * Reads app and device identifiers from a Context. The version and IMEI getters turn a missing or
 * refused value into "", while the install id is created and stored on first use and then read
 * back on every later call.
 */
package com.welderel.basicframe.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 应用与设备信息
 */
public class AndroidUtil {

    /**
     * The install id lives in its own private preferences file under this key, so clearing the
     * app's data gives a new id on the next call.
     */
    private static final String PREFS_NAME = "basicframe_device";
    private static final String KEY_UUID = "device_uuid";

    /**
     * 应用版本名(versionName)，取不到时返回""
     */
    public static String getAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 本次安装的唯一标识，首次调用时生成并保存
     */
    public static synchronized String getDeviceUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A null default means no id is stored yet. The method is synchronized so that two first
        // calls in this process can't each generate a different id.
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // value, so an immediate second call returns the same id.
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * IMEI，没有权限或系统不允许时返回""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService can return null, for example on a device without telephony.
            if (tm == null) {
                return "";
            }
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
