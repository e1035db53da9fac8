// Stand-in for the Facebook SDK's login callback (obfuscated name), not the real SDK.
package com.facebook;

public interface i0<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(k0 error);
}
