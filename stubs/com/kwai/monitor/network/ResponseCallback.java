package com.kwai.monitor.network;

import com.kwai.monitor.model.GlobalIdResponse;

/**
 * Stand-in for the Kwai Turbo SDK's response callback, not the real SDK.
 */
public interface ResponseCallback {
    void onResponse(GlobalIdResponse globalIdResponse);
}
