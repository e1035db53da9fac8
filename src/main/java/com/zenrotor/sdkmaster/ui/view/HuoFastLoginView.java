/*
 * Shows a one-tap login panel and makes the login decision whenever its visibility is set. setUid
 * stores a uid, then inflates the layout, wires the change-account text and attaches a spinning
 * loader. The view fields are only assigned there, so setUid must run before setVisibility.
 * setVisibility reads the stored login type: for a type other than "youlong" it greets that type
 * and asks the login listener to close the panel, while for "youlong" it logs in the saved
 * account, by uid when one was given and by saved credentials otherwise. Tapping change-account
 * hands the current login type to the logout listener.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.game.sdk.account.storage.AccountHistoryStore;
import com.game.sdk.account.GuestAccountStore;
import com.game.sdk.bean.SavedAccount;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;

/**
 * 用户一键登录页面
 */
public class HuoFastLoginView extends FrameLayout implements View.OnClickListener {

    private ImageView huoIvFastLoading;
    private TextView huoTvFastUserName;
    private TextView huoTvFastChangeAccount;

    private OnHFLoginListener onHFLoginListener;
    private OnHFLoutListener onHFLoutListener;
    /**
     * Default type; setVisibility replaces it from the guest store only when a login listener is
     * set, and onClick reports whatever value it holds at that moment.
     */
    private String userLoginType = "youlong";
    private String uid;
    /**
     * Its pending callbacks and messages are cleared when the view leaves its window.
     */
    private Handler handler = new Handler();

    public HuoFastLoginView(@NonNull Context context) {
        this(context, null);
    }

    public HuoFastLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuoFastLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 旋转动画
     */
    private Animation rotaAnimation() {
        // Turns from 0 to 355 degrees around the view's centre at a constant speed, taking 888 ms
        // per turn and restarting from 0 forever.
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 355, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(888);//设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        return rotateAnimation;
    }

    private void setupUI() {
        // Resource ids are resolved by name at runtime, so each lookup below may return null when
        // a name is missing, which is why the listener and animation steps check for null.
        LayoutInflater.from(getContext()).inflate(RUtils.layout(getContext(), "huo_sdk_include_fast_login"), this);
        huoIvFastLoading = findViewById(RUtils.id(getContext(), "huo_sdk_iv_fastLoading"));
        huoTvFastUserName = findViewById(RUtils.id(getContext(), "huo_sdk_tv_fastUserName"));
        huoTvFastChangeAccount = findViewById(RUtils.id(getContext(), "huo_sdk_tv_fastChangeAccount"));

        if (huoTvFastChangeAccount != null) {
            huoTvFastChangeAccount.setOnClickListener(this);
        }

        if (huoIvFastLoading != null) {
            // Attached rather than started, so it runs once the loader is drawn.
            huoIvFastLoading.setAnimation(rotaAnimation());
        }
    }

    @Override
    public void onClick(View v) {

        // Only the change-account text is registered with this click listener.
        if (v == huoTvFastChangeAccount) {
            if (this.onHFLoutListener != null) {
                this.onHFLoutListener.onHFLogout(userLoginType);
            }
        }
    }

    public void setOnHFLoginListener(OnHFLoginListener onHFLoginListener) {
        this.onHFLoginListener = onHFLoginListener;
    }

    public void setOnHFLoutListener(OnHFLoutListener onHFLoutListener) {
        this.onHFLoutListener = onHFLoutListener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getChildCount() > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            // Restores a 20dp side inset on the inflated content after rotation or another
            // configuration change.
            params.leftMargin = params.rightMargin = MetricUtil.getDip(getContext(), 20.0F);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing queued runs
            // after detach.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setUid(String uid) {
        // Must be called before setVisibility, because setupUI is what assigns the text view that
        // setVisibility writes to.
        this.uid = uid;
        setupUI();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (null != onHFLoginListener) {
            // Example: a stored type of "youlong" takes the saved-account path; any other value
            // gets a greeting naming that type and an onCloseFastLogin call. That path ignores the
            // visibility value.
            userLoginType = GuestAccountStore.getInstance(InnerSdkManager.getInstance().getActivity()).getLoginType();
            Log.d("loginType", "loginType" + userLoginType);
            if (!userLoginType.equals("youlong")) {
                Log.d("ursename", "ursename" + userLoginType);
                huoTvFastUserName.setText("歡迎您，" + userLoginType + "用戶");
                onHFLoginListener.onCloseFastLogin(userLoginType);
            }else{
                SavedAccount user = AccountHistoryStore.getInstance(getContext()).getCurrentUser();
                // Saved-account login only fires when the view is shown and a current user exists;
                // hiding the view or having no saved user does nothing here.
                if (visibility == View.VISIBLE && null != user) {
                    Log.d("ursename", "visibility" + userLoginType);
                    huoTvFastUserName.setText("歡迎您，" + user.username);
                    // A non-empty uid from setUid takes priority over the stored username,
                    // password and token.
                    if (!TextUtils.isEmpty(uid)) {
                        onHFLoginListener.onAutoLogin(uid);
                    } else {
                        onHFLoginListener.onHFLogin(user.username, user.password, user.token);
                    }
                }
            }
        }
    }

    /**
     * 登录点击事件
     */
    public interface OnHFLoginListener {
        /**
         * Called with the saved account's credentials when no uid was set.
         */
        void onHFLogin(String account, String password, String token);
        void onAutoLogin(String uid);
        void onCloseFastLogin(String userLoginType);
    }

    /**
     * 切换账号的事件
     */
    public interface OnHFLoutListener {
        void onHFLogout(String userLoginType);
    }
}
