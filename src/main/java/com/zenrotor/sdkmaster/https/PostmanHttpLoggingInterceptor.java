/*
 * An OkHttp interceptor that, at level BODY, logs each request before it goes out and then the
 * response with the elapsed milliseconds. At NONE, the default, it passes the request through with
 * no logging.
 */
package com.zenrotor.sdkmaster.https;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, url, headers, body) and its response (code, body) to logcat.
 */
public class PostmanHttpLoggingInterceptor implements Interceptor {

    private static final String TAG = "PostmanHttp";

    public enum Level {
        NONE, BODY
    }

    /**
     * volatile, so a setLevel made on one thread is seen by requests running on OkHttp's threads.
     */
    private volatile Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url())
                .append('\n').append(request.headers());
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            // Copies the body into a separate buffer for the log; the request object itself is
            // what goes to chain.proceed.
            body.writeTo(buffer);
            sb.append(buffer.readUtf8());
        }
        Log.d(TAG, sb.toString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds divided by 1,000,000 give whole milliseconds; for example, 2,500,000 ns logs
        // as 2ms.
        long ms = (System.nanoTime() - start) / 1000000L;
        Log.d(TAG, "<-- " + response.code() + ' ' + request.url() + " (" + ms + "ms)\n"
                + response.peekBody(1024 * 1024).string());
        return response;
    }
}
