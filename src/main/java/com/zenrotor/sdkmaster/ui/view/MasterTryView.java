/*
 * Reads the stored guest credentials once in the constructor, shows them as text and passes them
 * to the host's login listener when the enter button is tapped. The agreement link goes to its own
 * listener. Neither listener is required: a tap with none set does nothing.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrotor.sdkmaster.inner.InnerSdkManager;

/**
 * Legacy try-play screen: shows the guest account the server issued (kept by
 * InnerSdkManager.setLoginAccount as "account,password") and enters the game with it.
 */
public class MasterTryView extends LegacyForm implements View.OnClickListener {

    private final String account;
    private final String password;
    private final Button enter;
    private final TextView agree;
    private OnMTLoginListener onMTLoginListener;
    private OnMTagreeListener onMTagreeListener;

    public MasterTryView(Context context) {
        super(context, "试玩账号");
        String saved = InnerSdkManager.getInstance().getLoginAccount();
        // Splitting with limit 2 keeps any further commas in the password, so "g1,a,b" gives
        // account "g1" and password "a,b". A null value gives empty strings for both.
        String[] parts = saved == null ? new String[0] : saved.split(",", 2);
        account = parts.length > 0 ? parts[0] : "";
        password = parts.length > 1 ? parts[1] : "";
        addText("账号：" + account);
        addText("密码：" + password);
        addText("请牢记账号和密码，以免丢失。");
        enter = addButton("进入游戏", this);
        agree = addLink("用户协议", this);
    }

    @Override
    public void onClick(View v) {
        if (v == enter) {
            // An empty account, from a null or empty saved value, only shows a toast; an empty
            // password is still passed on.
            if (!isEmpty(account, "试玩账号获取失败") && onMTLoginListener != null) {
                onMTLoginListener.onMTLogin(account, password);
            }
        } else if (v == agree && onMTagreeListener != null) {
            onMTagreeListener.onMTagree();
        }
    }

    public void setOnMTLoginListener(OnMTLoginListener listener) {
        this.onMTLoginListener = listener;
    }

    public void setOnMTagreeListener(OnMTagreeListener listener) {
        this.onMTagreeListener = listener;
    }

    public interface OnMTLoginListener {
        void onMTLogin(String account, String pwd);
    }

    public interface OnMTagreeListener {
        void onMTagree();
    }
}
