/*
 * Opens the in-app web page screen by writing its static Title and Url fields and then starting it
 * with a plain Intent. The fixed agreement page is shown with an empty title.
 */
package com.calvoria.mewface.util;

import android.content.Context;
import android.content.Intent;

import com.calvoria.mewface.ui.view.global.WebOActivity;

public class JumpActUtil {
    /**
     * 跳转到隐私协议
     */
    public static void jumpCollectProtocol(Context act) {
        JumpActUtil.jumpNoTitleWebActivity(act, "http://api.company.example/agreement/agreement.html");
    }

    public static void jumpWebActivity(Context act, String title, String url) {
        // Values go into static fields of WebOActivity instead of Intent extras, so any later call
        // overwrites them.
        WebOActivity.Title = title;
        WebOActivity.Url = url;
        Intent intent = new Intent(act, WebOActivity.class);
        act.startActivity(intent);
    }

    public static void jumpNoTitleWebActivity(Context act, String url) {
        WebOActivity.Title = "";
        WebOActivity.Url = url;
        Intent intent = new Intent(act, WebOActivity.class);
        act.startActivity(intent);
    }
}
