// Stand-in for okhttputils (com.zhy.http.okhttp.OkHttpUtils): GET/POST request builders that send
// real HTTP through okhttp3 and hand the reply to a StringCallback on the Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpClient client;

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            // Daemon worker threads, so a finished run is not held open by idle connections.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), r -> {
                        Thread t = new Thread(r, "OkHttpUtils");
                        t.setDaemon(true);
                        return t;
                    });
            client = new OkHttpClient.Builder().dispatcher(new Dispatcher(executor)).build();
        }
        return client;
    }

    public static class RequestBuilder {
        private final boolean post;
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder addParams(String key, String val) {
            params.put(key, val == null ? "" : val);
            return this;
        }

        /** GET puts the params in the query string, POST sends them as a form. */
        public RequestCall build() {
            Request.Builder builder = new Request.Builder();
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                builder.url(url).post(form.build());
            } else {
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    httpUrl.addQueryParameter(e.getKey(), e.getValue());
                }
                builder.url(httpUrl.build());
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Unlike okhttputils, whose callbacks also get onBefore and onAfter around the request,
         * this stub calls only onResponse or onError on the main thread.
         */
        public void execute(final StringCallback callback) {
            client().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverError(callback, call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            deliverError(callback, call, new IOException("request failed, response code: " + response.code()));
                            return;
                        }
                        final String body = response.body().string();
                        post(() -> {
                            // The id is always 0 here, while okhttputils passes the id set on the
                            // request builder, a setter this stub lacks.
                            if (callback != null) callback.onResponse(body, 0);
                        });
                    } catch (IOException e) {
                        deliverError(callback, call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static void deliverError(final StringCallback callback, final Call call, final Exception e) {
            post(() -> {
                if (callback != null) callback.onError(call, e, 0);
            });
        }

        private static void post(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
