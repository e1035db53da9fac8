/*
 * Shows a guest account's stored username and password in read-only fields and lets the player
 * submit them through a host listener, provided the agreement flag allows it. onCreateView
 * inflates the layout once and caches it, then runs initview and then initData. That order
 * matters, because initData writes into the EditText fields that initview assigns. One checkbox
 * switches the password field between masked and visible; another drives isAgree, which gates only
 * the submit path in onClick. Agreement and privacy link taps go straight to the
 * QuickRegisterGlobalListener without that check.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.game.sdk.account.GuestAccountStore;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.utils.RUtils;

public class QuickRegisterFragment extends Fragment implements View.OnClickListener {

    private boolean isLogin;
    private EditText accountEditText;
    private EditText pwdEditText;
    private Button registerBtn;
    private CheckBox isShowPwd;
    private CheckBox checkBox;
    private boolean isfalg;
    private TextView tv_user_agreement;
    private TextView tv_user_privacy;
    /**
     * The cached root view; initview looks up every widget through this field, so it must be set
     * first.
     */
    View view = null;
    private String TAG = QuickRegisterFragment.class.getSimpleName();
    /**
     * Starts true, so submit works before the checkbox is touched; the layout's initial checked
     * state is never read, and isAgree changes only when onCheckedChanged fires.
     */
    private boolean isAgree = true;

    /**
     * Public, and also assignable through setQuickRegisterGlobalListener; onClick reads it on each
     * tap.
     */
    public QuickRegisterGlobalListener quickRegisterGlobalListener;

    /**
     * Both values come from a GuestAccountStore obtained with the SDK manager's activity, not this
     * fragment's context, and are written into the fields as returned, with no checks.
     */
    private void GetAccountNumber() {
        String name = GuestAccountStore.getInstance(InnerSdkManager.getInstance().getActivity()).getUsername();
        String pwd = GuestAccountStore.getInstance(InnerSdkManager.getInstance().getActivity()).getPassword();
        accountEditText.setText(name);
        pwdEditText.setText(pwd);
    }

    public static QuickRegisterFragment getInstance(boolean isLogin) {
        QuickRegisterFragment quickRegisterFragment = new QuickRegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", isLogin);
        quickRegisterFragment.setArguments(bundle);
        return quickRegisterFragment;
    }

    /**
     * The fields are made non-focusable after they are filled, so the keyboard cannot edit the
     * stored values; submit still reads their text.
     */
    private void initData() {
        GetAccountNumber();
        accountEditText.setFocusable(false);
        pwdEditText.setFocusable(false);
    }

    private void initview() {
        accountEditText = (EditText) view.findViewById(RUtils.id(getContext(), "quick_register_act_EditText"));
        pwdEditText = (EditText) view.findViewById(RUtils.id(getContext(), "quick_register_pwd_EditText"));
        registerBtn = (Button) view.findViewById(RUtils.id(getContext(), "quick_register_register_Btn"));
        tv_user_agreement = (TextView) view.findViewById(RUtils.id(getContext(), "tv_user_agreement"));
        tv_user_privacy = (TextView) view.findViewById(RUtils.id(getContext(), "tv_user_privacy"));
        registerBtn.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
        tv_user_privacy.setOnClickListener(this);
        isShowPwd = (CheckBox) view.findViewById(RUtils.id(getContext(), "quick_register_password_checkBox"));
        isShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Both types keep TYPE_CLASS_TEXT; the VISIBLE_PASSWORD variation shows plain
                    // characters and PASSWORD masks them, and each call replaces the whole input
                    // type.
                    pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

            }
        });
        checkBox = (CheckBox) view.findViewById(RUtils.id(getContext(), "yl_checkbox"));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });

        // Underline the link texts while they are pressed
        tv_user_agreement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_user_agreement.setTextColor(Color.parseColor("#836026"));
                    tv_user_agreement.setPaintFlags(tv_user_agreement.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tv_user_agreement.setTextColor(Color.parseColor("#836026"));
                    tv_user_agreement.setPaintFlags(tv_user_agreement.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
                }
                // Returning false lets the tap go on to onClick after the highlight changes.
                return false;
            }
        });

        tv_user_privacy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_user_privacy.setTextColor(Color.parseColor("#836026"));
                    tv_user_privacy.setPaintFlags(tv_user_privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tv_user_privacy.setTextColor(Color.parseColor("#836026"));
                    tv_user_privacy.setPaintFlags(tv_user_privacy.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
                }
                return false;
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Only registerBtn and the two links are registered, so any view that is not a link is
        // treated as submit; the links are checked first, so they work even without agreement.
        if (view == tv_user_agreement) {
            Log.d(TAG, "tv_user_agreement onClick");
            if (quickRegisterGlobalListener != null) {
                quickRegisterGlobalListener.onAccountAgreementListener();
            }
        } else if (view == tv_user_privacy) {
            Log.d(TAG, "tv_user_privacy onClick");
            if (quickRegisterGlobalListener != null) {
                quickRegisterGlobalListener.onUserPrivacyListener();
            }
        } else if (!isAgree) {
            // Without agreement, submit stops here before either field is read.
            Toast.makeText(InnerSdkManager.getInstance().getActivity(), "請先閱讀並同意《服務條款》與《隱私協議》", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // With no listener set, submit does nothing at all, including the empty-field checks.
            if (quickRegisterGlobalListener != null) {
                String account = accountEditText.getText().toString().trim();
                String pwd = pwdEditText.getText().toString().trim();
                // The fields are checked in order, so when both are empty only the account message
                // is shown before returning.
                if (TextUtils.isEmpty(account)) {
                    Toast.makeText(getActivity(), "請輸入賬號或郵箱", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(getActivity(), "請輸入密碼", Toast.LENGTH_LONG).show();
                    return;
                }
                quickRegisterGlobalListener.onRegisterListener(account, pwd);

            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(RUtils.layout(getContext(), "ylsdk_fragment_quick_register"), container, false);
            // isLogin is read from the arguments, which exist only when the fragment was created
            // through getInstance.
            isLogin = getArguments().getBoolean("isLogin");
            initview();
            initData();
        }
        return view;
    }

    public void setQuickRegisterGlobalListener(QuickRegisterGlobalListener quickRegisterGlobalListener) {
        this.quickRegisterGlobalListener = quickRegisterGlobalListener;
    }

    /**
     * onRegisterListener receives the trimmed, non-empty account and password; the other two
     * callbacks fire on link taps whatever isAgree holds.
     */
    public interface QuickRegisterGlobalListener {
        void onRegisterListener(String userName, String pwd);

        void onAccountAgreementListener();

        void onUserPrivacyListener();
    }

    private void Login() {

    }
}
