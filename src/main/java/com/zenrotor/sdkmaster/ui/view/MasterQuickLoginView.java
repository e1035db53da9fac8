/*
 * Builds the phone-number login form and routes every tap through one onClick, which compares the
 * tapped view with its fields. The code button checks the number, asks InnerSdkManager to send an
 * SMS and starts a 60-second countdown. The login, agreement, try-play and other-login taps go to
 * listeners that the host sets, and a tap whose listener is unset does nothing. The countdown is
 * cancelled when the view leaves the window.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.account.storage.AccountHistoryStore;
import com.game.sdk.bean.SavedAccount;
import com.game.sdk.util.ValidateUtil;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.Sms;

/**
 * Legacy quick-login screen: phone number and SMS code (the saved account is filled in when it is
 * a phone number), with the agreement, try-play and other-login links.
 */
public class MasterQuickLoginView extends LegacyForm implements View.OnClickListener {

    private final EditText phone;
    private final EditText code;
    private final Button getCode, login;
    private final TextView agree, tryPlay, otherLogin;
    /**
     * Holds the most recent countdown so that onDetachedFromWindow can cancel it.
     */
    private CountDownTimer timer;
    private OnMQLoginListener onMQLoginListener;
    private OnMQagreeListener onMQagreeListener;
    private OnMQOtherLoginListener onMQOtherLoginListener;
    private OnMQTryPlayListener onMQTryPlayListener;

    public MasterQuickLoginView(Context context) {
        super(context, "手机快速登录");
        phone = addEdit("请输入手机号", false);
        code = addEdit("请输入验证码", false);
        getCode = addButton("获取验证码", this);
        login = addButton("登录", this);
        agree = addLink("用户协议", this);
        tryPlay = addLink("试玩", this);
        otherLogin = addLink("其他方式登录", this);
        SavedAccount saved = AccountHistoryStore.getInstance(context).getLastAccount();
        // A saved account that is not a mobile number leaves the phone field empty.
        if (saved != null && ValidateUtil.isMobileNumber(saved.account)) {
            phone.setText(saved.account);
        }
    }

    @Override
    public void onClick(View v) {
        // Read and trimmed on every tap, including taps on the links that do not use it.
        String number = phone.getText().toString().trim();
        if (v == getCode) {
            if (isEmpty(number, "请输入手机号")) {
                return;
            }
            if (!ValidateUtil.isMobileNumber(number)) {
                Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The button stays disabled until the countdown finishes; an SMS error only shows a
            // toast and does not re-enable the button early.
            getCode.setEnabled(false);
            // The request starts without waiting for its answer; success needs no action, and an
            // error shows the server's message.
            InnerSdkManager.getInstance().sendSms(new Sms(2, number), new BaseServerCallback() {
                @Override
                protected void onError(int errorCode, String msg) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object o, String msg) {
                }
            });
            // Runs 60000 ms in 1000 ms steps, and the label shows whole seconds by integer
            // division, so a tick with 59500 ms left shows "59s". onFinish restores the label and
            // re-enables the button.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getCode.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    getCode.setText("获取验证码");
                    getCode.setEnabled(true);
                }
            }.start();
        } else if (v == login) {
            String smsCode = code.getText().toString().trim();
            // The checks short-circuit, so an empty number shows only its own toast and the code
            // is not checked. The number's format is not checked here, unlike before sending a
            // code.
            if (!isEmpty(number, "请输入手机号") && !isEmpty(smsCode, "请输入验证码") && onMQLoginListener != null) {
                onMQLoginListener.onMQLogin(number, smsCode);
            }
        } else if (v == agree && onMQagreeListener != null) {
            onMQagreeListener.onMQagree();
        } else if (v == tryPlay && onMQTryPlayListener != null) {
            onMQTryPlayListener.onMQTryPlay();
        } else if (v == otherLogin && onMQOtherLoginListener != null) {
            onMQOtherLoginListener.onMQotherLogin();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling keeps onTick and onFinish from touching the button after the view is gone; a
        // later tap starts a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Each setter replaces the previous listener, and passing null turns that tap into a no-op.
     */
    public void setOnMQLoginListener(OnMQLoginListener listener) {
        this.onMQLoginListener = listener;
    }

    public void setOnMQagreeListener(OnMQagreeListener listener) {
        this.onMQagreeListener = listener;
    }

    public void setOnMQOtherLoginListener(OnMQOtherLoginListener listener) {
        this.onMQOtherLoginListener = listener;
    }

    public void setOnMQTryPlayListener(OnMQTryPlayListener listener) {
        this.onMQTryPlayListener = listener;
    }

    public interface OnMQLoginListener {
        void onMQLogin(String phoneNumber, String code);
    }

    public interface OnMQagreeListener {
        void onMQagree();
    }

    public interface OnMQOtherLoginListener {
        void onMQotherLogin();
    }

    public interface OnMQTryPlayListener {
        void onMQTryPlay();
    }
}
