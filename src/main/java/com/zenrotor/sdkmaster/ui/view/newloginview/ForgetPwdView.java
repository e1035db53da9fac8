/*
 * Builds the forgotten-password screen. The screen has a header row with a back button drawn from
 * an asset and a fixed title, above a SlideViewPager whose only page is a ForgetPwdFragment. init
 * casts the context to FragmentActivity and builds the pager adapter on its support fragment
 * manager. When the fragment confirms a password change, this view passes the email and the new
 * password to the ForgetPwdViewGlobalListener. A back click is handled inside the fragment while
 * the static ForgetPwdFragment.isEmail flag is true; otherwise it is sent to that listener so the
 * host can leave the screen.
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
import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.ForgetPwdFragment;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler and as the fragment's listener, joining fragment events and header
 * clicks before they reach the outer listener.
 */
public class ForgetPwdView extends BasicView implements View.OnClickListener, ForgetPwdFragment.ForgetPwdGlobaListener {

    TabViewPagerHead viewPagerTabHead;
    LinearLayout mlinearLayout;
    private SlideViewPager mViewPager;
    private LoginPagerAdapter adapter;
    private Button backBtn;
    private TextView title;
    /**
     * The context from init, typed as FragmentActivity so the adapter can obtain
     * getSupportFragmentManager.
     */
    private FragmentActivity mContext;
    private final String titleText = "忘記密碼";

    /**
     * May be null for confirm events, which are then dropped, but onClick's fallback path calls it
     * without a check.
     */
    public ForgetPwdViewGlobalListener forgetPwdViewGlobalListener;
    /**
     * Kept after init so onClick can make this same page step back with backAction.
     */
    private ForgetPwdFragment forgetPwdFragment;

    public ForgetPwdView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        // The cast throws ClassCastException for any context that is not a FragmentActivity, so
        // this view must be created from one.
        this.mContext = (FragmentActivity) context;
        int orientation = getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp1);
        this.setBackground(mContext.getResources().getDrawable(RUtils.drawable(mContext, "huo_login_bg"))); // 设置背景

        int padding = MetricUtil.getDip(mContext, 3);
        // Horizontal and bottom padding are 3 dp in pixels, while the top padding is 3 raw pixels.
        this.setPadding(padding, 3, padding, padding);

        //设置button返回和标题布局
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(ID.next());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context,50));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relativeLayout.setLayoutParams(layoutParams);
        //左上角返回按钮
        backBtn = new Button(context);
        RelativeLayout.LayoutParams backBtnLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backBtnLayoutParams.setMargins(0, MetricUtil.getDip(context, 5), MetricUtil.getDip(context, 10), 0);
        // Replaces the MATCH_PARENT sizes given to the constructor, making the button 80 by 80 raw
        // pixels regardless of density.
        backBtnLayoutParams.width = 80;
        backBtnLayoutParams.height = 80;
        backBtn.setLayoutParams(backBtnLayoutParams);
        Drawable bitmap = ResourceLoader.getBitmapDrawableFromAssets(context, "fh.png");
        backBtn.setBackground(bitmap);
        backBtn.setOnClickListener(this);

        //中间标题
        int paddingTop = MetricUtil.getDip(mContext, 4);
        mlinearLayout = new LinearLayout(mContext);
        mlinearLayout.setPadding(0, paddingTop, 0, 0);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.BELOW, relativeLayout.getId());
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mlinearLayout.setOrientation(LinearLayout.VERTICAL);
        mlinearLayout.setLayoutParams(layoutParams1);
        addView(mlinearLayout);
        // VIEW_PAGER_TAB_INDICATOR标题顶占位
        title = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(200, MetricUtil.getDip(context, 5), MetricUtil.getDip(context, 10), 0);
        title.setText(titleText);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
        title.setLayoutParams(params);

        LinearLayout relativeLayoutTab = new LinearLayout(mContext);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        relativeLayoutTab.setOrientation(LinearLayout.HORIZONTAL);
        relativeLayoutTab.setLayoutParams(params1);
        // VIEW_PAGER_TAB_INDICATOR标题添加
        mlinearLayout.addView(relativeLayoutTab);
        // VIEW_PAGER_TAB_INDICATOR添加返回和标题
        relativeLayoutTab.addView(backBtn);
        relativeLayoutTab.addView(title);

        // 标题和动画相连布局的
        LinearLayout relativeLayout1 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout1.setOrientation(LinearLayout.VERTICAL);
        relativeLayout1.setLayoutParams(layoutParams3);
        mlinearLayout.addView(relativeLayout1);

        //VIEW_PAGER_TAB_INDICATOR TabViewPagerHead标题动画
        viewPagerTabHead = new TabViewPagerHead(mContext);
        viewPagerTabHead.setId(ID.next());
        RelativeLayout.LayoutParams mlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        viewPagerTabHead.setTextSize(DimensionUtil.pxToSp(mContext, 40));
        viewPagerTabHead.setSoundEffectsEnabled(false);
        viewPagerTabHead.setLayoutParams(mlayoutParams);

        // mViewPager主容器
        mViewPager = new SlideViewPager(mContext);
        mViewPager.setId(ID.next());
        mViewPager.setPadding(0, MetricUtil.getDip(mContext, 10), 0, 0);
        RelativeLayout.LayoutParams mViewPagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(mViewPagerParams);
        mlinearLayout.addView(mViewPager);

        mViewPager.setOffscreenPageLimit(3);
        // 创建fragments容器
        ArrayList<String> titles = new ArrayList<String>();
        List<Fragment> tabFragmentList = new ArrayList<Fragment>();

        forgetPwdFragment = ForgetPwdFragment.getInstance(true);
        // The listener is set before the fragment reaches the adapter, so confirm events from the
        // first use already arrive at this view.
        forgetPwdFragment.setForgetPwdListener(this);
        tabFragmentList.add(forgetPwdFragment);

        adapter = new LoginPagerAdapter(mContext.getSupportFragmentManager(), tabFragmentList, titles);
        mViewPager.setAdapter(adapter);

    }


    @Override
    public void onConfirmChangePasswordListener(String code,String email, String newPassword) {
        // Only email and newPassword reach the listener; code is not passed on. The event is
        // dropped when no listener is set.
        if (null != forgetPwdViewGlobalListener) {
            forgetPwdViewGlobalListener.onConfirmChangePasswordListener(email, newPassword);
        }
    }


    /**
     * The account from this callback is ignored on this screen.
     */
    @Override
    public void onNextBtnListener(String account) {

    }

    @Override
    public void onClick(View v) {
        Log.d("", "" + "ForgetPwdView backBtn");
        // isEmail is read through the class, so it is static state shared by every
        // ForgetPwdFragment. When true, the fragment handles the back step itself through
        // backAction.
        if (ForgetPwdFragment.isEmail){
            forgetPwdFragment.backAction();
        }else {
            // This call has no null check, so setForgetPwdViewGlobalListener must run before the
            // back button is pressed while isEmail is false.
            forgetPwdViewGlobalListener.onForgetBackBtnListener();
        }
    }

    public void setForgetPwdViewGlobalListener(ForgetPwdViewGlobalListener listener) {
        // Replaces any earlier listener; null only silences confirm events, not the back fallback
        // in onClick.
        forgetPwdViewGlobalListener = listener;
    }

    /**
     * Implemented by the host to leave the screen on back and to apply the confirmed email and new
     * password.
     */
    public interface ForgetPwdViewGlobalListener extends BaseInterface {

        void onForgetBackBtnListener();

        void onConfirmChangePasswordListener(String email, String newPassword);
    }


}
