/*
 * Runs a two-step password reset screen. The first panel takes an account name and asks
 * InnerSdkManager for that account's bound email; on success it switches to the second panel. The
 * second panel sends a verification code to that email and locks the code button behind a
 * 60-second countdown. It then verifies the typed code, and only after that succeeds does it
 * submit the new password twice through resetPassword. bindEmail carries the address from the
 * first step into both later requests, and every click is ignored until a ForgetPwdGlobaListener
 * has been set.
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
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.AccountInfo;
import com.zenrotor.sdkmaster.model.EmailSms;
import com.zenrotor.sdkmaster.utils.RUtils;

public class ForgetPwdFragment extends Fragment implements View.OnClickListener {
    private String TAG = ForgetPwdFragment.class.getSimpleName();
    private Button btn_forgetPwd, btn_register, btn_nextStep, btn_code, btn_comfit;
    private CheckBox isShowPwd, isShowRePwd;
    private EditText emailEditText, codeEditText, pwdEditText, repwdEditText;
    /**
     * Public and static, so one value is shared by every instance; true while the second panel is
     * showing, and written only by viewTypeIsEmail.
     */
    public static boolean isEmail;
    private LinearLayout mainLayout1, mainLayout2;

    private CountDownTimer timer;
    /**
     * Stays null until the account lookup succeeds; the code button checks it before sending
     * anything.
     */
    private String bindEmail;
    /**
     * Cached so onCreateView inflates only once; later calls return the same hierarchy, which
     * keeps the entered text and the visible panel.
     */
    View view = null;

    /**
     * Puts isCode into the arguments bundle so it survives fragment recreation; onCreateView reads
     * it back.
     */
    public static ForgetPwdFragment getInstance(boolean isCode){
        ForgetPwdFragment forgetPwdFragment = new ForgetPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCode", isCode);
        forgetPwdFragment.setArguments(bundle);
        return forgetPwdFragment;

    }
    private boolean isCode;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view == null) {
            view = inflater.inflate(RUtils.layout(getContext(), "ylsdk_fragment_forget_password"), container, false);
            // Relies on the arguments set by getInstance; a fragment created without them has no
            // bundle to read here.
            isCode = getArguments().getBoolean("isCode");
            initview();
        }
        return view;
    }

    private void initview(){
        mainLayout1 = (LinearLayout) view.findViewById(RUtils.id(getContext(), "forget_password_main_linearLayout1"));
        mainLayout2 = (LinearLayout) view.findViewById(RUtils.id(getContext(), "forget_password_main_linearLayout2"));

        btn_nextStep = (Button) view.findViewById(RUtils.id(getContext(), "forget_password_nextStep_Btn"));

        emailEditText = (EditText) view.findViewById(RUtils.id(getContext(), "forget_password_email_EditText"));
        codeEditText = (EditText) view.findViewById(RUtils.id(getContext(), "forget_password_code_EditText"));
        btn_code = (Button) view.findViewById(RUtils.id(getContext(), "forget_password_code_btn"));
        pwdEditText = (EditText) view.findViewById(RUtils.id(getContext(), "forget_password_password_EditText"));
        repwdEditText = (EditText) view.findViewById(RUtils.id(getContext(), "forget_password_repassword_EditText"));
        btn_comfit = (Button) view.findViewById(RUtils.id(getContext(), "forget_password_comfit_btn"));

        // The two layouts get this listener too, but clicks on them match no branch in onClick and
        // do nothing.
        mainLayout1.setOnClickListener(this);
        mainLayout2.setOnClickListener(this);
        btn_nextStep.setOnClickListener(this);
        btn_code.setOnClickListener(this);
        btn_comfit.setOnClickListener(this);

        isShowPwd = (CheckBox) view.findViewById(RUtils.id(getContext(), "forget_password_password_checkBox"));
        // Checked switches the field to visible text, unchecked back to masked input; the confirm
        // field below works the same way.
        isShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        isShowRePwd = (CheckBox) view.findViewById(RUtils.id(getContext(), "forget_password_repassword_checkBox"));
        isShowRePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    repwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    repwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    /**
     * true hides the first panel and shows the second; false does the reverse. Either way, isEmail
     * records the choice.
     */
    private void viewTypeIsEmail(boolean action){
        Log.d("viewTypeIsEmail", "action:"+action);
        if(action){
            Log.d("viewTypeIsEmail", "action1111:"+action);
            mainLayout1.setVisibility(View.GONE);
            mainLayout2.setVisibility(View.VISIBLE);
        }else{
            Log.d("viewTypeIsEmail", "action2222:"+action);
            mainLayout1.setVisibility(View.VISIBLE);
            mainLayout2.setVisibility(View.GONE);
        }
        isEmail = action;
    }

    public void backAction(){
        Log.d(TAG, "backAction");
        // Returns to the account-name panel; bindEmail is left as it was.
        viewTypeIsEmail(false);
    }

    @Override
    public void onClick(View v) {
        // No branch runs without a listener, including the server requests, even though only the
        // confirm path calls the listener.
        if(forgetPwdGlobaListener != null){
            if(v == btn_nextStep){ //下一步
                String account = emailEditText.getText().toString().trim();
                if(TextUtils.isEmpty(account)){
                    Toast.makeText(getActivity(), "請輸入賬號名", Toast.LENGTH_LONG).show();
                    return;
                }
                // On error the server message is toasted and the panel stays; on success the bound
                // email is kept for the code and confirm steps.
                InnerSdkManager.getInstance().forgetPasswordWithAct(account, new BaseServerCallback<AccountInfo>() {
                    @Override
                    protected void onError(int code, String msg) {
                        Log.d(TAG, "code:"+code);
                        Log.d(TAG, "msg:"+msg);
                        Toast.makeText(InnerSdkManager.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(AccountInfo data, String message) {
                        Log.d(TAG, "email:"+data.email);
                        Log.d(TAG, "reg_email:"+data.reg_email);
                        Log.d(TAG, "mem_id:"+data.mem_id);
                        Log.d(TAG, "username:"+data.username);
                        Log.d(TAG, "message:"+message);
                        bindEmail = data.email;
                        // An account with no bound email stays on the first panel with a toast,
                        // and bindEmail stays empty.
                        if(TextUtils.isEmpty(bindEmail)){
                            Toast.makeText(InnerSdkManager.getInstance().getActivity(), "該賬號還未綁定郵箱", Toast.LENGTH_SHORT).show();
                        }else{
                            viewTypeIsEmail(true);
                        }
                    }
                });
            }else if(v == btn_code){ //驗證碼
                if(TextUtils.isEmpty(bindEmail)){
                    Toast.makeText(getActivity(), "郵箱為空", Toast.LENGTH_LONG).show();
                    return;
                }
                // Disabled before the request so repeated taps cannot send more codes; only the
                // countdown's onFinish enables it again, even when the request fails.
                btn_code.setEnabled(false);
                InnerSdkManager.getInstance().sendEmailCode(new EmailSms(5, bindEmail.trim(), ""), new BaseServerCallback() {
                    @Override
                    protected void onError(int code, String msg) {
                        Log.d(TAG, "code:"+code);
                        Log.d(TAG, "msg:"+msg);
                        Toast.makeText(InnerSdkManager.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        Log.d(TAG, "result:"+data);
                        Log.d(TAG, "message:"+message);
                    }
                });

                // Starts at once, without waiting for the request result; the label uses integer
                // seconds, so 45500 ms remaining shows "45s".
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
                };
                timer.start();
            }else if(v == btn_comfit){  //確認
                // The address comes from the lookup result in bindEmail, not from the account
                // field the user typed.
                String email = bindEmail.trim();
                String code = codeEditText.getText().toString().trim();
                String pwd = pwdEditText.getText().toString().trim();
                String rePwd = repwdEditText.getText().toString().trim();
                // Checks run in order: code, password, confirmation, then equality. The first
                // failure toasts and stops. Both passwords are trimmed first, so " abc" and "abc"
                // count as equal.
                if(TextUtils.isEmpty(code)){
                    Toast.makeText(getActivity(), "請輸入驗證碼", Toast.LENGTH_LONG).show();
                    return;
                }
                if(TextUtils.isEmpty(pwd)){
                    Toast.makeText(getActivity(), "請輸入密碼", Toast.LENGTH_LONG).show();
                    return;
                }
                if(TextUtils.isEmpty(rePwd)){
                    Toast.makeText(getActivity(), "請輸入確認密碼", Toast.LENGTH_LONG).show();
                    return;
                }
                if(!pwd.equals(rePwd)){
                    Toast.makeText(getActivity(), "兩次密碼不一致", Toast.LENGTH_LONG).show();
                    return;
                }

                // Verification and reset are chained: resetPassword is only called from this
                // success callback, so a wrong code never reaches it.
                InnerSdkManager.getInstance().forgetPasswordWithCode(email, code, new BaseServerCallback() {
                    @Override
                    protected void onError(int code, String msg) {
                        Toast.makeText(InnerSdkManager.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "code:"+code);
                        Log.d(TAG, "msg:"+msg);
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        Log.d(TAG, "result:"+data);
                        Log.d(TAG, "message:"+message);
                        // Receives only the two passwords; neither the email nor the code is
                        // passed here.
                        InnerSdkManager.getInstance().resetPassword(pwd, rePwd, new BaseServerCallback() {
                            @Override
                            protected void onError(int code, String msg) {
                                Log.d(TAG, "code:"+code);
                                Log.d(TAG, "msg:"+msg);
                                Toast.makeText(InnerSdkManager.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(Object data, String message) {
                                // The listener hears about the change only after both the code
                                // check and the reset succeed.
                                forgetPwdGlobaListener.onConfirmChangePasswordListener(code, email, pwd);
                                Toast.makeText(InnerSdkManager.getInstance().getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Calls onFinish by hand after cancel so the code button gets its label and enabled state
        // back before the timer is dropped.
        if(timer != null){
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
    }

    public ForgetPwdGlobaListener forgetPwdGlobaListener;

    public void setForgetPwdListener(ForgetPwdGlobaListener listener){
        this.forgetPwdGlobaListener = listener;
    }
    /**
     * onConfirmChangePasswordListener receives the verified code, bound email and new password.
     */
    public   interface  ForgetPwdGlobaListener {
        void onConfirmChangePasswordListener(String code, String email, String newPassword);
        void onNextBtnListener(String userId);

    }
}
