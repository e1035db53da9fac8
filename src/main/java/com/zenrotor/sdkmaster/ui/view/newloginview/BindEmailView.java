/*
 * Builds the email-binding screen. The screen has a header row holding a back button drawn from an
 * asset and a fixed title, above a SlideViewPager whose only page is a BindEmailFragment. init
 * casts the context to FragmentActivity and builds the pager adapter on that activity's support
 * fragment manager. The fragment reports a submitted email and code back to this view, which
 * forwards them to the BindEmailViewGlobalListener given through setBindEmailViewGlobalListener. A
 * back click either steps back inside the fragment or asks that listener to leave, chosen by the
 * static BindEmailFragment.isEmail flag.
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
import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.BindEmailFragment;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the back button's click handler and the fragment's listener, so fragment events
 * and header clicks both pass through here before reaching the outer listener.
 */
public class BindEmailView extends BasicView implements View.OnClickListener, BindEmailFragment.BindEmailGlobaListener {

    TabViewPagerHead viewPagerTabHead;
    LinearLayout mlinearLayout;
    private SlideViewPager mViewPager;
    private LoginPagerAdapter adapter;
    private Button backBtn;
    private TextView title;
    /**
     * Holds the context given to init after the cast, so the pager adapter can reach
     * getSupportFragmentManager.
     */
    private FragmentActivity mContext;
    private final String titleText = "綁定郵箱";

    /**
     * Set through setBindEmailViewGlobalListener or by direct assignment; while it is null, a
     * submitted email and code are dropped.
     */
    public BindEmailViewGlobalListener bindEmailGlobalListener;
    /**
     * Kept after init so onClick can ask this same page to step back with backAction.
     */
    private BindEmailFragment bindEmailFragment;

    public BindEmailView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        // The cast throws ClassCastException when the view is built from a context that is not a
        // FragmentActivity, so callers must pass an activity of that kind.
        this.mContext = (FragmentActivity) context;
        int orientation = getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp1);
        this.setBackground(mContext.getResources().getDrawable(RUtils.drawable(mContext, "huo_login_bg"))); // 设置背景

        int padding = MetricUtil.getDip(mContext, 3);
        // Left, right and bottom use 3 dp converted to pixels, while the top uses 3 raw pixels.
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
        // These assignments replace the MATCH_PARENT sizes given to the constructor, leaving an 80
        // by 80 pixel button that does not scale with screen density.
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

        // The listener is attached before the fragment is handed to the adapter, so the fragment's
        // first submit already reaches onBindEmailListener here.
        bindEmailFragment = BindEmailFragment.getInstance(true);
        bindEmailFragment.setBindEmailListener(this);
        tabFragmentList.add(bindEmailFragment);

        adapter = new LoginPagerAdapter(mContext.getSupportFragmentManager(), tabFragmentList, titles);
        mViewPager.setAdapter(adapter);

    }


    @Override
    public void onBindEmailListener(String email, String code) {
        // Forwarding is skipped when no outer listener is set, so a submit before
        // setBindEmailViewGlobalListener runs does nothing.
        if (bindEmailGlobalListener != null) {
            bindEmailGlobalListener.onBindEmailListener(email, code);
        }
    }


    /**
     * The account and password from this callback are ignored on this screen.
     */
    @Override
    public void onNextBtnListener(String account, String password) {

    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            Log.d("", "" + "ForgetPwdView backBtn action" + BindEmailFragment.isEmail);
            // isEmail is read through the class, so it is static state shared by every
            // BindEmailFragment. When true, the back press is handled inside the fragment; when
            // false, it goes to the outer listener.
            if (BindEmailFragment.isEmail){
                bindEmailFragment.backAction();
            }else {
                // Unlike onBindEmailListener, this call has no null check, so the outer listener
                // must be set before the back button is pressed while isEmail is false.
                bindEmailGlobalListener.onBackBtnListener();
            }
        }
    }

    public void setBindEmailViewGlobalListener(BindEmailViewGlobalListener listener) {
        bindEmailGlobalListener = listener;
    }

    /**
     * Implemented by the host of this view to receive the bound email with its code and the
     * request to leave the screen.
     */
    public interface BindEmailViewGlobalListener extends BaseInterface {

        void onBindEmailListener(String email, String code);

        void onBackBtnListener();
    }


}
