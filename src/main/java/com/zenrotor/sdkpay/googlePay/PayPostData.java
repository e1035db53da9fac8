/*
 * Holds the payment result that HttpClientUtils hands to GoogleSdkManager.onPay. There, a pay
 * status of 1 leads to consuming the Google token and reporting success. The pay status is stored
 * in the field pay_statu behind get/setPay_status. toString leaves out the token.
 */
package com.zenrotor.sdkpay.googlePay;

public class PayPostData {
    private String status;
    private int pay_statu;
    /**
     * The purchase token that onPay consumes.
     */
    private String token;//google消费token
    private int acknowledgementState;

    public int getAcknowledgementState() {
        return acknowledgementState;
    }

    public void setAcknowledgementState(int acknowledgementState) {
        this.acknowledgementState = acknowledgementState;
    }

    public int getPay_status() {
        return pay_statu;
    }

    public void setPay_status(int pay_status) {
        this.pay_statu = pay_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "PayPostData{" +
                "status='" + status + '\'' +
                ", pay_statu=" + pay_statu +
                ", acknowledgementState=" + acknowledgementState +
                '}';
    }
}
