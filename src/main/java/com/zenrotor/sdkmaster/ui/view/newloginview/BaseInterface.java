package com.zenrotor.sdkmaster.ui.view.newloginview;

/**
 * Callbacks shared by the login screens' listeners: quick login and the agreement link.
 */
public interface BaseInterface {

    void OnQuickLoginListener();

    void OnAgreeListener();
}
