package com.zenrotor.sdkmaster.ui.view;

/**
 * The legacy login screen's listeners, which MasterActivity implements. Nothing opens that screen;
 * only its listener types are used.
 */
public class MasterLoginView {

    public interface OnMLLoginListener {
        void onMLLogin(String account, String pwd);

        /**
         * Login of a saved account by its fast-login token.
         */
        void onMLPLogin(String account, String pwd, String token);
    }

    public interface OnMLFogotpwdListener {
        void onMLFogotpwd();
    }

    public interface OnMLTryPlayListener {
        void onMLTryPlay();
    }

    public interface OnMLOtherLoginListener {
        void onMLotherLogin();
    }
}
