package com.welderel.basicframe.logs;

import android.content.Context;
import android.content.Intent;

import com.welderel.basicframe.activity.ErrorInfoActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局异常捕获
 * getInstance installs this as the default uncaught-exception handler and keeps the handler that
 * was there before. A crash is logged, shown in ErrorInfoActivity with its stack trace, and then
 * passed on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        instance.install();
        return instance;
    }

    /**
     * Installing twice is a no-op, so the handler never chains to itself.
     */
    private void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String info = getStackTraceText(ex);
        Logs.e(TAG, info);
        try {
            Context context = getApplicationContext();
            if (context != null) {
                Intent intent = new Intent(context, ErrorInfoActivity.class);
                intent.putExtra(ErrorInfoActivity.INFO_EXTRA, info);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

    private static String getStackTraceText(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    /**
     * getInstance gets no Context, so the running application is read from ActivityThread.
     */
    private static Context getApplicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
