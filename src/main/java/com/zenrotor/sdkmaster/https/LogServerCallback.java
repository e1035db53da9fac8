package com.zenrotor.sdkmaster.https;

import android.util.Log;

/**
 * A callback whose answer is only logged.
 */
public class LogServerCallback extends BaseServerCallback<Object> {

    @Override
    public void onSuccess(Object data, String msg) {
        Log.d("LogServerCallback", "onSuccess data=" + data + " msg=" + msg);
    }
}
