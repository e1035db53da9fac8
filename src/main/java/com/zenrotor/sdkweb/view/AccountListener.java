/*
 * Calls the web page's bridge makes for account state. The getters give the page the host's ids,
 * keys, token and role info. The void methods let the page log out, switch or pick accounts, send
 * login and identity results, and update the token.
 */
package com.zenrotor.sdkweb.view;

/**
 * Account calls from the web page (through JsBridge).
 */
public interface AccountListener {
    void logout();

    String getAppId();

    String getToken();

    String getAgent();

    String getClientId();

    String getClientKey();

    String getRsaKey();

    String getRoleInfo();

    void selectAccountLogin(String data, String token);

    void loginRetUrl(String json);

    void authIdentify(String identify);

    void switchFloat(int type);

    void resetToken();

    void changeAccount();

    void setToken(String token);
}
