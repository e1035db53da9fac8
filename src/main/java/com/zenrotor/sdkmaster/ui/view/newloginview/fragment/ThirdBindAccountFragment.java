/*
 * Shows either a bind form (account and password) or a notice naming an already bound account,
 * chosen by the isBinding argument that getInstance stores. onCreateView reads the arguments,
 * inflates the layout once and keeps it in view, then wires only the part that matches the mode.
 * In form mode, onClick sends agreement and privacy taps to the listener, blocks submission while
 * isAgree is false, checks that both fields are non-empty and passes the trimmed values to
 * onRegisterListener. Without a listener set through setThirdBindAccountGlobalListener, pressing
 * the submit button shows nothing and sends nothing.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.utils.RUtils;

import java.util.regex.Pattern;

public class ThirdBindAccountFragment extends Fragment implements View.OnClickListener{

    private String TAG = ThirdBindAccountFragment.class.getSimpleName();

    private EditText emailEditText;

    private EditText pwdEditText;
    private Button registerBtn;

    /**
     * Cached root view; onCreateView inflates and wires widgets only while this is null, so later
     * calls return the same view without rebinding listeners.
     */
    View view = null;

    private CheckBox isShowPwd;

    private CheckBox checkBox;
    /**
     * Starts true, so submission is allowed until the consent checkbox reports an unchecked state.
     */
    private boolean isAgree = true;
    private TextView tv_user_agreement;
    private TextView tv_user_privacy;
    public ThirdBindAccountGlobalListener thirdBindAccountGlobalListener;

    /**
     * Boxed flag filled from the arguments in onCreateView; it is unboxed in the mode check there.
     */
    private Boolean isBinding;

    private String bindingAct ="";
    private LinearLayout mainLinearLayout1;
    private LinearLayout mainLinearLayout2;

    private TextView binding_act_textView;


    /**
     * onCreateView reads both values back with getArguments() and no null check, so instances must
     * be built here rather than with the bare constructor.
     */
    public static ThirdBindAccountFragment getInstance(boolean isBinding,String bindingAct) {
        ThirdBindAccountFragment fragment = new ThirdBindAccountFragment();
        Bundle args = new Bundle();
        args.putBoolean("isBinding", isBinding);
        args.putString("bindingAct", bindingAct);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Binding mode only: hides the form layout, shows the notice layout and puts bindingAct into
     * its text view; the form widgets and click handling are never wired in this mode.
     */
    private void initBindingActTipsView() {
        mainLinearLayout1 =(LinearLayout) view.findViewById(RUtils.id(getContext(), "third_bind_act_main_linearLayout1"));
        mainLinearLayout2 =(LinearLayout) view.findViewById(RUtils.id(getContext(), "third_bind_act_main_linearLayout2"));

        //控制显示哪一个布局
        mainLinearLayout1.setVisibility(View.GONE);
        mainLinearLayout2.setVisibility(View.VISIBLE);

        //绑定需要绑定的账号提示
        binding_act_textView = (TextView) view.findViewById(RUtils.id(getContext(), "third_bind_act_binding_TextView"));
        binding_act_textView.setText(bindingAct);
    }
    private void initview()
    {
        emailEditText =(EditText) view.findViewById(RUtils.id(getContext(), "third_bind_act_EditText"));
        pwdEditText =(EditText) view.findViewById(RUtils.id(getContext(), "third_bind_pwd_EditText"));
        registerBtn =(Button) view.findViewById(RUtils.id(getContext(), "third_bind_register_Btn"));
        // Text set here replaces whatever label the layout gives the button.
        registerBtn.setText("確定綁定");
        tv_user_agreement =(TextView)view.findViewById(RUtils.id(getContext(), "tv_user_agreement"));
        tv_user_privacy =(TextView)view.findViewById(RUtils.id(getContext(), "tv_user_privacy"));


        registerBtn.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
        tv_user_privacy.setOnClickListener(this);

        isShowPwd =(CheckBox) view.findViewById(RUtils.id(getContext(), "third_bind_password_checkBox"));
        // Switches the password field between visible text and masked input each time the checkbox
        // changes.
        isShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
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
                // Keeps isAgree in step with the checkbox; onClick reads it before any submission.
                isAgree = isChecked;
            }
        });

        tv_user_agreement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_DOWN ORs the underline flag in and ACTION_UP XORs it, which clears it
                // when set. Returning false leaves the event unconsumed, so the tap still reaches
                // onClick.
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
                // Same press-underline feedback as the agreement link, applied to the privacy
                // link.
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
    public boolean isValidEmail(String email) {
        String emailRegex = "^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}$";
        Pattern pattern = Pattern.compile(emailRegex);
        return pattern.matcher(email).matches();
    }
    @Override
    public void onClick(View v) {
        // The two link taps are handled before the consent check, so they work even while the
        // checkbox is unchecked.
        if (v == tv_user_agreement) {
            Log.d(TAG, "tv_user_agreement onClick");
            if (thirdBindAccountGlobalListener != null) {
                thirdBindAccountGlobalListener.onThirdAccountAgreementListener();
            }
            return;
        }

        if (v == tv_user_privacy) {
            Log.d(TAG, "tv_user_privacy onClick");
            if (thirdBindAccountGlobalListener != null) {
                thirdBindAccountGlobalListener.onThirdUserPrivacyListener();
            }
            return;
        }
        // 判断是否同意用户协议
        if (!isAgree) {
            Toast.makeText(InnerSdkManager.getInstance().getActivity(), "請先閱讀並同意《服務條款》與《隱私協議》", Toast.LENGTH_SHORT).show();
            return;
        }


        // Field checks run only when a listener is set.
        if (thirdBindAccountGlobalListener != null) {
            // Both values are trimmed, so "  pw " is sent as "pw" and a field of only spaces
            // counts as empty below.
            String email = emailEditText.getText().toString().trim();
            String password = pwdEditText.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                Toast.makeText(getActivity(), "請輸入賬號或郵箱", Toast.LENGTH_LONG).show();
                return;
            }

            if (TextUtils.isEmpty(password)) {
                Toast.makeText(getActivity(), "請輸入密碼", Toast.LENGTH_LONG).show();
                return;
            }

            thirdBindAccountGlobalListener.onRegisterListener(email, password);
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read only on the first call, together with inflation.
        if (view == null) {
            isBinding = getArguments().getBoolean("isBinding");
            bindingAct = getArguments().getString("bindingAct");
            Log.d("isBinding","isBinding: " + isBinding);
            Log.d("bindingAct","bindingAct: " + bindingAct);

            view = inflater.inflate(RUtils.layout(getContext(), "ylsdk_fragment_third_binding_act"), container, false);

            // Picks the mode: false wires the bind form, true shows the bound-account notice.
            if(!isBinding){
                initview();
            }else{
                initBindingActTipsView();
            }
        }
        return view;
    }


    public void setThirdBindAccountGlobalListener(ThirdBindAccountGlobalListener thirdBindAccountGlobalListener) {
        this.thirdBindAccountGlobalListener = thirdBindAccountGlobalListener;
    }

    /**
     * Callbacks to the host: submit with the entered account and password, or open the service
     * terms or the privacy text.
     */
    public interface ThirdBindAccountGlobalListener {
        public void onRegisterListener(String email, String password);

        public void onThirdAccountAgreementListener();

        public void onThirdUserPrivacyListener();
    }


}
