/*
 * Keeps the last login account and password in one private SharedPreferences file opened through
 * the application Context. The password is sealed with RSAUtil.sealLoginPwd on save and opened
 * with RSAUtil.openLoginPwd on read, so the stored value is the sealed form.
 */
package com.calvoria.mewface.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvoria.mewface.global.MyApplication;

public class SharedUtil {
    private static final String SHARED_NAME = "mewface_shared";//缓存的文件
    private static final String LOGIN_ACCOUNT = "login_account";//保存的登录账号
    private static final String LOGIN_PWD = "login_pwd";//保存的登录密码

    public static SharedPreferences getShared() {
        return getShared(MyApplication.appContext, SHARED_NAME);
    }

    private static SharedPreferences getShared(Context act, String name) {
        return act.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    //保存登录的账号名/密码到缓存，密码加密保存
    public static void saveLoginInfo(String acc, String pwd) {
        SharedPreferences sp = SharedUtil.getShared();
        sp.edit().putString(SharedUtil.LOGIN_ACCOUNT, acc).apply();
        // Two separate edits, each applied asynchronously. If sealing fails, "" is stored, and a
        // later getSaveLoginPwd returns "".
        sp.edit().putString(SharedUtil.LOGIN_PWD, RSAUtil.sealLoginPwd(pwd)).apply();
    }

    //获取保存的登录账号名
    public static String getSaveLoginAccount() {
        SharedPreferences sp = SharedUtil.getShared();
        return sp.getString(SharedUtil.LOGIN_ACCOUNT, "");
    }

    //获取保存的登录密码
    public static String getSaveLoginPwd() {
        SharedPreferences sp = SharedUtil.getShared();
        // A missing entry reads as "", which openLoginPwd returns unchanged.
        return RSAUtil.openLoginPwd(sp.getString(SharedUtil.LOGIN_PWD, ""));
    }
}
