/*
 * Builds a quick-registration panel in code. A header row with a back button and a fixed title
 * sits above a SlideViewPager, which holds one QuickRegisterFragment through LoginPagerAdapter.
 * The view registers itself as the fragment's QuickRegisterGlobalListener. Register,
 * account-agreement and privacy events from the fragment, and back-button clicks, are all
 * forwarded to the host's QuickRegisterListener. Each forward checks for null, so events are
 * dropped until setQuickRegisterListener has been called.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrotor.sdkmaster.ui.view.BasicView;
import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.QuickRegisterFragment;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

public class QuickRegisterView extends BasicView implements View.OnClickListener, QuickRegisterFragment.QuickRegisterGlobalListener {

    /**
     * Held as a FragmentActivity so that getSupportFragmentManager is available when the pager
     * adapter is built.
     */
    private FragmentActivity mContext;

    LinearLayout mlinearLayout;
    private Button backBtn;
    private TextView title;
    private final String titleText = "快速註冊";
    /**
     * Public and also set through setQuickRegisterListener; every forwarding method reads it and
     * does nothing while it is null.
     */
    public QuickRegisterListener quickRegisterListener;
    private LoginPagerAdapter adapter;
    private SlideViewPager mViewPager;
    TabViewPagerHead viewPagerTabHead;
    private QuickRegisterFragment quickRegisterFragment;

    @Override
    protected void init(Context context) {

        // The cast throws ClassCastException for any context that is not a FragmentActivity, so
        // the view must be created with one.
        mContext = (FragmentActivity) context;

        int ORIENTATION = getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        //背景
        Resources r = mContext.getResources();
        Drawable drawable = r.getDrawable(RUtils.drawable(mContext, "huo_login_bg"));
        setBackground(drawable);
        int i = MetricUtil.getDip(mContext, 3);
        // The sides and bottom use the value from getDip, while the top uses a raw 3 pixels.
        this.setPadding(i, 3, i, i);

        RelativeLayout mRl2 = new RelativeLayout(context);
        // A generated id is needed because the BELOW rule on mlinearLayout refers to this id.
        mRl2.setId(ID.next());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 50));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRl2.setLayoutParams(layoutParams);
        //顶部按钮
        backBtn = new Button(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams1.setMargins(0, MetricUtil.getDip(context, 5), MetricUtil.getDip(context, 10), 0);
        // These raw pixel sizes replace the MATCH_PARENT values passed to the constructor, so the
        // back button ends up 80 by 80 pixels.
        layoutParams1.width = 80;
        layoutParams1.height = 80;
        backBtn.setLayoutParams(layoutParams1);
        Drawable closeImage = ResourceLoader.getBitmapDrawableFromAssets(context, "fh.png");
        backBtn.setBackground(closeImage);
        // onClick identifies this button by reference, so only clicks on this instance forward
        // onQuickRegisterBack.
        backBtn.setOnClickListener(QuickRegisterView.this);

        int pingX = MetricUtil.getDip(mContext, 4);
        mlinearLayout = new LinearLayout(mContext);
        mlinearLayout.setPadding(0, pingX, 0, 0);
        RelativeLayout.LayoutParams mlinearLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mlinearLayoutParams.addRule(RelativeLayout.BELOW, mRl2.getId());
        mlinearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mlinearLayout.setOrientation(LinearLayout.VERTICAL);
        mlinearLayout.setLayoutParams(mlinearLayoutParams);

        addView(mlinearLayout);

        //标题
        title = new TextView(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The raw 200-pixel left margin places the title to the right of the 80-pixel back button
        // in the same row.
        layoutParams2.setMargins(200, MetricUtil.getDip(context, 5), MetricUtil.getDip(context, 10), 0);
        title.setText(titleText);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        title.setLayoutParams(layoutParams2);
        LinearLayout mlinearLayout2 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams mlinearLayout2Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        mlinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        mlinearLayout2.setLayoutParams(mlinearLayout2Params);
        // The header row goes into the vertical column before the pager, so it sits above it.
        mlinearLayout.addView(mlinearLayout2);
        mlinearLayout2.addView(backBtn);
        mlinearLayout2.addView(title);
        LinearLayout mlinearLayout3 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams mlinearLayout3Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlinearLayout3.setOrientation(LinearLayout.VERTICAL);
        mlinearLayout3.setLayoutParams(mlinearLayout3Params);
        mlinearLayout.addView(mlinearLayout3);

        //页签
        viewPagerTabHead = new TabViewPagerHead(mContext);
        viewPagerTabHead.setId(ID.next());
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        viewPagerTabHead.setTextSize(DimensionUtil.pxToSp(mContext, 40));
        viewPagerTabHead.setSoundEffectsEnabled(false);
        viewPagerTabHead.setLayoutParams(layoutParams3);

        mViewPager = new SlideViewPager(mContext);
        mViewPager.setId(ID.next());
        mViewPager.setPadding(0, MetricUtil.getDip(mContext, 10), 0, 0);
        RelativeLayout.LayoutParams mViewPagerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(mViewPagerLayoutParams);
        mlinearLayout.addView(mViewPager);
        mViewPager.setOffscreenPageLimit(3);
        // titlePages stays empty and fragmentPages gets exactly one entry, so the pager shows a
        // single page with no titles.
        List<String> titlePages = new ArrayList<String>();
        List<Fragment> fragmentPages = new ArrayList<Fragment>();

        fragmentPages.add(quickRegisterFragment = QuickRegisterFragment.getInstance(true));

        // The fragment reports register and agreement taps through this listener, so it must be
        // attached right after the fragment is created.
        quickRegisterFragment.setQuickRegisterGlobalListener(this); //设置监听

        // The adapter is built on the activity's support FragmentManager, which is why init
        // requires a FragmentActivity.
        adapter = new LoginPagerAdapter(mContext.getSupportFragmentManager(), fragmentPages, titlePages); //定义适配器
        mViewPager.setAdapter(adapter);

    }

    /**
     * Relays the fragment's service-agreement event to the host listener when one is set.
     */
    @Override
    public void onAccountAgreementListener() {
        if (quickRegisterListener != null) {
            quickRegisterListener.onAccountAgreementListener();
        }
    }

    /**
     * Relays the fragment's privacy-policy event to the host listener unchanged.
     */
    @Override
    public void onUserPrivacyListener() {
        if (quickRegisterListener != null) {
            quickRegisterListener.onUserPrivacyListener();
        }
    }

    /**
     * Only backBtn registers this view as its click listener, so any other view passed in is
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == backBtn) {
            if (quickRegisterListener != null) {
                quickRegisterListener.onQuickRegisterBack();
            }
        }
    }

    /*********************************************
     * 注册
     *********************************************/
    @Override
    public void onRegisterListener(String huoCode, String huoPwd) {
        // The fragment's register event is passed on under a different name: both strings go to
        // onLoginRandomRegisterListener unchanged and in the same order.
        if (quickRegisterListener != null) {
            quickRegisterListener.onLoginRandomRegisterListener(huoCode, huoPwd);
        }
    }


    /**
     * Replaces any earlier listener; passing null silences every forwarded event.
     */
    public void setQuickRegisterListener(QuickRegisterListener quickRegisterListener) {
        this.quickRegisterListener = quickRegisterListener;
    }

    public QuickRegisterView(Context context) {
        super(context);
    }


    /**
     * One method for each of the four events this view forwards: register, back, service agreement
     * and privacy agreement.
     */
    public interface QuickRegisterListener extends BaseInterface {

        /**
         * 注册
         */
        void onLoginRandomRegisterListener(String huoCode, String huoPwd);

        /**
         * 返回
         */
        void onQuickRegisterBack();

        /**
         * 服务协议
         */
        void onAccountAgreementListener();

        /**
         * 隐私协议
         */
        void onUserPrivacyListener();

    }
}
