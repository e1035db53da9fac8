/*
 * Builds the combined login and registration panel in code: a vertical column holding a tab head
 * above a sliding pager of three fragment pages. The pages are user center, account and phone.
 * init casts its context to FragmentActivity and uses that activity's support FragmentManager for
 * the pager adapter, so the view only works inside such an activity. Each fragment reports events
 * back to this view through the listener interfaces it implements. The view relays each event to
 * one of three outward listeners (account, mobile or user-login) and drops it when that listener
 * is null.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrotor.sdkmaster.ui.view.BasicView;
import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.AccountRegisterFragment;
import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.PhoneRegisterFragment;
import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.QuickRegisterFragment;
import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.UserCenterLoginFragment;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合登录和注册的一级界面
 */

public class LoginView extends BasicView implements View.OnClickListener, ViewPagerTabHead.IOnItemClickListener, PhoneRegisterFragment.OnMasterGlobalListener, AccountRegisterFragment.AccountRegisterGlobalListener, QuickRegisterFragment.QuickRegisterGlobalListener, UserCenterLoginFragment.UserLoginGlobalListener {

    private final String TAG = "LoginView";
    private ImageView tl_img, tl_img_2;
    private CheckBox agreeChckBox;
    private SlideViewPager mViewPager;//左右滑动布局
    TabViewPagerHead viewPagerTabHead; // 一级布局
    /**
     * Static, so one value is shared by every LoginView. Whatever it holds when init runs is what
     * the account, quick and phone fragments receive, so set it before the view is built.
     */
    public static boolean isLogin = false;
    private LoginPagerAdapter adapter;
    LinearLayout mlinearLayout;
    /**
     * Same object as the context given to init, kept typed as FragmentActivity for its support
     * FragmentManager.
     */
    private FragmentActivity mContext;
    private ImageView imageView_logo;
    private OnLoginBackListener onLoginBackListener;

    /**
     * Outward listeners. Each stays null until the host sets it, and every relay method below
     * checks for null first, so events that arrive before then are silently lost.
     */
    public UserLoginListener userLoginListener;
    public AccountRegisterListener accountRegisterListener;
    public MobileRegisterListener mobileRegisterListener;

    public LoginView(FragmentActivity context) {
        super(context);
    }

    public LoginView(FragmentActivity context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginView(FragmentActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void init(Context context) {
        // Any other kind of Context makes this cast throw ClassCastException. The activity type is
        // needed later for getSupportFragmentManager.
        this.mContext = (FragmentActivity) context;
        
        int orientation = getResources().getConfiguration().orientation;

        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The background drawable id is found through RUtils by the resource name huo_login_bg,
        // not through a generated R constant.
        setBackground(this.mContext.getResources().getDrawable(RUtils.drawable(mContext, "huo_login_bg")));

        // Left, right and bottom padding go through MetricUtil.getDip, but the top value is the
        // literal 3 passed straight to setPadding.
        int padding = MetricUtil.getDip(mContext, 3);
        setPadding(padding, 3, padding, padding);//设置内边框

        RelativeLayout layout = new RelativeLayout(context);
        // This id exists so mlinearLayout can carry a BELOW rule that refers to it.
        layout.setId(ID.next());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 50));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.setLayoutParams(params);
        tl_img = new ImageView(context);

        int paddingTop = MetricUtil.getDip(mContext, 4);
        // mlinearLayout is the single vertical column of the panel. The order of its addView calls
        // below sets the top-to-bottom order: first the tab head wrapper, then the pager.
        mlinearLayout = new LinearLayout(mContext);
        mlinearLayout.setPadding(0, paddingTop, 0, 0);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //此处params父布局用的RelativeLayout.原则是谁具有addRule方法就用谁
        linearLayoutParams.addRule(RelativeLayout.BELOW, layout.getId());
        linearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mlinearLayout.setOrientation(LinearLayout.VERTICAL);
        mlinearLayout.setLayoutParams(linearLayoutParams);
        addView(mlinearLayout);

        // 一级布局
        LinearLayout viewPagerTabHeadLL = new LinearLayout(mContext);
        RelativeLayout.LayoutParams viewPagerTabHeadLLParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewPagerTabHeadLL.setOrientation(LinearLayout.VERTICAL);
        viewPagerTabHeadLL.setLayoutParams(viewPagerTabHeadLLParams); // 给一级布局加参数
        mlinearLayout.addView(viewPagerTabHeadLL);

        viewPagerTabHead = new TabViewPagerHead(mContext);
        viewPagerTabHead.setId(ID.next());
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);//居中
        // The 40 is converted by DimensionUtil.pxToSp before being used as the tab text size.
        viewPagerTabHead.setTextSize(DimensionUtil.pxToSp(mContext, 40));//设置文字大小
        viewPagerTabHead.setSoundEffectsEnabled(false);//去掉系统控件自带的音效
        viewPagerTabHead.setLayoutParams(textParams); // 给文字加参数
        viewPagerTabHeadLL.addView(viewPagerTabHead); // 将文字加到一级布局中

        // The pager is added after the tab head wrapper, so it sits beneath the tabs in the
        // column.
        mViewPager = new SlideViewPager(mContext);
        mViewPager.setId(ID.next());
        mViewPager.setPadding(0, MetricUtil.getDip(mContext, 1), 0, 0);// 设置按钮与一级分界线的内边框
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(params3);
        mlinearLayout.addView(mViewPager);

        // A limit of 3 is not smaller than the three pages added below. The pager can therefore
        // keep every page instead of recreating fragments as the user swipes.
        mViewPager.setOffscreenPageLimit(3);

        // titles and fragments are filled in step, so each index describes one page: 0 is 登入 with
        // the user-center fragment, 1 is 賬號 with the account fragment, 2 is 手機 with the phone
        // fragment. Keep both lists in the same order when adding or moving pages.
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        titles.add("登入");
        // The account, quick and phone fragments get the static isLogin flag; the user-center
        // fragment is always built with true.
        AccountRegisterFragment loginByAccountFragment = AccountRegisterFragment.getInstance(isLogin);
        QuickRegisterFragment quickRegisterFragment = QuickRegisterFragment.getInstance(isLogin);

        UserCenterLoginFragment userCenterLoginFragment = UserCenterLoginFragment.getInstance(true);

        fragments.add(userCenterLoginFragment);
        // Account and phone pages
        PhoneRegisterFragment phoneRegisterFragment = PhoneRegisterFragment.getInstance(isLogin);
        phoneRegisterFragment.setOnMasterGlobalListener(this);
        titles.add("賬號");
        fragments.add(loginByAccountFragment);
        titles.add("手機");
        fragments.add(phoneRegisterFragment);

        loginByAccountFragment.setAccountRegisterListener(this);
        quickRegisterFragment.setQuickRegisterGlobalListener(this);
        userCenterLoginFragment.setUserLoginListener(this);

        // The adapter takes both lists and the activity's support FragmentManager. The tab head is
        // attached to the pager only after the pager already has this adapter.
        adapter = new LoginPagerAdapter(mContext.getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter); // 为LoginViewPager绑定缓存适配器
        viewPagerTabHead.setViewPager(mViewPager);// 设置ViewPager

    }

    @Override
    public void onClick(View v) {
        // Matched by identity against tl_img_2. Nothing happens if no OnLoginBackListener has been
        // set.
        if (v == tl_img_2) {
            if (onLoginBackListener != null) {
                onLoginBackListener.onLoginBack();
            }
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onGetVoiceCodeListener() {
        if (mobileRegisterListener != null) {//判断是否为空
            mobileRegisterListener.onMLoginGetVocieCodeListener();
        }
    }

    public void setMobileRegisterListener(MobileRegisterListener mobileRegisterListener) {
        this.mobileRegisterListener = mobileRegisterListener;
    }

    @Override
    public void onLoginAccountListener(String name, String pwd) {
        if (accountRegisterListener != null) {//判断是否为空
            accountRegisterListener.OnLoginAccountListener(name, pwd);
        }
    }

    @Override
    public void onLoginAccountListener(String name, String pwd, String phoneNum) {
        if (accountRegisterListener != null) {//判断是否为空
            accountRegisterListener.OnLoginAccountListener(name, pwd, phoneNum);
        }
    }

    @Override
    public void onRegisterListener(String name, String pwd) {

    }

    @Override
    public void onRegAccountListener(String name, String pwd) {
        if (accountRegisterListener != null) {//判断是否为空
            accountRegisterListener.onRegAccountListener(name, pwd);
        }
    }


    @Override
    public void onAccountListener() {
        if (userLoginListener != null) {//判断是否为空
            userLoginListener.onAccountListener();
        }

    }

    @Override
    public void onUserPrivacyListener() {
        if (userLoginListener != null) {//判断是否为空
            userLoginListener.onUserPrivacyListener();
        }
    }

    @Override
    public void onAccountAgreementListener() {
        if (userLoginListener != null) {//判断是否为空
            userLoginListener.onAccountAgreementListener();
        }

    }

    @Override
    public void onMasterQuickLoginListener() {
        // OnQuickLoginListener and OnAgreeListener are not declared in MobileRegisterListener, so
        // they are inherited through BaseInterface.
        if (mobileRegisterListener != null) {
            mobileRegisterListener.OnQuickLoginListener();
        }

    }

    @Override
    public void onCheckProtocolListener() {
        if (mobileRegisterListener != null) {//判断是否为空
            mobileRegisterListener.OnAgreeListener();
        }

    }

    @Override
    public void onAccountForgetPAWListener() {
        if (accountRegisterListener != null) {//判断是否为空
            accountRegisterListener.OnAccountForgetListener();
        }

    }

    @Override
    public void onMasterRegisterNmberlListener(String phoneNum, String code) {
        if (mobileRegisterListener != null) {//判断是否为空
            mobileRegisterListener.onMLoginRegisterListener(phoneNum, code);
        }
    }

    @Override
    public void onAccountQuickListener() {
        // Here the quick-login event goes to the account listener, while
        // onMasterQuickLoginListener sends the same call to the mobile listener.
        if (accountRegisterListener != null) {//判断是否为空
            accountRegisterListener.OnQuickLoginListener();
        }

    }

    @Override
    public void onGetCodeListener() {

    }

    @Override
    public void onGoogleListener() {
        if (userLoginListener != null) {//判断是否为空
            userLoginListener.onGoogleListener();
        }
    }

    @Override
    public void onFacebookListener() {
        if (userLoginListener != null) {//判断是否为空
            userLoginListener.onFacebookListener();
        }
    }

    @Override
    public void onMailListener() {
        if (userLoginListener != null) {//判断是否为空
            userLoginListener.onMailListener();
        }

    }

    /**
     * 通过账号注册的接口
     */
    public interface AccountRegisterListener extends BaseInterface {

        /**
         * Host side of the account events. The three-string OnLoginAccountListener overload is the
         * one fed by the phoneNum variant of onLoginAccountListener.
         */
        void onRegAccountListener(String username, String pwd);

        void OnLoginAccountListener(String username, String pwd);

        void OnLoginAccountListener(String uid, String token, String region);

        void OnAccountForgetListener();
    }

    /**
     * 通过手机注册的接口
     */
    public interface MobileRegisterListener extends BaseInterface {

        /**
         * The host must also implement everything BaseInterface declares, including the
         * quick-login and agreement calls this view makes.
         */
        void onMLoginGetVocieCodeListener();

        void onMLoginRegisterListener(String phoneNum, String code);
    }

    /**
     * 通过用户管理界面的接口
     */
    public interface UserLoginListener extends BaseInterface {

        void onAccountListener();//账号登录

        void onUserPrivacyListener();//用户隐私

        void onAccountAgreementListener();//用户协议

        void onGoogleListener();

        void onFacebookListener();

        void onMailListener();

    }


    // 返回按钮回调接口
    public void setOnLoginBackListener(OnLoginBackListener onLoginBackListener) {
        this.onLoginBackListener = onLoginBackListener;
    }

    //设置各项监听事件
    public void setAccountRegisterListener(AccountRegisterListener accountRegisterListener) {
        // Replaces any earlier listener; passing null turns the account relays into no-ops.
        this.accountRegisterListener = accountRegisterListener;
    }

    public void setUserLoginListener(UserLoginListener userLoginListener) {
        this.userLoginListener = userLoginListener;
    }

    /**
     * 返回按钮监听器
     */
    public interface OnLoginBackListener {
        /**
         * Raised only from onClick, when the clicked view is tl_img_2.
         */
        void onLoginBack();
    }

}
