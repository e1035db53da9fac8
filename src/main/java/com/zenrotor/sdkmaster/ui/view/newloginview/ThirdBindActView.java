/*
 * Builds the third-party account binding screen: a padded background panel holding a header row
 * with a back button and a title, followed by a SlideViewPager whose only page is a
 * ThirdBindAccountFragment. init reads the binding flag and tips from InnerSdkManager, passes them
 * into that fragment, and registers this view as the fragment's listener. Events only travel
 * upward. The back button and the fragment's register, agreement and privacy callbacks are each
 * forwarded to the ThirdBindActViewGlobalListener given to the setter, and they are dropped while
 * no listener is set.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.ui.view.BasicView;
import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.ThirdBindAccountFragment;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the back button's click handler and the fragment's callback target, so a host
 * only needs to implement ThirdBindActViewGlobalListener.
 */
public class ThirdBindActView extends BasicView implements View.OnClickListener, ThirdBindAccountFragment.ThirdBindAccountGlobalListener {
    private FragmentActivity mContext;
    private SlideViewPager mViewPager;
    private LoginPagerAdapter adapter;
    private String titleText = "註冊";

    private ThirdBindAccountFragment thirdBindAccountFragment;
    private Button backBtn;
    private TextView title;

    private Boolean thirdIsBinding;
    private String thirdBindingAct;
    LinearLayout mlinearLayout;

    TabViewPagerHead viewPagerTabHead;


    /**
     * Callbacks the host implements. onBindingAct receives the account and password that the
     * fragment reports through onRegisterListener. The fragment's agreement event maps to
     * onBindingActFWTKListener and its privacy event maps to onBindingActYSXYListener.
     */
    public interface ThirdBindActViewGlobalListener extends BaseInterface {
        void onBindingActYSXYListener();//隐私条约
        void onBindingActFWTKListener();//服务条款
        void onThirdBindActBack();//返回
        void onBindingAct(String account, String password);//进行绑定
    }

    public ThirdBindActView(Context context, boolean isBinding, String bindingAct) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        // The cast requires a FragmentActivity context and throws ClassCastException for any other
        // Context. The support FragmentManager used by the pager adapter below is taken from this
        // activity.
        mContext = (FragmentActivity) context;

        // Binding state is read from the InnerSdkManager singleton when init runs and is then
        // handed to the fragment when it is created below.
        thirdIsBinding = InnerSdkManager.getInstance().bindingFlag;
        thirdBindingAct = InnerSdkManager.getInstance().bindingTips;

        Log.d("thirdIsBinding", "thirdIsBinding:"+thirdIsBinding);
        Log.d("thirdBindingAct", "thirdBindingAct:"+thirdBindingAct);

        //获取当前是横竖屏
        int screenOrientation = getResources().getConfiguration().orientation;

        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setBackground(mContext.getResources().getDrawable(RUtils.drawable(mContext,"huo_login_bg")));

        // Left, right and bottom padding are dip-converted, while the top padding is a raw 3
        // pixels.
        int padding3 = MetricUtil.getDip(mContext, 3f);
        setPadding(padding3, 3, padding3, padding3);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(ID.next());
        // The strip is 50dp tall and pinned to the top; its generated id lets the content column
        // below be placed with a BELOW rule.
        RelativeLayout.LayoutParams layoutParams_top = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 50));
        layoutParams_top.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relativeLayout.setLayoutParams(layoutParams_top);

        backBtn = new Button(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);


        layoutParams.setMargins(0, MetricUtil.getDip(context, 5), MetricUtil.getDip(context, 10), 0);
        // Width and height are overwritten with 80 raw pixels, so the MATCH_PARENT sizes passed to
        // the constructor do not set the button's size.
        layoutParams.width = 80;
        layoutParams.height = 80;
        backBtn.setLayoutParams(layoutParams);
        // The back icon is loaded from the assets file fh.png rather than from a drawable
        // resource.
        Drawable backBtnDrawable=ResourceLoader.getBitmapDrawableFromAssets(context,"fh.png");
        backBtn.setBackground(backBtnDrawable);
        backBtn.setOnClickListener(this);

        int padding4dp = MetricUtil.getDip(mContext, 4f);
        mlinearLayout = new LinearLayout(mContext);
        mlinearLayout.setPadding(0, padding4dp, 0, 0);
        RelativeLayout.LayoutParams layoutParams_linearLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams_linearLayout.addRule(RelativeLayout.BELOW, relativeLayout.getId());
        layoutParams_linearLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mlinearLayout.setOrientation(LinearLayout.VERTICAL);
        mlinearLayout.setLayoutParams(layoutParams_linearLayout);
        // This is the main vertical column. The header row is added first and the pager after it,
        // so the header sits above the pager.
        addView(mlinearLayout);


        title = new TextView(context);
        RelativeLayout.LayoutParams layoutParams_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The left margin of 200 is in raw pixels, while the top and right margins are
        // dip-converted.
        layoutParams_title.setMargins(200, MetricUtil.getDip(context, 5), MetricUtil.getDip(context, 10), 0);
        title.setText("綁定帳號");
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        title.setLayoutParams(layoutParams_title);

        final LinearLayout linearLayout_top = new LinearLayout(mContext);
        // The header row is a fixed 100 px tall; the back button is added first and then the
        // title, so they run left to right.
        RelativeLayout.LayoutParams layoutParams_linearLayout_top = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100);
        linearLayout_top.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_top.setLayoutParams(layoutParams_linearLayout_top);
        mlinearLayout.addView(linearLayout_top);

        linearLayout_top.addView(backBtn);
        linearLayout_top.addView(title);


        final LinearLayout linearLayout2 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams layoutParams_linearLayout2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(layoutParams_linearLayout2);
        mlinearLayout.addView(linearLayout2);

        viewPagerTabHead = new TabViewPagerHead(mContext);
        viewPagerTabHead.setId(ID.next());
        RelativeLayout.LayoutParams layoutParams_PagerTabHead = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams_PagerTabHead.addRule(RelativeLayout.CENTER_HORIZONTAL);
        viewPagerTabHead.setTextSize( DimensionUtil.pxToSp(mContext, 40));
        viewPagerTabHead.setSoundEffectsEnabled(false);
        viewPagerTabHead.setLayoutParams(layoutParams_PagerTabHead);


        mViewPager = new SlideViewPager(mContext);
        mViewPager.setId(ID.next());
         int paddingTop = MetricUtil.getDip(mContext, 10f);
        mViewPager.setPadding(0, paddingTop, 0, 0);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(layoutParams5);
        mlinearLayout.addView(mViewPager);

        mViewPager.setOffscreenPageLimit(3);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        // The fragment is built from the binding flag and tips read above and kept in a field, so
        // this view can register itself as its listener on the next line.
        fragmentList.add(thirdBindAccountFragment = ThirdBindAccountFragment.getInstance(thirdIsBinding,thirdBindingAct));


        this.thirdBindAccountFragment.setThirdBindAccountGlobalListener(this);

        // The titles list stays empty, so the adapter receives one fragment and no titles.
        adapter = new LoginPagerAdapter(mContext.getSupportFragmentManager(), fragmentList, titles);
        mViewPager.setAdapter(adapter);



    }





    @Override
    public void onClick(View v) {
        // Only the back button is given this click listener; clicks from any other view fall
        // through and do nothing.
        if (v == backBtn) {

            if (thirdBindActViewGlobalListener != null) {
                thirdBindActViewGlobalListener.onThirdBindActBack();
            }
        }
    }

    @Override
    public void onRegisterListener(String account, String pwd) {
        if (thirdBindActViewGlobalListener != null) {
            thirdBindActViewGlobalListener.onBindingAct(account, pwd);
        }
    }

    @Override
    public void onThirdAccountAgreementListener() {

        Log.d("onAccountAgreemen","onAccountAgreementListener");
        if (thirdBindActViewGlobalListener != null) {
            thirdBindActViewGlobalListener.onBindingActFWTKListener();
        }
    }

    @Override
    public void onThirdUserPrivacyListener() {

        Log.d("onUserPrivacyListener","onUserPrivacyListener");
        if (thirdBindActViewGlobalListener != null) {
            thirdBindActViewGlobalListener.onBindingActYSXYListener();
        }
    }
    /**
     * The field is public and also set through the setter. Each forwarding method null-checks it,
     * so events raised before a listener is set are lost.
     */
    public ThirdBindActViewGlobalListener thirdBindActViewGlobalListener;

    public void setThirdBindActViewGlobalListener(ThirdBindActViewGlobalListener thirdBindActViewGlobalListener) {
        this.thirdBindActViewGlobalListener = thirdBindActViewGlobalListener;
    }
}
