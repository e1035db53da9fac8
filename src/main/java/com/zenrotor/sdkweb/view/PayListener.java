package com.zenrotor.sdkweb.view;

/**
 * Pay calls from the web page (through JsBridge).
 */
public interface PayListener {
    void payNotify(String json);

    void payResult(String orderId, String status, String cpStatus, String msg);

    void callGood(String goodData);

    void huoGood(String goodData);

    void huoPay(String payData);
}
