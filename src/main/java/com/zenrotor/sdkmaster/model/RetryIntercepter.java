package com.zenrotor.sdkmaster.model;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retries a call that fails (an IOException or an unsuccessful HTTP status) up to maxRetry more
 * times; the last attempt's result or exception is passed on.
 */
public class RetryIntercepter implements Interceptor {
    private final int maxRetry;

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        for (int attempt = 0; ; attempt++) {
            try {
                Response response = chain.proceed(request);
                if (response.isSuccessful() || attempt >= maxRetry) {
                    return response;
                }
                response.close();
            } catch (IOException e) {
                if (attempt >= maxRetry) {
                    throw e;
                }
            }
        }
    }
}
