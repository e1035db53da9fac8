/*
 * Collects an email and password for a new account and passes them to an
 * EmailRegisterGlobalListener, behind an agreement checkbox. initview wires the fields, the
 * show-password toggle, the checkbox and the two links. The links forward to the listener whatever
 * the checkbox says. Register clicks in onClick are refused while the agreement is unchecked or
 * when either field is empty; otherwise the trimmed values go to onRegisterListener.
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

import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.utils.RUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailRegisterFragment extends Fragment implements View.OnClickListener{

    private String TAG = EmailRegisterFragment.class.getSimpleName();

    private Button registerBtn;
    private EditText emailEditText,pwdEditText;
    private CheckBox isShowPwd,checkBox;
    private TextView tv_user_agreement,tv_user_privacy;
    public EmailRegisterGlobalListener emailRegisterGlobalListener;
    /**
     * Mirrors the agreement checkbox through its change listener; it starts true, so registration
     * is allowed until the box reports unchecked.
     */
    private boolean isAgree = true;

    /**
     * Inflated once and kept, so a recreated view returns the same tree and typed text without
     * running initview again.
     */
    View view = null;
    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static EmailRegisterFragment getInstance(boolean isClearUserAct) {
        EmailRegisterFragment contentFragment = new EmailRegisterFragment();
        Bundle args = new Bundle();
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(RUtils.layout(getContext(), "ylsdk_fragment_email_register"), container, false);
            initview();
        }
        return view;
    }

    private void initview(){
        emailEditText = view.findViewById(RUtils.id(getContext(), "email_register_act_EditText"));
        pwdEditText = view.findViewById(RUtils.id(getContext(), "email_register_pwd_EditText"));
        registerBtn = view.findViewById(RUtils.id(getContext(), "email_register_register_Btn"));
        tv_user_agreement = (TextView) view.findViewById(RUtils.id(getContext(), "tv_user_agreement"));
        tv_user_privacy = (TextView) view.findViewById(RUtils.id(getContext(), "tv_user_privacy"));

        registerBtn.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
        tv_user_privacy.setOnClickListener(this);

        isShowPwd = (CheckBox) view.findViewById(RUtils.id(getContext(), "email_register_password_checkBox"));
        // Switches the password field between visible and masked text as the box is toggled.
        isShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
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
        // Down adds the underline with OR and up flips it off with XOR; returning false keeps the
        // event unconsumed, so onClick still runs for the link.
        tv_user_agreement.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_user_agreement.setTextColor(Color.parseColor("#836026"));
                    tv_user_agreement.setPaintFlags(tv_user_agreement.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG); //下划线

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tv_user_agreement.setTextColor(Color.parseColor("#836026"));
                    tv_user_agreement.setPaintFlags(tv_user_agreement.getPaintFlags()
                            ^ Paint.UNDERLINE_TEXT_FLAG); //下划线
                }
                return false;
            }
        });
        // Same pressed-underline handling for the privacy link.
        tv_user_privacy.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_user_privacy.setTextColor(Color.parseColor("#836026"));
                    tv_user_privacy.setPaintFlags(tv_user_privacy.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG); //下划线

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tv_user_privacy.setTextColor(Color.parseColor("#836026"));
                    tv_user_privacy.setPaintFlags(tv_user_privacy.getPaintFlags()
                            ^ Paint.UNDERLINE_TEXT_FLAG); //下划线
                }
                return false;
            }
        });
    }

    //验证邮箱格式是否正确
    public boolean isValidEmail(String email) {
        String strPattern="^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    @Override
    public void onClick(View v) {
        // The links are handled and returned from first, so they work even while the agreement is
        // unchecked.
        if (v == tv_user_agreement){
            Log.d(TAG, "tv_user_agreement onClick");
            if (emailRegisterGlobalListener != null){
                emailRegisterGlobalListener.onAccountAgreementListener();
            }
            return;
        }else if (v == tv_user_privacy){
            Log.d(TAG, "tv_user_privacy onClick");
            if (emailRegisterGlobalListener != null){
                emailRegisterGlobalListener.onUserPrivacyListener();
            }
            return;
        }
        // The only other view wired to this listener is the register button, which needs the
        // agreement accepted first.
        if (!isAgree){
            Toast.makeText(InnerSdkManager.getInstance().getActivity(), "請先閱讀並同意《服務條款》與《隱私協議》", Toast.LENGTH_SHORT).show();
            return;
        }

        // With no listener set, a register click passes the agreement check and then does nothing.
        if (emailRegisterGlobalListener != null) {
            String act = emailEditText.getText().toString().trim();
            String pwd = pwdEditText.getText().toString().trim();
            // The text is trimmed before this check, so input of only spaces counts as empty.
            if (TextUtils.isEmpty(act)) {
                Toast.makeText(getActivity(), "請輸入賬號或郵箱", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(getActivity(), "請輸入密碼", Toast.LENGTH_LONG).show();
                return;
            }

            emailRegisterGlobalListener.onRegisterListener(act,pwd);
        }
    }

    public void setEmailRegisterGlobalListener(EmailRegisterGlobalListener listener) {
        this.emailRegisterGlobalListener = listener;
    }

    /**
     * Implemented by the host: two link callbacks and onRegisterListener, which gets the trimmed
     * email and password.
     */
    public interface EmailRegisterGlobalListener {
        void onAccountAgreementListener();
        void onUserPrivacyListener();
        void onRegisterListener(String account, String password);
    }
}
