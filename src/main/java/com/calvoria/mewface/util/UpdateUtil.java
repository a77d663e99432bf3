/*
 * Downloads a file with OkHttp, writes it to disk and reports progress and outcome to a
 * DownloadListener. Each instance from newInstance serves one download. A ProgressManager listener
 * registered for the URL stores the latest percentage in percent. The OkHttp callback writes the
 * body to a file, then posts a main-thread check of that field that picks onSuccess or onAbort.
 * Connection errors and non-success HTTP codes go to onFailure.
 */
package com.calvoria.mewface.util;

import android.os.Handler;
import android.os.Looper;

import com.welderel.basicframe.logs.Logs;
import com.welderel.basicframe.utils.FileUtil;
import com.calvoria.mewface.minterface.DownloadListener;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateUtil {
    private final String TAG = "qmj " + this.getClass().getSimpleName();
    /**
     * Latest download percentage, 0 until the first progress report. The progress callback writes
     * it, and the completion runnable posted to the main thread reads it.
     */
    private int percent;

    private UpdateUtil() {

    }

    public static UpdateUtil newInstance() {
        return new UpdateUtil();
    }

    /**
     * 异步加载apk
     */
    public void loadApk(String url, String dirPath, String apkName, DownloadListener downloadListener) {
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        // with(builder) adds ProgressManager's interceptor; that is what lets the URL-keyed
        // listener below see progress for this client's calls.
        OkHttpClient client = ProgressManager.getInstance().with(builder).build();
        // The listener is keyed by URL and is registered before the call is enqueued.
        ProgressManager.getInstance().addResponseListener(url, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                percent = progressInfo.getPercent();//下载百分比
                if (downloadListener != null) {
                    downloadListener.onProgress(progressInfo);
                }
            }

            @Override
            public void onError(long id, Exception e) {
            }
        });
        // enqueue returns at once; the callbacks run on OkHttp worker threads, not on the caller's
        // thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logs.v(TAG, "load onFailure=" + e.getMessage());
                if (downloadListener != null) {
                    downloadListener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                Logs.v(TAG, "apk load onResponse");
                // An error status is closed and rerouted through onFailure with a message such as
                // "HTTP 404", so listeners see a single failure path.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (downloadListener != null) {
                    downloadListener.onStart();
                }
                // The whole body is written here on the worker thread, after onStart and before
                // anything is posted.
                File file = FileUtil.write2FileFromInput(dirPath, apkName, response.body().byteStream());
                //进度在主线程回调，排在其后再判断，避免出现进度=100时，没回调该次请求导致判断错误
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Logs.v(TAG, "apk load complete,percent=" + percent);
                        // Reaching 100 counts as complete; a body cut short leaves percent below
                        // 100 and reports onAbort without passing the file.
                        if(percent>=100){
                            if(downloadListener!=null){
                                downloadListener.onSuccess(file);
                            }
                        }else{
                            if(downloadListener!=null){
                                downloadListener.onAbort();
                            }
                        }
                    }
                });
            }
        });
    }
}
