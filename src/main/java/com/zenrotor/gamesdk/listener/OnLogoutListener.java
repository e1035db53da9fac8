/*
 * Receives a logout outcome as code, sign and message in either case.
 */
package com.zenrotor.gamesdk.listener;

public interface OnLogoutListener {
    void logoutSuccess(int code, String sign, String msg);

    void logoutError(int code, String sign, String msg);
}
