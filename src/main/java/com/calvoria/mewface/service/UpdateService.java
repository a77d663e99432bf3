/*
 * Downloads an update APK inside a bound service, shows its progress in a single notification and
 * opens the system installer when the file is ready. A client binds, sets LoadApkUrl, then calls
 * update on the returned UpdateBinder. That call builds the notification and starts UpdateUtil's
 * download, whose callbacks go to the optional UpdateListener and to the notification. The
 * isUpdate flag, set by those callbacks, keeps a second bind from starting a parallel download.
 * After an abort the notification becomes a retry button that sends the action broadcast
 * registered in onCreate, which restarts the download; success and failure end with stopSelf.
 */
package com.calvoria.mewface.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.welderel.basicframe.logs.Logs;
import com.calvoria.mewface.R;
import com.calvoria.mewface.global.MyApplication;
import com.calvoria.mewface.minterface.DownloadListener;
import com.calvoria.mewface.util.UpdateUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import me.jessyan.progressmanager.body.ProgressInfo;

/**
 * {@link Service}
 * apk更新下载服务
 * 通过通知显示下载进度
 */

public class UpdateService extends Service {

    /**
     * Download address read at each download start, retries included, so it must be set before
     * update or a retry.
     */
    public static String LoadApkUrl;
    /**
     * Broadcast action shared by the receiver filter, the retry notification and retryUpdate, so
     * all three meet in RetryUpdateBroadCast.
     */
    private String action = "action.Intent.RetryUpdateBroadCast";
    /**
     * One id for every notify call, so the progress, install and retry states replace the same
     * notification.
     */
    private static final int NofityId = 100;
    /**
     * True from the download's onStart until success, abort or failure; read by isUpdating.
     */
    private boolean isUpdate;
    private RetryUpdateBroadCast retryUpdateBroadCast;

    private static final String channel_id = "mewface_update_notify";
    private static final String channel_name = "应用更新";
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    /**
     * Callbacks of the most recent update caller; it may be null, so every forward checks it
     * first.
     */
    private UpdateListener updateListener;

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.v("qmjlog", UpdateService.class.getSimpleName() + " onCreate");
        // The receiver stays registered for the whole service lifetime and is unregistered in
        // onDestroy, so it exists before any retry notification can fire.
        retryUpdateBroadCast = new RetryUpdateBroadCast();
        IntentFilter intentFilter = new IntentFilter(action);
        registerReceiver(retryUpdateBroadCast, intentFilter);
    }

    /**
     * 发送通知，提示下载进度
     */
    private void initNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel; importance is lowered to LOW before the
        // channel is created so progress updates make no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationBuilder = new NotificationCompat.Builder(MyApplication.appContext, channel_id);
        // OnlyAlertOnce keeps the frequent progress re-posts from alerting again, and the content
        // intent stays empty until the download completes.
        notificationBuilder.setContentTitle("应用更新中...")
                .setSmallIcon(R.drawable.launch_mewface)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setOnlyAlertOnce(true)
                .setContentTitle("应用更新中...")
                .setContentIntent(null);
        notificationManager.notify(NofityId, notificationBuilder.build());
    }

    private void updateProgress(ProgressInfo progressInfo) {
        if (notificationManager == null || notificationBuilder == null) return;
        // Bytes become decimal megabytes rounded half up to two places, e.g. 12,345,678 bytes
        // gives 12.35; dividing by 10^6 always terminates, so divide without a rounding mode
        // cannot throw here.
        BigDecimal totalBytes = new BigDecimal(progressInfo.getContentLength()).divide(new BigDecimal(1000000))
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        float totalProgress = totalBytes.floatValue();

        BigDecimal progress = new BigDecimal(progressInfo.getCurrentbytes()).divide(new BigDecimal(1000000))
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        float currentProgress = progress.floatValue();
        // Speed gets the same scaling and is shown as M/s.
        BigDecimal speed = new BigDecimal(progressInfo.getSpeed()).divide(new BigDecimal(1000000))
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        float currentSpeed = speed.floatValue();
        int downLoadProgress = progressInfo.getPercent();
        notificationBuilder.setContentTitle("应用更新中..." + currentSpeed + "M/s")
                .setContentText(currentProgress + "M/" + totalProgress + "M");

        // At 100 percent the notification turns into an install button that points at the same
        // dexin.apk path the download was given.
        if (downLoadProgress >= 100) {
            notificationBuilder.setContentTitle("点击安装").setContentText("");
            PendingIntent intent = PendingIntent.getActivity(this, 0, getInstallIntent(new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "dexin.apk")), 0);
            notificationBuilder.setContentIntent(intent);
        } else {
            notificationBuilder.setContentIntent(null);
        }
        // A maximum of 100 lets the percent be passed straight through.
        notificationBuilder.setProgress(100, downLoadProgress, downLoadProgress >= 100);
        notificationManager.notify(NofityId, notificationBuilder.build());
    }

    /**
     * Turns the notification into a retry button whose tap sends the broadcast handled by
     * RetryUpdateBroadCast; nothing happens if initNotification has not run.
     */
    private void updateAbort() {
        if (notificationManager == null || notificationBuilder == null) return;
        PendingIntent intent = PendingIntent.getBroadcast(this, 0, getRetryIntent(), 0);
        //点击重新下载
        notificationBuilder.setContentTitle("下载失败，点击重试")
                .setContentIntent(intent);
        notificationManager.notify(NofityId, notificationBuilder.build());
    }

    /**
     * 点击重试
     */
    private Intent getRetryIntent() {
        return new Intent(action);
    }

    /**
     * 下载APK
     */
    private void downLoadApkFile() {
        // The file is saved in the app's external files directory as dexin.apk, the path
        // updateProgress later installs from; each callback first forwards to the listener, then
        // updates the notification or the state.
        UpdateUtil.newInstance().loadApk(LoadApkUrl, getExternalFilesDir(null).getAbsolutePath(), "dexin.apk", new DownloadListener() {
            @Override
            public void onStart() {
                if (updateListener != null) updateListener.onStart();
                updateStatus(true);
            }

            @Override
            public void onSuccess(File file) {
                if (updateListener != null) updateListener.onSuccess();
                // Installation comes before the flag is cleared; the stopSelf inside installApk
                // does not destroy the service while a client is still bound.
                installApk(file);
                updateStatus(false);

            }

            @Override
            public void onProgress(ProgressInfo progressInfo) {
                if (updateListener != null) updateListener.onProgress(progressInfo);
                updateProgress(progressInfo);
            }

            @Override
            public void onAbort() {
                Logs.v("qmjlog", "onAbort");
                if (updateListener != null) updateListener.onAbort();
                // An abort keeps the service running and offers a retry through the notification.
                updateAbort();
                updateStatus(false);
            }

            @Override
            public void onFailure(String error) {
                if (updateListener != null) updateListener.onFailure(error);
                // A failure offers no retry notification and stops the service instead.
                updateStatus(false);
                finishUpdate();
            }
        });
    }

    /**
     * 安装apk
     */
    private void installApk(File file) {
        // A missing file is only logged; the installer and stopSelf are reached only when the file
        // exists.
        if (!file.exists()) {
            Logs.v("qmjlog", "apk not exists,path=" + file.getAbsolutePath());
            return;
        }
        startActivity(getInstallIntent(file));
        finishUpdate();
    }

    private Intent getInstallIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A Service is not an Activity context, so starting an activity from it needs NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, "com.ahhg.dayhand.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Grants read and write access on the URI to every activity that can handle the install
        // intent.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return intent;
    }

    /**
     * 更新下载状态
     */
    private void updateStatus(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * stopSelf ends only the started state; a service that is still bound is destroyed after its
     * clients unbind.
     */
    private void finishUpdate() {
        stopSelf();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a fresh binder, but all of them share this service's fields.
        return new UpdateBinder() {
            @Override
            public void update(UpdateListener listener) {
                updateListener = listener;
                // While a download runs, a new caller only gets onStart and takes over the
                // callbacks; no second download starts.
                if (isUpdating()) {
                    if (listener != null) listener.onStart();
                } else {
                    // The notification is built before the download starts, so progress callbacks
                    // find a non-null builder.
                    initNotification();
                    downLoadApkFile();
                }
            }

            @Override
            public boolean isUpdating() {
                return isUpdate;
            }

            @Override
            public void retryUpdate() {
                // Same broadcast as the retry notification, so both paths restart the download
                // through one receiver.
                sendBroadcast(getRetryIntent());
            }
        };
    }

    /**
     * Extends Binder so a client in the same process can cast the IBinder from onBind and call
     * these methods directly.
     */
    public abstract static class UpdateBinder extends Binder {
        public abstract void update(UpdateListener listener);

        public abstract boolean isUpdating();

        public abstract void retryUpdate();
    }

    /**
     * 点击重试广播
     */
    public class RetryUpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logs.v("qmjlog", "retry update");
            downLoadApkFile();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logs.v("qmjlog", UpdateService.class.getSimpleName() + " onDestroy");
        // Pairs with the registration in onCreate; cancelAll also removes any other notification
        // this app has posted.
        unregisterReceiver(retryUpdateBroadCast);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    public interface CheckUpdateListener {
        void onMsg(String msg);

        void forceUpdate(boolean isForce);
    }

    /**
     * Mirrors the download callbacks, but onSuccess carries no file because the service installs
     * it itself.
     */
    public interface UpdateListener {
        void onStart();

        void onSuccess();

        void onProgress(ProgressInfo progressInfo);

        void onAbort();

        void onFailure(String e);
    }
}
