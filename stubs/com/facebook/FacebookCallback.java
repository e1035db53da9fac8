// Stand-in for the Facebook SDK's FacebookCallback, not the real SDK.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
