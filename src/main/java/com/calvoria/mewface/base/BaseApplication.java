/*
 * Application entry point built on LitePalApplication. On creation it stores itself in a static
 * context, registers lifecycle callbacks that keep a list of live activities, and obtains the
 * CrashHandler instance. The list lets finishAllActivity close every tracked activity, which
 * onTrimMemory does under moderate memory pressure.
 */
package com.calvoria.mewface.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.welderel.basicframe.logs.CrashHandler;
import com.welderel.basicframe.logs.Logs;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication {

    /**
     * Set in onCreate and null before the application object is created.
     */
    public static Context appContext;
    /**
     * Holds activities from creation until destruction and is changed only by the lifecycle
     * callbacks, which run on the main thread.
     */
    private List<Activity> activityList=new ArrayList<>();
    @Override
    public void onCreate() {
        super.onCreate();
        appContext=this;
        registerActivityLifecycleCallbacks(callbacks);
        CrashHandler.getInstance();
    }

    private Application.ActivityLifecycleCallbacks callbacks=new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Logs.v("qmjlog","onActivityCreated");
            activityList.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Logs.v("qmjlog","onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Logs.v("qmjlog","onActivityResumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Logs.v("qmjlog","onActivityPaused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Logs.v("qmjlog","onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Logs.v("qmjlog","onActivitySaveInstanceState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Logs.v("qmjlog","onActivityDestroyed");
            // Removing on destroy keeps the list from holding destroyed activities.
            activityList.remove(activity);
        }
    };

    public void finishAllActivity() {
        // finish() only requests closing, and removal happens later in onActivityDestroyed, so the
        // list is not changed during this loop.
        for (Activity activity : activityList) {
            activity.finish();
        }
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logs.v("qmjlog","onTrimMemory level="+level);
        // Only this exact level closes the activities; any other trim level is only logged.
        if (level == TRIM_MEMORY_MODERATE){
            finishAllActivity();
        }
    }
}
