package com.zenrotor.sdkmaster.https;

import java.io.IOException;

/**
 * Thrown by the client's first interceptor when the device has no network.
 */
public class NoNetworkException extends IOException {

    public NoNetworkException() {
        super("网络连接错误，请检查网络");
    }
}
