/*
 * Presents the login choices (Facebook, Google, mail, account) plus links to the service terms and
 * privacy text, and turns each tap into one call on UserLoginGlobalListener. onCreateView inflates
 * the layout once, caches it in view and wires the widgets, with the fragment itself receiving
 * both clicks and checkbox changes. Checkbox changes update isAgree, and onClick lets link taps
 * through first, then shows a toast and stops when consent is off before dispatching a login
 * button. Every dispatch needs a listener; while userLoginListener is null, taps only log.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.utils.RUtils;

/**
 * 游戏中心账号登录
 */
public class UserCenterLoginFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private String TAG = UserCenterLoginFragment.class.getSimpleName();
    private Button btn_facebook;
    private Button btn_google;

    private Button btn_mail;

    private Button btn_account;

    private CheckBox checkBox;
    private TextView tv_user_agreement;
    private TextView tv_user_privacy;

    private LinearLayout llcode;

    View view = null;
    /**
     * Starts true, so login buttons work until onCheckedChanged reports the checkbox as unchecked.
     */
    private boolean isAgree = true;

    /**
     * Public field that setUserLoginListener also assigns; onClick checks it for null before each
     * call.
     */
    public UserLoginGlobalListener userLoginListener;

    /**
     * Builds the fragment with an empty argument bundle; onCreateView reads nothing from it.
     */
    public static UserCenterLoginFragment getInstance(boolean isBinding) {
        UserCenterLoginFragment fragment = new UserCenterLoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initview() {
        tv_user_agreement =(TextView)view.findViewById(RUtils.id(getContext(), "tv_user_agreement"));
        tv_user_privacy =(TextView)view.findViewById(RUtils.id(getContext(), "tv_user_privacy"));

        btn_facebook =(Button) view.findViewById(RUtils.id(getContext(), "user_login_btn_facebook"));
        btn_google =(Button) view.findViewById(RUtils.id(getContext(), "user_login_btn_google"));

        btn_mail =(Button) view.findViewById(RUtils.id(getContext(), "user_login_btn_mail"));
        btn_account =(Button) view.findViewById(RUtils.id(getContext(), "user_login_btn_account"));

        checkBox = (CheckBox) view.findViewById(RUtils.id(getContext(), "yl_checkbox"));

        //facebookEnabled
        // The Facebook button is made visible only when facebookEnabled is true; otherwise it
        // keeps the visibility set in the layout.
        if (InnerSdkManager.getInstance().facebookEnabled) {
            btn_facebook.setVisibility(View.VISIBLE);
        }


        tv_user_agreement.setOnClickListener(this);
        tv_user_privacy.setOnClickListener(this);

        btn_facebook.setOnClickListener(this);
        btn_google.setOnClickListener(this);
        btn_mail.setOnClickListener(this);
        btn_account.setOnClickListener(this);

        // The fragment is the checkbox listener, so changes arrive in onCheckedChanged below.
        checkBox.setOnCheckedChangeListener(this);

        //文字下划线效果
        tv_user_agreement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Press feedback for the terms link: the underline is ORed in on ACTION_DOWN and
                // XORed off on ACTION_UP; returning false lets the click still reach onClick.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    tv_user_agreement.setTextColor(Color.parseColor("#836026"));
                    tv_user_agreement.setPaintFlags(tv_user_agreement.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线
                }else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    tv_user_agreement.setTextColor(Color.parseColor("#836026"));
                    tv_user_agreement.setPaintFlags(tv_user_agreement.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);//下划线
                }
                return false;
            }
        });
        tv_user_privacy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Same underline feedback for the privacy link.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    tv_user_privacy.setTextColor(Color.parseColor("#836026"));
                    tv_user_privacy.setPaintFlags(tv_user_privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线
                }else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    tv_user_privacy.setTextColor(Color.parseColor("#836026"));
                    tv_user_privacy.setPaintFlags(tv_user_privacy.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);//下划线
                }
                return false;
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only place isAgree changes after creation; onClick reads it before dispatching any login
        // button.
        isAgree = isChecked;
    }

    @Override
    public void onClick(View v) {
        // Link taps return before the consent check, so the terms and privacy text can be opened
        // without agreeing.
        if (v == tv_user_agreement) {
            Log.d(TAG, "tv_user_agreement onClick");
            if (userLoginListener != null) {
                userLoginListener.onAccountAgreementListener();
            }
            return;
        }

        if (v == tv_user_privacy) {
            Log.d(TAG, "tv_user_privacy onClick");
            if (userLoginListener != null) {
                userLoginListener.onUserPrivacyListener();
            }
            return;
        }

        // 判断是否同意用户协议
        if (!isAgree) {
            Toast.makeText(InnerSdkManager.getInstance().getActivity(), "請先閱讀並同意《服務條款》與《隱私協議》", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each button maps to exactly one callback; a view matching none of them does nothing.
        if(v == btn_facebook){
            Log.d(TAG, "btn_facebook onClick");

            if (userLoginListener != null) {
                userLoginListener.onFacebookListener();
            }
        }else if(v == btn_google){
            Log.d(TAG, "btn_google onClick");
            if (userLoginListener != null) {
                userLoginListener.onGoogleListener();
            }
        }else if(v == btn_mail){
            Log.d(TAG, "btn_mail onClick");
            if (userLoginListener != null) {
                userLoginListener.onMailListener();
            }
        }else if(v == btn_account){
            Log.d(TAG, "btn_account onClick");
            if (userLoginListener != null) {
                userLoginListener.onAccountListener();
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and wiring happen once; when the fragment's view is requested again the cached
        // view is returned with its listeners already set.
        if (view == null) {
            view = inflater.inflate(RUtils.layout(getContext(), "ylsdk_fragment_user_login"), container, false);
            initview();
            initData();
        }
        return view;
    }

    public void setUserLoginListener(UserLoginGlobalListener userLoginListener) {
        this.userLoginListener = userLoginListener;
    }

    private void initData(){

    }


    /**
     * Host callbacks: one per sign-in route, plus one each to open the service terms and the
     * privacy text.
     */
    public interface UserLoginGlobalListener {

        public void onFacebookListener();

        public void onGoogleListener();

        public void onMailListener();

        public void onAccountListener();

        public void onAccountAgreementListener();

        public void onUserPrivacyListener();

    }

}
