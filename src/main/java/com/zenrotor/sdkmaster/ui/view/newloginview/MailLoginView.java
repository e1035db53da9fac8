/*
 * Builds the mail login panel in code: a vertical column with a header row above a sliding pager.
 * The header row holds a back button and a fixed title; the pager holds a single
 * MailLoginFragment. The fragment reports its events to this view, which relays each to the host's
 * EmailLoginGlobalListener if one is set and drops it otherwise. The back button feeds the same
 * listener through onClick. init casts its context to FragmentActivity and uses the support
 * FragmentManager for the pager adapter.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrotor.sdkmaster.ui.view.BasicView;
import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.MailLoginFragment;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱登录和注册的一级界面
 */

public class MailLoginView extends BasicView implements View.OnClickListener, MailLoginFragment.EmailLoginGlobalListener {

    private FragmentActivity mContext;
    private SlideViewPager mViewPager;//左右滑动布局
    TabViewPagerHead viewPagerTabHead; // 一级布局

    private LoginPagerAdapter adapter;
    LinearLayout mlinearLayout;
    /**
     * Typed as the nested interface declared below, not the fragment's interface of the same
     * simple name that this class implements. It adds onEmailLoginViewBack to the relayed events.
     */
    public EmailLoginGlobalListener emailLoginGlobalListener;
    private TextView title;
    private Button backBtn;


    public MailLoginView(FragmentActivity context) {
        super(context);
    }


    @Override
    protected void init(Context context) {
        // Any context that is not a FragmentActivity makes this cast throw ClassCastException.
        this.mContext = (FragmentActivity) context;

        int orientation = getResources().getConfiguration().orientation;

        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackground(this.mContext.getResources().getDrawable(RUtils.drawable(mContext, "huo_login_bg")));

        int padding = MetricUtil.getDip(mContext, 3);
        setPadding(padding, 3, padding, padding);//设置内边框

        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(ID.next());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 50));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.setLayoutParams(params);

        //返回按钮
        backBtn = new Button(context);
        // These params start as MATCH_PARENT, but the lines below overwrite width and height with
        // 80, so the button's size is set in raw pixels.
        RelativeLayout.LayoutParams btnLinerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //此处params父布局用的RelativeLayout.原则是谁具有addRule方法就用谁
        btnLinerLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnLinerLayout.setMargins(0, MetricUtil.getDip(context, 5), MetricUtil.getDip(context, 10), 0);
        btnLinerLayout.width = 80;
        btnLinerLayout.height = 80;
        backBtn.setLayoutParams(btnLinerLayout);
        // The button face is fh.png, read from the app's assets folder rather than from resources.
        Drawable drawable = ResourceLoader.getBitmapDrawableFromAssets(context, "fh.png");
        backBtn.setBackground(drawable);
        // Routes presses to onClick, which turns them into onEmailLoginViewBack on the host
        // listener.
        backBtn.setOnClickListener(this);


        int paddingTop = MetricUtil.getDip(mContext, 4);
        mlinearLayout = new LinearLayout(mContext);
        mlinearLayout.setPadding(0, paddingTop, 0, 0);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //此处params父布局用的RelativeLayout.原则是谁具有addRule方法就用谁
        linearLayoutParams.addRule(RelativeLayout.BELOW, layout.getId());
        linearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mlinearLayout.setOrientation(LinearLayout.VERTICAL);
        mlinearLayout.setLayoutParams(linearLayoutParams);
        addView(mlinearLayout);

        //标题
        title = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 200 left margin is in raw pixels, while the top and right margins go through
        // MetricUtil.getDip.
        titleParams.setMargins(200, MetricUtil.getDip(context, 5), MetricUtil.getDip(context, 10), 0);
        title.setText("賬號登入");
        title.setTextColor(Color.WHITE);
        // The single-argument setTextSize uses sp units, so the title is 20sp.
        title.setTextSize(20);
        title.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        title.setLayoutParams(titleParams);

        LinearLayout topLayout = new LinearLayout(mContext);
        // The header row is 100 px high. It is added to the column first, so it sits above the tab
        // wrapper and the pager.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setLayoutParams(titleLayoutParams);
        mlinearLayout.addView(topLayout);

        // The back button is added before the title, so it is leftmost in the horizontal row.
        topLayout.addView(backBtn);//返回按钮
        topLayout.addView(title);//标题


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
        viewPagerTabHead.setTextSize(DimensionUtil.pxToSp(mContext, 40));//设置文字大小
        viewPagerTabHead.setSoundEffectsEnabled(false);//去掉系统控件自带的音效
        viewPagerTabHead.setLayoutParams(textParams); // 给文字加参数

        mViewPager = new SlideViewPager(mContext);
        mViewPager.setId(ID.next());
        // Top padding here is 10, compared with 1 in LoginView, which leaves more space between
        // the header and the page.
        mViewPager.setPadding(0, MetricUtil.getDip(mContext, 10), 0, 0);// 设置按钮与一级分界线的内边框
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(params3);

        mlinearLayout.addView(mViewPager);
        // With only one page added, a limit of 3 leaves no off-screen page for the pager to
        // discard.
        mViewPager.setOffscreenPageLimit(3);

        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // The single fragment is built with true and sends its events back to this view through
        // setMailLoginListener(this).
        MailLoginFragment mailLoginFragment = MailLoginFragment.getInstance(true);
        fragments.add(mailLoginFragment);
        mailLoginFragment.setMailLoginListener(this);
        adapter = new LoginPagerAdapter(mContext.getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter); // 为LoginViewPager绑定缓存适配器

    }


    @Override
    public void onClick(View v) {
        // Matched by identity, so only the back button raises onEmailLoginViewBack.
        if (this.backBtn == v) {
            if (emailLoginGlobalListener != null) {
                emailLoginGlobalListener.onEmailLoginViewBack();
            }
        }
    }


    @Override
    public void onEmailEnterGameListener(String email, String pwd) {
        if (emailLoginGlobalListener != null) {
            emailLoginGlobalListener.onEmailEnterGameListener(email, pwd);
        }
    }

    @Override
    public void onEmailRegisterListener() {
        if (emailLoginGlobalListener != null) {
            emailLoginGlobalListener.onEmailRegisterListener();
        }
    }

    @Override
    public void onEmailBindListener() {
        // Writes a debug log line, then relays the bind event.
        Log.d("onEmailForget", "onEmailForgetPwdListener");
        if (emailLoginGlobalListener != null) {
            emailLoginGlobalListener.onEmailBindListener();
        }
    }

    @Override
    public void onEmailForgetPwdListener() {
        Log.d("onEmailForget", "onEmailForgetPwdListener");
        if (emailLoginGlobalListener != null) {
            emailLoginGlobalListener.onEmailForgetPwdListener();
        }
    }

    /**
     * 通过邮箱的接口
     */
    public interface EmailLoginGlobalListener extends BaseInterface {

        /**
         * Host contract: the four fragment events relayed above, plus onEmailLoginViewBack, which
         * only the back button raises.
         */
        void onEmailEnterGameListener(String username, String pwd);

        void onEmailRegisterListener();

        void onEmailBindListener();

        void onEmailForgetPwdListener();

        void onEmailLoginViewBack();
    }

    //忘记密码监听接口
    public void setEmailLoginGlobalListener(EmailLoginGlobalListener emailLoginGlobalListener) {
        // Replaces any earlier listener. Passing null makes every relay, and the back button, do
        // nothing.
        this.emailLoginGlobalListener = emailLoginGlobalListener;
    }

}
