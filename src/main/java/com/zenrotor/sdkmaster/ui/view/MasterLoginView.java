package com.zenrotor.sdkmaster.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.account.storage.AccountHistoryStore;
import com.game.sdk.bean.SavedAccount;

/**
 * Legacy login screen: account and password, with links to the forgotten-password page, try-play
 * (guest) and the other login ways. The last saved account is filled in; when its password is
 * kept and it has a fast-login token, login goes through onMLPLogin with that token.
 */
public class MasterLoginView extends LegacyForm implements View.OnClickListener {

    private final EditText account;
    private final EditText password;
    private final Button login;
    private final TextView forget, tryPlay, otherLogin;
    private final SavedAccount saved;
    private OnMLLoginListener onMLLoginListener;
    private OnMLFogotpwdListener onMLFogotpwdListener;
    private OnMLTryPlayListener onMLTryPlayListener;
    private OnMLOtherLoginListener onMLOtherLoginListener;

    public MasterLoginView(Context context) {
        super(context, "账号登录");
        account = addEdit("请输入账号", false);
        password = addEdit("请输入密码", true);
        login = addButton("登录", this);
        forget = addLink("忘记密码", this);
        tryPlay = addLink("试玩", this);
        otherLogin = addLink("其他方式登录", this);
        saved = AccountHistoryStore.getInstance(context).getLastAccount();
        if (saved != null) {
            account.setText(saved.account);
            password.setText(saved.password);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == login) {
            String name = account.getText().toString().trim();
            String pwd = password.getText().toString().trim();
            if (isEmpty(name, "请输入账号") || isEmpty(pwd, "请输入密码") || onMLLoginListener == null) {
                return;
            }
            if (saved != null && saved.token != null && !saved.token.isEmpty()
                    && name.equals(saved.account) && pwd.equals(saved.password)) {
                onMLLoginListener.onMLPLogin(name, pwd, saved.token);
            } else {
                onMLLoginListener.onMLLogin(name, pwd);
            }
        } else if (v == forget && onMLFogotpwdListener != null) {
            onMLFogotpwdListener.onMLFogotpwd();
        } else if (v == tryPlay && onMLTryPlayListener != null) {
            onMLTryPlayListener.onMLTryPlay();
        } else if (v == otherLogin && onMLOtherLoginListener != null) {
            onMLOtherLoginListener.onMLotherLogin();
        }
    }

    public void setOnMLLoginListener(OnMLLoginListener listener) {
        this.onMLLoginListener = listener;
    }

    public void setOnMLFogotpwdListener(OnMLFogotpwdListener listener) {
        this.onMLFogotpwdListener = listener;
    }

    public void setOnMLTryPlayListener(OnMLTryPlayListener listener) {
        this.onMLTryPlayListener = listener;
    }

    public void setOnMLOtherLoginListener(OnMLOtherLoginListener listener) {
        this.onMLOtherLoginListener = listener;
    }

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
