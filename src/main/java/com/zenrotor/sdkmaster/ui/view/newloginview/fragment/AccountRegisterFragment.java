/*
 * Shows an account-and-password form that registers a new account or, when built with isLogin
 * true, logs in, and passes every action to an AccountRegisterGlobalListener the host sets.
 * getInstance stores the mode in the arguments. onCreateView reads the mode before initview,
 * because initview uses it to pick the button label and the visible frame. It then runs initview
 * before initData, because initData fills fields that initview assigns. Clicks go through onClick,
 * which checks the account format before forwarding the credentials.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.facebook.login.widget.LoginButton;
import com.game.sdk.account.storage.AccountHistoryStore;
import com.game.sdk.bean.SavedAccount;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.ui.view.newloginview.ClearEditText;
import com.zenrotor.sdkmaster.utils.HuoPhoneUtil;
import com.zenrotor.sdkmaster.utils.RUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountRegisterFragment extends Fragment implements View.OnClickListener {

    private String TAG = AccountRegisterFragment.class.getSimpleName();

    private ClearEditText ed_acc_input;
    private EditText editText_acc_pwd;
    private Button btn_forget, btn_account_register;
    private TextView tv_agreement;
    private LoginButton btn_quick;

    /**
     * Inflated once and kept, so when the fragment's view is created again onCreateView returns
     * the same tree with its typed text and skips all setup.
     */
    View view = null;
    /**
     * Set in initData to the password stored for a saved account that is not a phone number.
     */
    private String mlastPwd;
    private LinearLayout llcode;
    public AccountRegisterGlobalListener accountRegisterListener;
    /**
     * Read from the arguments in onCreateView; true relabels the submit button and makes it call
     * the login callback instead of the register one.
     */
    private boolean isLogin;


    /**
     * Puts the mode in the arguments bundle, which the framework keeps when it recreates the
     * fragment; onCreateView reads it back under the same "isLogin" key.
     */
    public static AccountRegisterFragment getInstance(boolean isLogin) {
        AccountRegisterFragment contentFragment = new AccountRegisterFragment();
        Bundle args = new Bundle();
        args.putBoolean("isLogin", isLogin);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(RUtils.layout(getContext(), "zenrotor_fragment_account_register"), container, false);
            isLogin = getArguments().getBoolean("isLogin");
            initview();
            initData();
        }
        return view;
    }

    private void initData() {
        // Takes the most recent saved account; with none, or one whose name is empty, only the
        // cleanable state is updated and the fields stay as they are.
        SavedAccount lastAccount = AccountHistoryStore.getInstance(Utils.getApp()).getAccount();

        if (lastAccount != null && !TextUtils.isEmpty(lastAccount.account)) {
            ed_acc_input.updateCleanable(lastAccount.account.length(), false);
            ed_acc_input.setText(lastAccount.account);
            // Puts the cursor after the prefilled text so typing continues at the end.
            ed_acc_input.setSelection(ed_acc_input.getText().length());
            //手机号码格式判断 如果是，填充账号记录中的密码，否则填充本地保存的密码
            if (HuoPhoneUtil.isChinaPhoneLegal(lastAccount.account)) {
                editText_acc_pwd.setText(lastAccount.password);
                editText_acc_pwd.setSelection(editText_acc_pwd.getText().length());
            } else {
                // For other accounts the password comes from the store's per-name lookup rather
                // than from the account record itself.
                String password =AccountHistoryStore.getInstance(Utils.getApp()).getPassword(lastAccount.account);
                mlastPwd = password;
                editText_acc_pwd.setText(password);
                editText_acc_pwd.setSelection(editText_acc_pwd.getText().length());
            }
        } else {
            // With no saved account ClearEditText gets the current length and true, instead of the
            // prefilled length and false used above.
            ed_acc_input.updateCleanable(ed_acc_input.getText().length(), true);
        }
    }

    private void initview() {
        llcode = (LinearLayout) view.findViewById(RUtils.id(getContext(), "ll_get_code"));
        // The code row is hidden in both modes; onClick never reads a code.
        llcode.setVisibility(View.GONE);
        ed_acc_input = (ClearEditText) view.findViewById(RUtils.id(getContext(), "dittext_account_input"));
        ed_acc_input.setInputType(7);
        editText_acc_pwd = (EditText) view.findViewById(RUtils.id(getContext(), "edittext_account_pwd"));
        btn_forget = (Button) view.findViewById(RUtils.id(getContext(), "btn_forget"));
        tv_agreement = (TextView) view.findViewById(RUtils.id(getContext(), "tv_agreement"));
        btn_quick = (LoginButton) view.findViewById(RUtils.id(getContext(), "btn_quick"));


        // The quick button is made visible only when Facebook is enabled in the SDK; otherwise it
        // keeps the visibility the layout gives it.
        if(InnerSdkManager.getInstance().facebookEnabled) {
            btn_quick.setVisibility(View.VISIBLE);
        }

        btn_account_register = (Button) view.findViewById(RUtils.id(getContext(), "btn_account_register"));
        if (isLogin) {
            btn_account_register.setText("登录");
            view.findViewById(RUtils.id(getContext(), "frame_layout")).setVisibility(View.VISIBLE);
        }
        tv_agreement.setOnClickListener(this);
        btn_forget.setOnClickListener(this);
        btn_quick.setOnClickListener(this);
        btn_account_register.setOnClickListener(this);
        // ACTION_DOWN sets the underline with OR and ACTION_UP or ACTION_CANCEL flips it back with
        // XOR, so the text is underlined only while pressed.
        tv_agreement.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_agreement.setTextColor(Color.parseColor("#836026"));
                    tv_agreement.setPaintFlags(tv_agreement.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG); //下划线

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    tv_agreement.setTextColor(Color.parseColor("#836026"));
                    tv_agreement.setPaintFlags(tv_agreement.getPaintFlags()
                            ^ Paint.UNDERLINE_TEXT_FLAG); //下划线
                }
                // Returning false leaves the touch unconsumed, so the click listener still gets it
                // and onClick runs for the agreement link.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch forwards to the listener only when one is set; with none, the click does
        // nothing.
        if(v == btn_forget){
            if(accountRegisterListener != null){
                accountRegisterListener.onAccountForgetPAWListener();
            }
        } else if (v == btn_account_register) {
            String account = ed_acc_input.getText().toString().trim();
            String password = editText_acc_pwd.getText().toString().trim();

            // The account must be 6 to 20 letters, digits or underscores; with both anchors find()
            // acts as a full match, so "abc12" (5 chars) fails with a toast and "player_01"
            // passes.
            Pattern p = Pattern.compile("^[a-zA-Z0-9_]{6,20}$");
            Matcher m = p.matcher(account);
            if (!m.find()) {
                Toast.makeText(getContext(), "請輸入6-20位的英文字元或數位作為帳號", Toast.LENGTH_LONG).show();
                return;
            }

            // The same button calls the login or register callback depending on the mode read at
            // creation.
            if(isLogin){
                if(accountRegisterListener != null){
                    accountRegisterListener.onLoginAccountListener(account, password);
                }
            }else{
                if(accountRegisterListener != null){
                    accountRegisterListener.onRegAccountListener(account, password);
                }
            }

        }else if(v == btn_quick){
            if(accountRegisterListener != null){
                accountRegisterListener.onAccountQuickListener();
            }
        }else if(v == tv_agreement){
            if(accountRegisterListener != null){
                accountRegisterListener.onAccountAgreementListener();
            }
        }
    }

    public void setAccountRegisterListener(AccountRegisterGlobalListener listener) {
        accountRegisterListener = listener;
    }

    /**
     * Implemented by the host; onClick calls the two-argument login form and the register,
     * forget-password, quick and agreement methods.
     */
    public interface AccountRegisterGlobalListener {
        //登录
        void onLoginAccountListener(String name, String password, String code);
        void onLoginAccountListener(String name, String password);
        void onRegAccountListener(String name, String password);

        void onAccountForgetPAWListener();

        void onAccountQuickListener();
        void onAccountAgreementListener();

    }
}
