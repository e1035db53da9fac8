/*
 * Builds the login-choice panel in code. A logo header sits at the top, with a column below it
 * holding a one-tap phone-login button and an account-login button. A footer holds a colored
 * agreement notice and a fixed four-line gaming notice. onClick matches clicks on the two buttons
 * by reference and passes them to OnALLoginListener or OnAccountLoginListener, each only if it has
 * been set, so the host decides what each login path does. The header height depends on the screen
 * orientation, which is read once in init. checkApkExist is a separate helper that asks the
 * PackageManager whether a package is known.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenrotor.sdkmaster.ui.view.BasicView;
import com.zenrotor.sdkmaster.utils.Decorator;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ResourceLoader;

public class SelectLoginView extends BasicView implements View.OnClickListener {
    private String TAG="LoginView";


    LinearLayout mlinearLayout;
    LinearLayout footerLayout;
    private ImageView imageView_logo;
    private TextView msgText;

    private LoginPagerAdapter adapter;
    private SlideViewPager mViewPager;
    TabViewPagerHead viewPagerTabHead;
    private Button oneTapLoginButton;
    private Button accountLoginButton;
    private FragmentActivity mContext;

    public  static boolean isLogin = false;

    /**
     * Both listeners start as null; onClick skips the call for whichever one has not been set.
     */
    private OnALLoginListener onALLoginListener;
    private OnAccountLoginListener onAccountLoginListener;

    public View view;


    public SelectLoginView(FragmentActivity context) {
        super(context);
    }

   /**
    * Returns false for a null or empty name without querying anything; otherwise it returns true
    * when getApplicationInfo finds the package and false when that call throws
    * NameNotFoundException.
    */
   public boolean checkApkExist(Context context, String packageName) {

        if (packageName == null || "".equals(packageName))

            return false; try {

            // The GET_UNINSTALLED_PACKAGES flag also matches packages that were removed but kept
            // their data directories, so those count as existing too.
            ApplicationInfo info = context.getPackageManager()

                    .getApplicationInfo(packageName,

                            PackageManager.GET_UNINSTALLED_PACKAGES);

            return true;

        } catch (PackageManager.NameNotFoundException e) {

            return false;

        }
    }
    @Override
    protected void init(Context context) {

        // The cast throws ClassCastException unless the context is a FragmentActivity; the public
        // constructors only accept that type.
        mContext = (FragmentActivity) context;

        // Read only once here, so the header height chosen below stays fixed for this instance.
        int ORIENTATION = getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        //背景
        Resources r = mContext.getResources();
        Drawable drawable = r.getDrawable(RUtils.drawable(mContext, "huo_login_bg"));
        setBackground(drawable);
        setAlpha(1);
        //邊框
        int idialog = MetricUtil.getDip(mContext,3);
        // The sides and bottom use the getDip value of 3, while the top uses a raw 10 pixels.
        this.setPadding(idialog,10,idialog,idialog);
        //顶部LOGO区域
        RelativeLayout mRl = new RelativeLayout(mContext);
        mRl.setId(ID.next());
        RelativeLayout.LayoutParams layoutParams;
        // Landscape gives a header height of getDip(55) and portrait gives getDip(45), so at the
        // same density the landscape header is 10 units taller.
        if (ORIENTATION == Configuration.ORIENTATION_LANDSCAPE) {
            // 橫屏
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MetricUtil.getDip(mContext, 55));
        }else if(ORIENTATION==Configuration.ORIENTATION_PORTRAIT){
            // 竖屏
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MetricUtil.getDip(mContext, 45));
        }
        else
        {
            layoutParams=null;
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRl.setLayoutParams(layoutParams);
        addView(mRl);

        //LOGO图
        imageView_logo  = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams1  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams1.setMargins(0,0,0,0);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The width is forced to a raw 350 pixels while the height stays MATCH_PARENT, and
        // CENTER_IN_PARENT centers the logo within the header.
        layoutParams1.width=350;

        Drawable drawable1 = ResourceLoader.getBitmapDrawableFromAssets(mContext,"zenrotor_logo.png");
        imageView_logo.setImageDrawable(drawable1);

        imageView_logo.setLayoutParams(layoutParams1);

        mRl.addView(imageView_logo);

        int pingX = MetricUtil.getDip(context,20);
        mlinearLayout = new LinearLayout(mContext);
        // The logo has not been laid out yet, so getHeight returns 0 and the top padding works out
        // to 15 pixels; the sides use getDip(20).
        mlinearLayout.setPadding(pingX, imageView_logo.getHeight()+15, pingX, 0);
        RelativeLayout.LayoutParams mlinearLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The BELOW rule needs the header's id, which is why mRl received ID.next() before this
        // point.
        mlinearLayoutParams.addRule(RelativeLayout.BELOW,mRl.getId());
        mlinearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        mlinearLayout.setOrientation(LinearLayout.VERTICAL);
        mlinearLayout.setLayoutParams(mlinearLayoutParams);
        addView(mlinearLayout);

        //本机号码一键登录按钮
        oneTapLoginButton = new Button(context);
        // onClick compares clicks against this button by reference and calls onALPLogin for it.
        oneTapLoginButton.setId(ID.next());
        oneTapLoginButton.setText("本机号码一键登录");
        oneTapLoginButton.setTextColor(Color.WHITE);
        oneTapLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        //normal 與click 對應的按钮
        Drawable normal1 = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_nor.png");
        Drawable pressed1 = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_click.png");
        Decorator.setStateImage(oneTapLoginButton, normal1, pressed1, normal1);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 40));
        // The bottom margin separates this button from the account button stacked below it in the
        // vertical column.
        layoutParams3.setMargins(0, 0, 0, MetricUtil.getDip(context, 10));
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        oneTapLoginButton.setLayoutParams(layoutParams3);
        oneTapLoginButton.setOnClickListener(this);
        mlinearLayout.addView(oneTapLoginButton);

        //登录账号
        accountLoginButton = new Button(context);
        // onClick maps clicks on this button to onAccountLogin.
        accountLoginButton.setId(ID.next());
        accountLoginButton.setText("账号登录");
        accountLoginButton.setTextColor(Color.WHITE);
        accountLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        //normal 与click 对应的按钮
        Drawable normal2 = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_send_msg_nor.png");
        Drawable pressed2 = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_send_msg_click.png");
        Decorator.setStateImage(accountLoginButton, normal2, pressed2, normal2);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 40));
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        accountLoginButton.setLayoutParams(layoutParams4);
        accountLoginButton.setOnClickListener(this);
        mlinearLayout.addView(accountLoginButton);


        //底部区域
        footerLayout = new LinearLayout(mContext);
        // The footer fills the parent, and the bottom gravity set below pushes its two texts to
        // the bottom edge. It is added after the logo and the button column, so it draws on top of
        // them.
        RelativeLayout.LayoutParams mlinearLayout2Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mlinearLayout2Params.setMargins(MetricUtil.getDip(context, 8), 0, MetricUtil.getDip(context, 8), 0);
        mlinearLayout2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        footerLayout.setPadding(0, 0, 0, MetricUtil.getDip(context, 15));
        footerLayout.setGravity(Gravity.BOTTOM);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setLayoutParams(mlinearLayout2Params);
        addView(footerLayout);


        final TextView  view = new TextView(context);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.setMargins(0,0,0,MetricUtil.getDip(context, 6));
        view.setLayoutParams(layoutParams5);
        view.setId(ID.next());
        SpannableStringBuilder  builder = new SpannableStringBuilder("首次登录将自动为您注册账号，登录即代表您同意《游戏许可及服务协议》和《个人信息及隐私政策》");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#83af28"));
        // Colors only the text between the first pair of title marks. Indices 23 to 32 (end
        // exclusive) cover the nine characters 游戏许可及服务协议, so 《 at index 22 and 》 at index 32 stay
        // uncolored. The indices are tied to this exact string and must be recounted if the
        // wording changes.
        builder.setSpan(foregroundColorSpan, 23,32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan privacyPolicySpan = new ForegroundColorSpan(Color.parseColor("#83af28"));
        // The second title gets the same color: indices 35 to 44 cover 个人信息及隐私政策, between 《 at
        // index 34 and 》 at index 44.
        builder.setSpan(privacyPolicySpan, 35,44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(builder);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        view.setGravity(Gravity.CENTER);
        footerLayout.addView(view);

        //消息
        msgText = new TextView(context);
        msgText.setId(ID.next());
        // Four fixed lines separated by newlines; because it is added to the footer after the
        // agreement text, it sits below it.
        msgText.setText("抵制不良游戏，拒绝盗版游戏。\n注意自我保护，谨防上当受骗。\n适度游戏益脑，沉迷游戏伤身。\n合理安排时间，享受健康生活。");
        msgText.setTextColor(Color.parseColor("#dddcdb"));
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        msgText.setGravity(Gravity.CENTER);
        footerLayout.addView(msgText);


    }





    /*********************************************
     * 点击事件
     *********************************************/
    @Override
    public void onClick(View view) {
        //本机号码一键登录
        if (view == oneTapLoginButton) {
            // Buttons are matched by reference, so taps on any other view are ignored, and each
            // branch calls only its own listener.
            if (onALLoginListener != null) {
                onALLoginListener.onALPLogin();
            }
        }else if (view == accountLoginButton) {
            if (onAccountLoginListener != null) {
                onAccountLoginListener.onAccountLogin();
            }
        }
    }


    /**
     * Replaces any earlier listener; passing null turns the one-tap button into a no-op.
     */
    public void setOnALLoginListener(OnALLoginListener onALLoginListener) {

        this.onALLoginListener = onALLoginListener;

    }

    /**
     * Replaces any earlier listener in the same way for the account-login button.
     */
    public void setOnAccountLoginListener(OnAccountLoginListener onAccountLoginListener) {
        this.onAccountLoginListener = onAccountLoginListener;

    }

    public SelectLoginView(FragmentActivity context, AttributeSet attrs) {
        super(context, attrs);
    }


    public SelectLoginView(FragmentActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Callback for the one-tap phone-number login button.
     */
    public interface OnALLoginListener {
        /*********************************************
         * 本机号码一键登录
         *********************************************/
        void onALPLogin();
    }
    /**
     * Callback for the account-login button.
     */
    public interface OnAccountLoginListener {
        /*********************************************
         * 账号登录
         *********************************************/
        void onAccountLogin();
    }

}
