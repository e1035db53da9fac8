/*
 * Shows an account-and-password login form, pre-filled from the account saved in
 * AccountHistoryStore, and passes each button press to an EmailLoginGlobalListener. Entering the
 * game is passed on only when both trimmed fields are non-empty. Bind, forget-password and
 * register presses are passed on without checks. Nothing happens on any press until a listener is
 * set.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.game.sdk.account.storage.AccountHistoryStore;
import com.game.sdk.bean.SavedAccount;
import com.zenrotor.sdkmaster.utils.RUtils;

/**
 * 賬號密碼登入
 */
public class MailLoginFragment extends Fragment implements View.OnClickListener {
    private String TAG = MailLoginFragment.class.getSimpleName();
    private Button btn_bindEmail, btn_forgetPwd, btn_register, btn_enterGame;
    private CheckBox isShowPwd;
    private EditText accountEText, passwordEText;
    /**
     * Cached so onCreateView inflates and fills the form only once; later calls reuse it and keep
     * whatever the user typed.
     */
    View view = null;

    /**
     * The fragment gets an empty arguments bundle; isCode does not affect the result.
     */
    public static MailLoginFragment getInstance(boolean isCode){
        MailLoginFragment emailLoginFragment = new MailLoginFragment();
        Bundle bundle = new Bundle();
        emailLoginFragment.setArguments(bundle);
        return emailLoginFragment;

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view == null) {
            view = inflater.inflate(RUtils.layout(getContext(), "ylsdk_fragment_user_login_mail"), container, false);
            initview();
            initData();
        }
        return view;
    }

    /**
     * Fills the form only when a saved account exists with a non-empty account name; its stored
     * password is copied as it is, and both cursors go to the end of the text.
     */
    private void initData() {

        SavedAccount userInfo = AccountHistoryStore.getInstance(Utils.getApp()).getSavedAccount();

        if (userInfo != null && !TextUtils.isEmpty(userInfo.account)) {
            accountEText.setText(userInfo.account);
            //将光标移到文本末尾
            accountEText.setSelection(accountEText.getText().length());
            passwordEText.setText(userInfo.password);
            //将光标移到文本末尾
            passwordEText.setSelection(passwordEText.getText().length());
        }
    }

    private void initview(){
        btn_bindEmail = (Button) view.findViewById(RUtils.id(getContext(), "userlogin_mail_btn_bindmail"));
        btn_enterGame = (Button) view.findViewById(RUtils.id(getContext(), "userlogin_mail_btn_enterGame"));
        btn_forgetPwd = (Button) view.findViewById(RUtils.id(getContext(), "userlogin_mail_btn_forgetpwd"));
        btn_register = (Button) view.findViewById(RUtils.id(getContext(), "userlogin_mail_btn_register"));
        isShowPwd = (CheckBox) view.findViewById(RUtils.id(getContext(), "userlogin_mail_password_checkbox"));
        accountEText = (EditText) view.findViewById(RUtils.id(getContext(), "userlogin_mail_email"));
        passwordEText = (EditText) view.findViewById(RUtils.id(getContext(), "userlogin_mail_password"));
        btn_bindEmail.setOnClickListener(this);
        btn_enterGame.setOnClickListener(this);
        btn_forgetPwd.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        // The click listener finds no matching branch for the checkbox, so only the checked-change
        // listener below has an effect.
        isShowPwd.setOnClickListener(this);
        isShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    passwordEText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordEText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "emailLoginListener11111");
        // Without a listener every press, including enter-game validation, is silently ignored.
        if(emailLoginListener != null){
            Log.d(TAG, "emailLoginListener");
            if(v == btn_enterGame){
                Log.d(TAG, "btn_enterGame");
                String account = accountEText.getText().toString().trim();
                String password = passwordEText.getText().toString().trim();
                // Both values are trimmed first, so a field of spaces counts as empty; the account
                // is checked before the password, and only one toast shows.
                if(account.isEmpty()){
                    Log.d(TAG, "account.isEmpty");
                    Toast.makeText(getContext(), "郵箱不能為空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(password.isEmpty()){
                    Log.d(TAG, "password.isEmpty");
                    Toast.makeText(getContext(), "密碼不能為空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The listener receives the trimmed account and password.
                emailLoginListener.onEmailEnterGameListener(account, password);

            }else if(v == btn_bindEmail){
                Log.d(TAG, "btn_bindEmail");
                emailLoginListener.onEmailBindListener();

            }else if(v == btn_forgetPwd){
                Log.d(TAG, "btn_forgetPwd");

                emailLoginListener.onEmailForgetPwdListener();
            }else if(v == btn_register){
                Log.d(TAG, "btn_register");

                emailLoginListener.onEmailRegisterListener();
            }
        }
    }

 /**
  * One callback per button; only onEmailEnterGameListener carries data.
  */
 public   interface  EmailLoginGlobalListener{
    void onEmailEnterGameListener(String account, String password);
    void onEmailRegisterListener();
    void onEmailForgetPwdListener();
    void onEmailBindListener();
    }

    public EmailLoginGlobalListener emailLoginListener;

    public void setMailLoginListener(EmailLoginGlobalListener listener){
        this.emailLoginListener = listener;
    }
}
