/*
 * Adapts Retrofit's Callback to the server's Result envelope. Subclasses implement only onSuccess
 * and may override onError, which by default just logs. Both Retrofit entry points go through
 * runOnMain, so handlers run on the main thread whatever thread Retrofit calls back on.
 */
package com.zenrotor.sdkmaster.https;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads a Result: code 200 goes to onSuccess, any other code, an HTTP failure or an exception
 * (no network included) goes to onError. Both run on the main thread.
 */
public abstract class BaseServerCallback<T> implements Callback<Result<T>> {

    public static final int CODE_SUCCESS = 200;

    public abstract void onSuccess(T data, String msg);

    protected void onError(int code, String msg) {
        Log.e("BaseServerCallback", "onError code=" + code + " msg=" + msg);
    }

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        final Result<T> result = response.body();
        // A non-2xx status and an empty body both report code -1, with the HTTP status line as the
        // message, for example "HTTP 500 Internal Server Error".
        if (!response.isSuccessful() || result == null) {
            final String msg = "HTTP " + response.code() + " " + response.message();
            runOnMain(() -> onError(-1, msg));
        } else if (result.code == CODE_SUCCESS) {
            runOnMain(() -> onSuccess(result.data, result.msg));
        } else {
            runOnMain(() -> onError(result.code, result.msg));
        }
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        // Some exceptions carry no message, so toString is used to keep at least the class name.
        final String msg = t.getMessage() != null ? t.getMessage() : t.toString();
        runOnMain(() -> onError(-1, msg));
    }

    private static void runOnMain(Runnable r) {
        // Runs inline when already on the main thread, so ordering with the caller is kept. From
        // any other thread the work is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
