package com.zenrotor.sdkpay.pay;

/**
 * Result of a native payment started by HuoPayApi.
 */
public interface IPayListener {
    /**
     * @param queryOrder true when the order's state is to be asked of the server
     */
    void payFail(String orderId, float money, boolean queryOrder, String msg);

    void paySuccess(String orderId, float money);
}
