/*
 * Application entry point that sets the log level and publishes itself as a static context when
 * the process starts. It then starts the Tencent X5 web engine in the background and logs when the
 * core and the view layer finish.
 */
package com.calvoria.mewface.global;

import android.content.Context;

import com.welderel.basicframe.logs.Logs;
import com.calvoria.mewface.base.BaseApplication;
import com.tencent.smtt.sdk.QbSdk;

//程序入口
public class MyApplication extends BaseApplication {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();


        Logs.LOGLEVEL = 7;

        // Stores the application rather than an activity, so the static reference lives as long as
        // the process.
        appContext = this;

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功
                Logs.d("qmjlog", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                Logs.d("qmjlog","onCoreInitFinished");
            }
        };
//x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(),  cb);

    }
}
