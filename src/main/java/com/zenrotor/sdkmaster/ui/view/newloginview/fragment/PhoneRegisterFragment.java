/*
 * Shows a phone-number form that asks for an SMS code with a 60-second resend countdown and passes
 * every other tap to a host listener. getInstance puts the isLogin flag into the fragment
 * arguments. onCreateView builds the view only once and caches it; there it reads the flag and
 * calls initview. initview binds the widgets, sends five clickable views to onClick, prefills the
 * last saved account when it looks like a mobile number, and then adds press highlighting. onClick
 * sends the code request itself and passes agreement, quick-login, voice-code and submit taps to
 * the OnMasterGlobalListener, skipping them when no listener is set.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.game.sdk.account.storage.AccountHistoryStore;
import com.game.sdk.bean.SavedAccount;
import com.game.sdk.util.ValidateUtil;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.Sms;
import com.zenrotor.sdkmaster.ui.view.newloginview.ClearEditText;
import com.zenrotor.sdkmaster.utils.RUtils;

public class PhoneRegisterFragment extends Fragment implements View.OnClickListener {
    private ClearEditText loginAccount;
    private EditText password;
    private Button fasong_yzm;
    private Button btn_register;
    private TextView btn_quick, tv_verification, tv_agreement;
    private View view;
    private boolean isChecked;
    /**
     * Countdown for the send-code button: null until a code is first requested, and set back to
     * null on detach.
     */
    private CountDownTimer timer;
    /**
     * A boxed Boolean that stays null until onCreateView assigns it; initview unboxes it, so
     * initview must run only after that assignment.
     */
    private Boolean isLogin;
    private OnMasterGlobalListener onMasterGlobalListener;

    /**
     * The flag goes into the arguments Bundle, which the framework keeps across fragment
     * re-creation, and onCreateView reads it back from there.
     */
    public static PhoneRegisterFragment getInstance(boolean isLogin) {
        PhoneRegisterFragment registerFragment = new PhoneRegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", isLogin);
        registerFragment.setArguments(bundle);
        return registerFragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initview(View v) {
        loginAccount = (ClearEditText) v.findViewById(RUtils.id(getContext(), "dittext_input"));
        loginAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        loginAccount.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        password = (EditText) v.findViewById(RUtils.id(getContext(), "edittext_pasw"));
        fasong_yzm = (Button) v.findViewById(RUtils.id(getContext(), "bt_getcode"));
        btn_quick = (TextView) v.findViewById(RUtils.id(getContext(), "btn_quick"));
        // The quick-login entry is made visible only when the SDK manager's facebookEnabled flag
        // is set; otherwise it keeps the visibility given by the layout.
        if (InnerSdkManager.getInstance().facebookEnabled){
            btn_quick.setVisibility(View.VISIBLE);
        }
        btn_register = (Button) v.findViewById(RUtils.id(getContext(), "btn_register"));
        if (isLogin) {
            btn_register.setText("登录");
        }
        tv_verification = (TextView) v.findViewById(RUtils.id(getContext(), "tv_get_code"));
        tv_agreement = (TextView) v.findViewById(RUtils.id(getContext(), "tv_agreement"));
        tv_verification.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_quick.setOnClickListener(this);
        fasong_yzm.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        // Prefill the last used account if it is a valid phone number
        SavedAccount lastAccount = AccountHistoryStore.getInstance(Utils.getApp()).getLastAccount();
        // A saved name is used only when it is non-empty and passes ValidateUtil.isMobileNumber,
        // so a non-phone username from history leaves the field as the layout has it.
        if (lastAccount != null) {
            if (!TextUtils.isEmpty(lastAccount.username) && ValidateUtil.isMobileNumber(lastAccount.username)) {
                loginAccount.setText(lastAccount.username);
            }
        }
        setSelector();
    }

    /**
     * Both touch listeners return false, so the touch still reaches the click listener set in
     * initview; they change only the color and the underline.
     */
    private void setSelector() {
        tv_verification.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Underline the link text while it is pressed
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_verification.setTextColor(Color.parseColor("#836026"));
                    tv_verification.setPaintFlags(tv_verification.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    tv_verification.setTextColor(Color.parseColor("#836026"));
                    // OR sets the underline flag on press, and XOR on release toggles that same
                    // flag back off.
                    tv_verification.setPaintFlags(tv_verification.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
                }
                return false;
            }
        });

        tv_agreement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_agreement.setTextColor(Color.parseColor("#836026"));
                    tv_agreement.setPaintFlags(tv_agreement.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    tv_agreement.setTextColor(Color.parseColor("#836026"));
                    tv_agreement.setPaintFlags(tv_agreement.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the tapped view by identity with the widgets initview bound.
        if (v == tv_agreement) {
            if (onMasterGlobalListener != null) {
                onMasterGlobalListener.onCheckProtocolListener();
            }
        } else if (v == fasong_yzm) {
            // The empty check comes first, so isMobileNumber is only called on non-empty text.
            if (TextUtils.isEmpty(loginAccount.getText())) {
                Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_LONG).show();
            } else if (ValidateUtil.isMobileNumber(loginAccount.getText().toString())) {
                // The button is disabled before the request is sent and is re-enabled only by the
                // timer's onFinish, whether sendSms reports an error or not.
                fasong_yzm.setEnabled(false);
                Sms sms = new Sms(2, loginAccount.getText().toString().trim());

                InnerSdkManager.getInstance().sendSms(sms, new BaseServerCallback() {
                    @Override
                    protected void onError(int errorCode, String error) {
                        // Server error text is shown as a short toast on the SDK manager's
                        // activity; onSuccess does nothing, so the running countdown is the only
                        // visible result.
                        Toast.makeText(InnerSdkManager.getInstance().getActivity(), error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object o, String tag) {
                    }
                });

                // 60000 ms in 1000 ms ticks; the label shows whole seconds by integer division,
                // for example 59400 ms left shows "59s", and onFinish restores the original label
                // and re-enables the button.
                timer = new CountDownTimer(60000, 1000) {

                    @Override
                    public void onFinish() {
                        fasong_yzm.setText("获取验证码");
                        fasong_yzm.setEnabled(true);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        fasong_yzm.setText(millisUntilFinished / 1000 + "s");
                    }
                }.start();
            } else {
                Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            }
        } else if (v == btn_quick) {
            if (onMasterGlobalListener != null) {
                onMasterGlobalListener.onMasterQuickLoginListener();
            }
        } else if (v == tv_verification) {
            if (onMasterGlobalListener != null) {
                onMasterGlobalListener.onGetVoiceCodeListener();
            }
        } else if (v == btn_register) {
            if (onMasterGlobalListener != null) {
                // Submit passes the trimmed phone and password text on without checking it,
                // whatever isLogin holds; the flag only changes the button label.
                onMasterGlobalListener.onMasterRegisterNmberlListener(loginAccount.getText().toString().trim(), password.getText().toString().trim());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is returned as it is on later calls, so initview and the prefill run
        // only once for each fragment instance.
        if (view == null) {
            view = inflater.inflate(RUtils.layout(getContext(), "zenrotor_fragment_phone_register"), container, false);
            // Precondition: the fragment must be created through getInstance, because getArguments
            // is dereferenced without a null check.
            isLogin = getArguments().getBoolean("isLogin");
            initview(view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancel the countdown so no tick touches the button after the fragment is detached, and
        // end it as its finish would, so the cached view can ask for a code again.
        if (null != timer) {
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
    }

    /**
     * The listener may be set before or after the view is built, because onClick reads the field
     * on each tap.
     */
    public void setOnMasterGlobalListener(OnMasterGlobalListener listener) {
        this.onMasterGlobalListener = listener;
    }

    public interface OnMasterGlobalListener {
        void onGetCodeListener();

        void onMasterRegisterNmberlListener(String userName, String pwd);

        void onMasterQuickLoginListener();

        void onCheckProtocolListener();

        void onGetVoiceCodeListener();
    }
}
