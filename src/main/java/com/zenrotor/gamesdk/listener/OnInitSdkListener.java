/*
 * Receives the outcome of SDK initialization as a code and message pair.
 */
package com.zenrotor.gamesdk.listener;

public interface OnInitSdkListener {
    void initSuccess(String code, String message);

    void initError(String code, String message);
}
