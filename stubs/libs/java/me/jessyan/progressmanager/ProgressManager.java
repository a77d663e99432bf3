/*
 * Stand-in for ProgressManager (me.jessyan.progressmanager), written from the app's callers; not the real
 * library. with() adds an OkHttp interceptor that wraps each response body; reading that body reports
 * the bytes read so far to every listener registered for the request's URL, on the main thread, at most
 * every 150 ms and once more at the end. A failed read is reported to onError.
 */
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public final class ProgressManager {

    private static final long REFRESH_INTERVAL = 150;
    private static volatile ProgressManager instance;

    /**
     * Listeners stay registered for good in this HashMap. The library keeps them in a WeakHashMap
     * keyed by URL.
     */
    private final Map<String, List<ProgressListener>> responseListeners = new HashMap<>();
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            List<ProgressListener> listeners = listenersFor(chain.request().url().toString());
            // Only response bodies are wrapped here, so only downloads report progress. The
            // library also wraps request bodies for listeners added with its addRequestListener,
            // which reports upload progress.
            if (listeners.isEmpty() || response.body() == null) return response;
            return response.newBuilder()
                    .body(new ProgressResponseBody(response.body(), listeners))
                    .build();
        }
    };

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (instance == null) {
            synchronized (ProgressManager.class) {
                if (instance == null) instance = new ProgressManager();
            }
        }
        return instance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        // Added here as an application interceptor. The library adds it with
        // addNetworkInterceptor.
        return builder.addInterceptor(interceptor);
    }

    public void addResponseListener(String url, ProgressListener listener) {
        // Keyed by the URL as OkHttp writes it, so it matches the request's URL.
        HttpUrl parsed = HttpUrl.parse(url);
        String key = parsed != null ? parsed.toString() : url;
        synchronized (responseListeners) {
            List<ProgressListener> list = responseListeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                responseListeners.put(key, list);
            }
            list.add(listener);
        }
    }

    private List<ProgressListener> listenersFor(String url) {
        synchronized (responseListeners) {
            List<ProgressListener> list = responseListeners.get(url);
            return list == null ? new ArrayList<ProgressListener>() : new ArrayList<>(list);
        }
    }

    private final class ProgressResponseBody extends ResponseBody {

        private final ResponseBody delegate;
        private final List<ProgressListener> listeners;
        private final long id = System.currentTimeMillis();
        private BufferedSource source;

        ProgressResponseBody(ResponseBody delegate, List<ProgressListener> listeners) {
            this.delegate = delegate;
            this.listeners = listeners;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) source = Okio.buffer(counting(delegate.source()));
            return source;
        }

        private Source counting(Source in) {
            return new ForwardingSource(in) {
                private long total;
                private long sinceLast;
                private long lastTime = System.currentTimeMillis();
                private boolean done;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read;
                    try {
                        read = super.read(sink, byteCount);
                    } catch (IOException e) {
                        reportError(e);
                        throw e;
                    }
                    long length = contentLength();
                    if (read != -1) {
                        total += read;
                        sinceLast += read;
                    }
                    long now = System.currentTimeMillis();
                    boolean finished = read == -1 || (length > 0 && total >= length);
                    if (done) return read;
                    if (finished || now - lastTime >= REFRESH_INTERVAL) {
                        done = finished;
                        report(new ProgressInfo(total, length, sinceLast, now - lastTime));
                        sinceLast = 0;
                        lastTime = now;
                    }
                    return read;
                }
            };
        }

        private void report(final ProgressInfo info) {
            for (final ProgressListener listener : listeners) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(info);
                    }
                });
            }
        }

        private void reportError(final Exception e) {
            for (final ProgressListener listener : listeners) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(id, e);
                    }
                });
            }
        }
    }
}
