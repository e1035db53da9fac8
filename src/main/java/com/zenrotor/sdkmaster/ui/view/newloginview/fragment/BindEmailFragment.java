/*
 * Binds an email to an existing account in two steps, each shown as its own layout. The first step
 * checks the account and password on the server through NetworkApi; on success it tells the
 * BindEmailGlobaListener and switches to the second layout. There the user requests an emailed
 * code and submits email plus code to the listener. viewTypeIsEmail swaps the layouts and records
 * the step in the static isEmail, and backAction returns to the first step. A 60-second
 * CountDownTimer locks the code button between requests and is stopped in onDetach.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.EmailSms;
import com.zenrotor.sdkmaster.utils.RUtils;

public class BindEmailFragment extends Fragment implements View.OnClickListener{

    private String TAG = BindEmailFragment.class.getSimpleName();

    private Button btn_nextStep,btn_comfit,btn_register,btn_forgetPwd,btn_code;
    private LinearLayout mainLayout1,mainLayout2;
    private EditText actEditText,pwdEditText,emailEditText,codeEditText;
    private CheckBox isShowPwd,isShowRePwd;
    /**
     * All handling in onClick runs only while this is set; until setBindEmailListener is called,
     * no button does anything.
     */
    public BindEmailGlobaListener bindEmailGlobaListener;
    /**
     * Holds the running countdown so onDetach can stop it; replaced on each code request.
     */
    private CountDownTimer timer;



    /**
     * Inflated once and kept, so a recreated view returns the same tree, its current step and
     * typed text, without running initview again.
     */
    View view = null;
    public static BindEmailFragment getInstance(boolean isLogin) {
        BindEmailFragment contentFragment = new BindEmailFragment();
        Bundle args = new Bundle();
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(RUtils.layout(getContext(), "ylsdk_fragment_bind_email"), container, false);
            initview();
        }
        return view;
    }

    private void initview(){
        mainLayout1 = view.findViewById(RUtils.id(getContext(), "bind_email_main_linearLayout1"));
        mainLayout2 = view.findViewById(RUtils.id(getContext(), "bind_email_main_linearLayout2"));
        btn_nextStep = view.findViewById(RUtils.id(getContext(), "bind_email_nextStep_Btn"));
        actEditText = view.findViewById(RUtils.id(getContext(), "bind_email_act_EditText"));
        pwdEditText = view.findViewById(RUtils.id(getContext(), "bind_email_pwd_EditText"));
        emailEditText = view.findViewById(RUtils.id(getContext(), "bind_email_email_EditText"));
        codeEditText = view.findViewById(RUtils.id(getContext(), "bind_email_code_EditText"));
        btn_code = (Button) view.findViewById(RUtils.id(getContext(), "bind_email_code_btn"));
        btn_comfit = (Button) view.findViewById(RUtils.id(getContext(), "bind_email_btn"));

        mainLayout1.setOnClickListener(this);
        mainLayout2.setOnClickListener(this);
        btn_nextStep.setOnClickListener(this);
        btn_code.setOnClickListener(this);
        btn_comfit.setOnClickListener(this);

        isShowPwd = (CheckBox) view.findViewById(RUtils.id(getContext(), "bind_email_password_checkBox"));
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
    }

    /**
     * Static, so the step is shared by every instance and outlives this one; true while the
     * email-and-code layout is shown.
     */
    public static boolean isEmail;

    /**
     * true shows the email-and-code layout and hides the account layout; false does the reverse,
     * and either way the value is stored in isEmail.
     */
    private void viewTypeIsEmail(boolean is) {
        Log.d("viewTypeIsEmail", "action:"+is);
        if (is){
            Log.d("viewTypeIsEmail", "action1111:"+is);
            mainLayout1.setVisibility(View.GONE);
            mainLayout2.setVisibility(View.VISIBLE);
        }else {
            Log.d("viewTypeIsEmail", "action2222:"+is);
            mainLayout1.setVisibility(View.VISIBLE);
            mainLayout2.setVisibility(View.GONE);
        }
        isEmail = is;
    }

    /**
     * Returns to the account step; it does not clear entered text or stop a running countdown.
     */
    public void backAction() {
        Log.d(TAG, "backAction");
        viewTypeIsEmail(false);
    }

    @Override
    public void onClick(View v) {
        if (bindEmailGlobaListener != null){
            if (v == btn_nextStep){
                final String act = actEditText.getText().toString().trim();
                final String pwd = pwdEditText.getText().toString().trim();
                // The account is checked before the password, so only one message shows per tap.
                if (act.isEmpty()) {
                    Log.d(TAG, "account.isEmpty");
                    Toast.makeText(getContext(), "賬號不能為空", Toast.LENGTH_SHORT).show();
                    return;
                }else if (pwd.isEmpty()) {
                    Log.d(TAG, "password.isEmpty");
                    Toast.makeText(getContext(), "密碼不能為空", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // The layout switches only after the server accepts the credentials; on error
                    // the server's message is shown and the account step stays visible.
                    BaseServerCallback callback = new BaseServerCallback() {
                        @Override
                        protected void onError(int code, String msg) {
                            Log.d(TAG, "onError code:"+code);
                            Log.d(TAG, "onError msg:"+msg);
                            Toast.makeText(InnerSdkManager.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Object result, String msg) {
                            Log.d(TAG, "onSuccess result:"+result);
                            Log.d(TAG, "onSuccess message:"+msg);
                            bindEmailGlobaListener.onNextBtnListener(act,pwd);
                            viewTypeIsEmail(true);
                        }
                    };
                    // The request is queued, and the callback runs when the response arrives.
                    NetworkApi.getInstance().bingEmailByPwd(act,pwd).enqueue(callback);
                }

            }else if (v == btn_comfit){
                final String email = emailEditText.getText().toString().trim();
                final String code = codeEditText.getText().toString().trim();
                if (email.isEmpty()){
                    Log.d(TAG, "email.isEmpty");
                    Toast.makeText(getContext(), "郵箱不能為空", Toast.LENGTH_SHORT).show();
                    return;
                }else if (code.isEmpty()){
                    Log.d(TAG, "code.isEmpty");
                    Toast.makeText(getContext(), "驗證碼不能為空", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // The only checks are that email and code are non-empty after trimming; the
                    // listener receives the trimmed values.
                    bindEmailGlobaListener.onBindEmailListener(email,code);
                }
            }else if (v == btn_code){
                // The empty check uses the raw text, while the request below sends the trimmed
                // email and the account from the first step.
                if (TextUtils.isEmpty(emailEditText.getText())) {
                    Toast.makeText(getActivity(), "請輸入郵箱", Toast.LENGTH_LONG).show();
                    return;
                }
                // Disabled before sending so another tap cannot start a second request or timer.
                // It is enabled again only by the countdown's finish, here or in onDetach, even
                // when the send fails.
                btn_code.setEnabled(false);
                InnerSdkManager.getInstance().sendEmailCode(new EmailSms(4,emailEditText.getText().toString().trim(),actEditText.getText().toString().trim()), new BaseServerCallback() {
                    @Override
                    protected void onError(int code, String msg) {
                        Toast.makeText(InnerSdkManager.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object result, String msg) {
                    }
                });
                // Counts 60 seconds in 1-second ticks, each showing the whole seconds left (for
                // example 42,700 ms remaining shows "42s"), and the finish restores the label and
                // enables the button.
                timer = new CountDownTimer(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        btn_code.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        btn_code.setText("發送");
                        btn_code.setEnabled(true);
                    }

                }.start();
            }
        }
    }

    public void setBindEmailListener(BindEmailGlobaListener listener) {
        this.bindEmailGlobaListener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown so its ticks no longer update btn_code after the fragment leaves its
        // activity, and ends it as its finish would, so the cached view can send a code again.
        if (timer != null){
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
    }

    //绑定邮箱监听
    public interface BindEmailGlobaListener {
        /**
         * onNextBtnListener is called after the server accepts the first step; onBindEmailListener
         * gets the trimmed email and code from the second.
         */
        void onNextBtnListener(String account, String password);
        void onBindEmailListener(String email, String code);
    }
}
