/*
 * Hosts the SDK's login, registration, email, third-party binding and payment screens in one
 * activity. It picks the screen from the Intent action read in onCreate, then swaps content views
 * as the user moves between screens. The screen views report taps through listener interfaces that
 * this class implements; those callbacks call InnerSdkManager or NetworkApi and, on success, pass
 * the user to handleLoginResult or onThirdPartyLogin and finish. The pay flow runs initNewPayData,
 * initNewPayView and refreshPrice to pick a pay way and price, then click, onMPPay, startPay and
 * queryOrder to create, run and confirm the order. Coupon state (cp_id, masprice, juanDetailsList)
 * and the choice flags in newPaytype are shared by these steps. MasterHandler runs the coupon view
 * switches and every delayed login or pay step, so clearing its queue cancels them.
 */
package com.zenrotor.sdkmaster.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.game.sdk.bean.SavedAccount;
import com.game.sdk.storage.TokenStore;
import com.game.sdk.account.GuestAccountStore;
import com.game.sdk.account.storage.AccountHistoryStore;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.zenrotor.facebookSDK.FacebookSdkManager;
import com.zenrotor.gamesdk.SdkState;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.NotProguard;
import com.zenrotor.googleSDK.GoogleLoginManager;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.FinalPayPageResultBean;
import com.zenrotor.sdkmaster.model.JuanAdapter;
import com.zenrotor.sdkmaster.model.JuanDetails;
import com.zenrotor.sdkmaster.model.JuanList;
import com.zenrotor.sdkmaster.model.Mem;
import com.zenrotor.sdkmaster.model.Oauth;
import com.zenrotor.sdkmaster.model.PayAdapter;
import com.zenrotor.sdkmaster.model.PayPageResultBean;
import com.zenrotor.sdkmaster.model.PayResultBean;
import com.zenrotor.sdkmaster.model.PayType;
import com.zenrotor.sdkmaster.model.QueryOrder;
import com.zenrotor.sdkmaster.model.Sms;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.ui.view.HuoFastLoginView;
import com.zenrotor.sdkmaster.ui.view.MasterAgreeView;
import com.zenrotor.sdkmaster.ui.view.MasterFrogetpwdView;
import com.zenrotor.sdkmaster.ui.view.MasterLoginView;
import com.zenrotor.sdkmaster.ui.view.MasterQuickLoginView;
import com.zenrotor.sdkmaster.ui.view.MasterTryView;
import com.zenrotor.sdkmaster.ui.view.newloginview.BindEmailView;
import com.zenrotor.sdkmaster.ui.view.newloginview.EmailRegisterView;
import com.zenrotor.sdkmaster.ui.view.newloginview.ForgetPwdView;
import com.zenrotor.sdkmaster.ui.view.newloginview.LoginView;
import com.zenrotor.sdkmaster.ui.view.newloginview.MailLoginView;
import com.zenrotor.sdkmaster.ui.view.newloginview.QuickRegisterView;
import com.zenrotor.sdkmaster.ui.view.newloginview.SelectLoginView;
import com.zenrotor.sdkmaster.ui.view.newloginview.ThirdBindActView;
import com.zenrotor.sdkmaster.utils.ArithUtil;
import com.zenrotor.sdkmaster.utils.DisplayUtil;
import com.zenrotor.sdkmaster.utils.MResource;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkpay.HuoPayApi;
import com.zenrotor.sdkpay.googlePay.GoogleSdkManager;
import com.zenrotor.sdkpay.pay.IPayListener;

import java.util.List;

import sdk.common.event.center.EventCenter;

@NotProguard
public class MasterActivity extends FragmentActivity implements View.OnClickListener,MasterLoginView.OnMLFogotpwdListener, MasterLoginView.OnMLLoginListener,
        MasterLoginView.OnMLTryPlayListener ,MasterLoginView.OnMLOtherLoginListener ,MasterQuickLoginView.OnMQLoginListener,
        MasterQuickLoginView.OnMQagreeListener ,MasterQuickLoginView.OnMQOtherLoginListener,MasterQuickLoginView.OnMQTryPlayListener,
        MasterTryView.OnMTLoginListener,MasterTryView.OnMTagreeListener ,HuoFastLoginView.OnHFLoginListener,HuoFastLoginView.OnHFLoutListener,
        PayAdapter.IPayChoiceListener,LoginView.MobileRegisterListener, LoginView.AccountRegisterListener, LoginView.UserLoginListener,
        QuickRegisterView.QuickRegisterListener, SelectLoginView.OnALLoginListener, SelectLoginView.OnAccountLoginListener,  LoginView.OnLoginBackListener, MailLoginView.EmailLoginGlobalListener,
        BindEmailView.BindEmailViewGlobalListener, ForgetPwdView.ForgetPwdViewGlobalListener, EmailRegisterView.EmailRegisterViewGlobalListener, ThirdBindActView.ThirdBindActViewGlobalListener
{
    /**
     * Pay parameters from the "payParam" extra; they feed the screen only when no "data" bean
     * arrived, and then supply the product name and the shown price.
     */
    private CustomPayParam customPayParam;
    /**
     * 新支付数据实体
     **/
    private List<PayType> newPaytype;
    /**
     * 新支付数据实体
     **/
    private PayPageResultBean newPageResultBean;
    /**
     * 新支付界面 paytype
     **/
    private PayAdapter newAdapter;
    /**
     * 新支付 商品价格
     **/
    private float newPayPrice;
    /**
     * 新支付 商品详情
     **/
    private String newProductName;
    /**
     * Shares the pay layout with mast_ll_root and holds the coupon list when visible; while it is
     * visible, the back control returns to the pay summary instead of closing.
     */
    ListView newPayListView;

    //返回按键
    TextView tv_pay_back;

    TextView tv_ptb;    //金币个数
    TextView tv_real_price;   //商品价格
    TextView tv_mamoney;  //商品详情价格
    TextView tv_juan;  //优惠券标题
    Button btn_MyCardpay;
    Button btn_GGpay;

    /**
     * Discount from the "price" extra, 0 when absent; when non-zero, initNewPayView shows the real
     * amount minus it, e.g. 30.0 - 5.0 gives "25.0元".
     */
    float msaPrice;
    /**
     * Coupon title from the "title" extra, replaced by the title of a tapped coupon and shown in
     * tv_juan by MSG_PAY_VIEW.
     */
    String msaTitle;
    /**
     * Bean from the "data" extra; click and the coupon list read its real amount, and
     * initNewPayData stores the same object as newPageResultBean.
     */
    PayPageResultBean pageResultBean;
    /**
     * Price of the latest onMPPay call; startPay sends it as the amount to the web pay screen and
     * to the native pay result, in place of the server's real amount.
     */
    private float mpayPrice;
    private String productName;
    private String action;
    /**
     * Read by refreshPrice and sent with balance pay requests; this class never assigns it, so
     * here it keeps its default false.
     */
    boolean check;
    /**
     * Set by refreshPrice when the rate-adjusted price is 0 or less; onMPPay then sends a balance
     * pay way instead of the chosen one.
     */
    private boolean ptbEnough;
    /**
     * Coupons from the last queryJuanDetails reply, null until the coupon list is opened; click
     * pays the coupon price only when this is set and cp_id is non-zero.
     */
    List<JuanDetails> juanDetailsList;
    LinearLayout mast_ll_root;
    /**
     * Real amount minus the tapped coupon's price, handed to MSG_PAY_VIEW for rounding.
     */
    float master_real_money;
    /**
     * Real amount captured in onCreate; MSG_REFERSH_SUC subtracts a coupon price from it.
     */
    float detailsRealPrice;
    /**
     * 防止重复点击
     **/
    private static long prePayTime = 0;
    /**
     * Chosen coupon id, with 0 meaning none; it comes from the "cp_id" extra or a tapped coupon
     * and goes to the server as a string, "0" when no coupon is used.
     */
    int cp_id =0;
    /**
     * Discounted price set by MSG_PAY_VIEW or MSG_REFERSH_SUC; click passes it to onMPPay when a
     * coupon is chosen.
     */
    float masprice;

    /**
     * Message codes for MasterHandler; the notify methods below post them so view changes run on
     * the handler's thread.
     */
    private static final int MSG_REFERSH_SUC = 111;
    private static final int MSG_REFERSH_fail = 222;
    private static final int MSG_SHUAXIN = 333;
    private static final int MSG_PAY_VIEW = 444;    //跳转检查红利支付界面
    private static final int MSG_BACK_PAY_VIEW = 555;    //检查红利 --返回--支付方式的界面


    /**
     * Created in onCreate on the main thread; besides the coupon messages it carries the delayed
     * login and pay steps, and onDetachedFromWindow and onHFLogout empty its queue.
     */
    MasterHandler handler;
    /**
     * Code passed to notifyPaymentError for every failed payment reported from this class.
     */
    private static final int CODE_PAY_FAIL = -1;
    private static final int CODE_PAY_CANCEL = -2;
    /**
     * Last saved account, loaded once in onCreate; its fastLoginToken and account steer which
     * login screen appears.
     */
    private SavedAccount userInfoLast;
    /**
     * Routes by Intent action. For the login action the order of checks matters: cached extraData
     * opens fast login with that data; failing that, a saved fast token in force-login mode opens
     * fast login with an empty uid; failing that, the stored login type decides. "youlong"
     * switches on force-login mode and shows LoginView, and any other type opens fast login. The
     * pay action sizes the window, reads the order extras and builds the pay screen. The other
     * actions open the quick-login, try-play, agreement, password or binding views. A missing
     * intent, no action or an unknown action sets no content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new MasterHandler();
        // setupBars calls requestWindowFeature, which Android accepts only before content is
        // added, so it has to run ahead of every setContentView below.
        setupBars();
        Intent intent = getIntent();
        // Loaded before the action switch because the login branch and loginView both read it.
        userInfoLast = AccountHistoryStore.getInstance(Utils.getApp()).load();
        if (intent != null) {
            action = intent.getAction();
            if ("com.xdw.hs.login".equals(action)) {

                //在InnerSdkManager中验证token是否有效后，调用下面的方法，如果token有效执行智能登录,extraData封装从缓存中查询到的用户信息
                String extraData = InnerSdkManager.getInstance().getExtraData();
                String loginType = GuestAccountStore.getInstance(InnerSdkManager.getInstance().getActivity()).getLoginType();
                if (!TextUtils.isEmpty(extraData)) {
                    quickLoginView(extraData);
                }else if (!TextUtils.isEmpty(userInfoLast.fastLoginToken) && SdkState.forceLoginMode) {
                    quickLoginView("");
                }else{
                    if (loginType.equals("youlong") ){
                        // Force-login mode makes onBackPressed ignore the back key, and on later
                        // launches it lets a saved token open fast login directly.
                        SdkState.forceLoginMode = true;
                        loginView();

                    }else if (loginType.equals("Facebook")){
                        quickLoginView("");
                    }else if (loginType.equals("Email")){
                        quickLoginView("");
                    }else {
                        quickLoginView("");
                    }
                }
            } else if ("com.xdw.hs.quick.login".equals(action)) {
                // Quick-login screen; its SMS login, agreement, other-login and try-play taps come
                // back to the onMQ methods of this class.
                MasterQuickLoginView view = new MasterQuickLoginView(this);
                view.setOnMQagreeListener(this);
                view.setOnMQLoginListener(this);
                view.setOnMQOtherLoginListener(this);
                view.setOnMQTryPlayListener(this);
                setContentView(view);
            } else if ("com.xdw.hs.phone.regist".equals(action)) {

            } else if ("com.xdw.hs.tryplay".equals(action)) {

                // Try-play screen; its login and agreement taps come back to onMTLogin and
                // onMTagree.
                MasterTryView view = new MasterTryView(this);
                view.setOnMTLoginListener(this);
                view.setOnMTagreeListener(this);
                setContentView(view);
            } else if ("com.xdw.hs.pay".equals(action)) {
                // App type 1 is the portrait mode chosen in setupBars, so it gets its own window
                // size.
                if (InnerSdkManager.getInstance().getAppType() == 1) {
                    MetricUtil.setWindowDisplayMode(this, 400, 1.05f, 0.8f, 0);
                } else {
                    MetricUtil.setWindowDisplayMode(this, 330, 0.85f, 0.88f, 0);
                }

                // The "data" bean takes precedence over "payParam" when both are present.
                pageResultBean = intent.getParcelableExtra("data");
                customPayParam = (CustomPayParam) intent.getSerializableExtra("payParam");
                intent.getStringExtra("product_name");
                msaTitle  = intent.getStringExtra("title");
                // A missing "price" extra defaults to 0, which means no discount is shown.
                msaPrice = intent.getFloatExtra("price",0);
                cp_id = intent.getIntExtra("cp_id",0);
                if (pageResultBean != null){
                    // Kept as the base for coupon discounts in MSG_REFERSH_SUC.
                    detailsRealPrice = pageResultBean.getReal_amount();
                    pageResultBean.getPay_type();
                }

                // The layout must be set before initNewPayData, because initNewPayView finds its
                // views in it by id; with neither extra present, the bare layout is left showing.
                setContentView(MResource.getIdByName(MasterActivity.this, "layout", "huo_paytypeitem"));
                if (pageResultBean != null) {
                    initNewPayData(pageResultBean, pageResultBean.getProduct_name());
                } else if (customPayParam != null) {
                    initNewPayData(customPayParam);
                }
            } else if ("com.xdw.hs.agree".equals(action)) {
                // Loads the agreement page URL from NetworkApi into an in-activity web view.
                String masterAgreeURL = NetworkApi.getInstance().getAgreementApi();
                MasterAgreeView view = new MasterAgreeView(this);
                view.loadURL(this, masterAgreeURL);
                view.show();
                setContentView(view);
            } else if ("com.xdw.hs.forget".equals(action)) {
                // Loads the password recovery page into an in-activity web view.
                String masterFroPwdAgreeURL = NetworkApi.getInstance().getForgetPwdApi();
                MasterFrogetpwdView view = new MasterFrogetpwdView(this);
                view.loadURL(this, masterFroPwdAgreeURL);
                view.show();
                setContentView(view);
            } else if ("com.yl.hs.binding".equals(action)) {
                if (InnerSdkManager.getInstance().getAppType() == 1) {
                    MetricUtil.setWindowDisplayMode(this, 300, 1.00f, 0.8f, 0);
                } else {
                    MetricUtil.setWindowDisplayMode(this, 300, 0.80f, 0.80f, 0);
                }
                // The binding flag and tips are read from InnerSdkManager at creation time, so
                // later changes do not reach this view.
                boolean bindingFlag = InnerSdkManager.getInstance().bindingFlag;
                String bindingTips = InnerSdkManager.getInstance().bindingTips;

                // The view's back, agreement and privacy taps and its bind button come back to
                // onThirdBindActBack and the onBindingAct methods.
                ThirdBindActView thirdBindActView = new ThirdBindActView(this, bindingFlag, bindingTips);
                thirdBindActView.setThirdBindActViewGlobalListener(this);
                setContentView(thirdBindActView);
            }
        }
    }

    /**
     * Drops every queued message and delayed runnable, so fast-login, auto-login, third-party and
     * pay-result steps still waiting their 1 to 4 seconds do not run once the window is gone.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.handler!=null){
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Shows the fast-login view for the given uid, which is an empty string when no cached extra
     * data exists; its login and switch-account taps come back to onHFLogin and onHFLogout.
     */
    private void quickLoginView(String uid) {
        MetricUtil.setWindowDisplayMode(this, 210, 0.80f, 0.95f, 0);
        HuoFastLoginView huofast_view = new HuoFastLoginView(this);
        huofast_view.setUid(uid);
        huofast_view.setOnHFLoginListener(this);
        huofast_view.setOnHFLoutListener(this);
        huofast_view.setVisibility(View.VISIBLE);
        setContentView(huofast_view);
    }

    /**
     * Request code GoogleLoginManager.RC_SIGN_IN must match the check in onActivityResult.
     */
    private void googleLoginInit() {
        // Requests the email and an ID token; the result comes back through onActivityResult to
        // handleSignInResult.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        startActivityForResult(mGoogleSignInClient.getSignInIntent(),GoogleLoginManager.RC_SIGN_IN);
    }

    /**
     * 初始化界面信息
     */
    @SuppressLint("NewApi")
    private void initNewPayView() {


        int height = DisplayUtil.getScreenHeight();
        int width = DisplayUtil.getDialogWidth();

        float dp = SizeUtils.dp2px(10.0f);


        /**获取控件**/
        mast_ll_root =  findViewById(MResource.getIdByName(this, "id", "mast_ll_root"));

        // The back control closes the screen unless the coupon list is showing; in that case it
        // posts MSG_BACK_PAY_VIEW to return to the pay summary.
        tv_pay_back = (TextView) findViewById(MResource.getIdByName(this, "id", "zenrotor_title_back"));
        tv_pay_back.setOnClickListener(this);



        tv_real_price = (TextView) findViewById(MResource.getIdByName(this, "id", "zenrotor_pay_real_price"));
        // A non-zero discount from the intent is taken off the shown price; the bean path is tried
        // before the custom params.
        if (msaPrice != 0){
            if (newPageResultBean != null) {
                tv_real_price.setText((newPageResultBean.getReal_amount() - msaPrice) + "元");
            } else if (customPayParam != null) {
                tv_real_price.setText((customPayParam.getProduct_price()-msaPrice) + "元");
            }
        }else{
            /** 设置商品数值 **/
            if (newPageResultBean != null) {
                tv_real_price.setText(newPageResultBean.getReal_amount() + "元");
            } else if (customPayParam != null) {
                tv_real_price.setText(customPayParam.getProduct_price() + "元");
            }
        }

        TextView tv_product = (TextView) findViewById(MResource.getIdByName(this, "id", "zenrotor_tv_prepay"));
        tv_product.setText(newProductName);

        // This second price view shows the amount before any discount.
        tv_mamoney = (TextView) findViewById(MResource.getIdByName(this, "id", "zenrotor_prepay_price"));
        /** 设置商品数值 **/
        if (newPageResultBean != null) {
            tv_mamoney.setText(newPageResultBean.getReal_amount()+"元");
        } else if (customPayParam != null) {
            tv_mamoney.setText(customPayParam.getProduct_price()+"元");
        }


        TextView tv_ptbtitle_left = (TextView) findViewById(MResource.getIdByName(this, "id", "zenrotor_tv_ptbtitle_left"));
        tv_ptb = (TextView) findViewById(MResource.getIdByName(this, "id", "zenrotor_money_ptb"));
        newPayListView = (ListView) findViewById(MResource.getIdByName(this, "id", "taskList_lv"));

        // The coupon list starts hidden; MSG_SHUAXIN shows it and hides mast_ll_root.
        newPayListView.setVisibility(View.GONE);

        btn_MyCardpay  = (Button) findViewById(MResource.getIdByName(this, "id", "btn_MyCardpay"));
        btn_MyCardpay.setOnClickListener(this);
        btn_GGpay  = (Button) findViewById(MResource.getIdByName(this, "id", "btn_GGpay"));
        btn_GGpay.setOnClickListener(this);
        // The coupon entry opens the coupon list; the pay way list pays with the tapped way.
        tv_juan = (TextView) findViewById(MResource.getIdByName(this, "id", "zenrotor_tv_juan"));
        tv_juan.setOnClickListener(this);
        // Only the bean path fills newPaytype, so the custom-params screen gets no pay way list.
        if (newPaytype != null) {
            newAdapter = new PayAdapter(this, newPaytype, this);
            ((ListView) findViewById(MResource.getIdByName(this, "id", "zenrotor_pay_type_lv"))).setAdapter(newAdapter);
        }


        // Applies the pay way chosen in initNewPayData to the price and the adapter.
        refreshPrice();

    }

    /**
     * 根据选中的支付方式刷新价格
     */
    private void refreshPrice() {
        // Recomputes newPayPrice for the chosen pay way. With check false or no ptb_cnt, the base
        // is the real amount; otherwise it is the previous newPayPrice. The base is multiplied by
        // the way's mem_rate, e.g. 30 at rate 0.9 gives 27.0 and at 0.95 gives 28.5. If the chosen
        // way is "gamepay" or "ptbpay" and the base exceeds gm_cnt + ptb_cnt, e.g. 30 against 10 +
        // 15, the price is left as it was and the choice returns to the first pay way.
        if (newPaytype == null) {
            return;
        }
        float payPrice = this.newPayPrice;
        PayType currentPayway = null;
        // If several entries are flagged, the last one wins.
        for (PayType payType : newPaytype) {
            if (payType.isChoice()) {
                currentPayway = payType;
            }
        }
        // With no chosen way, the price is left as it is.
        if (currentPayway == null) {
            return;
        }
        if (!(newPageResultBean.getPtb_cnt() > 0) || !check) {
            payPrice = newPageResultBean.getReal_amount();
        }
        boolean isBalancePay = "gamepay".equals(currentPayway.getPayway()) || "ptbpay".equals(currentPayway.getPayway());
        //余额支付且余额不足时，恢复默认支付方式
        if (!isBalancePay || !(payPrice > newPageResultBean.getGm_cnt() + newPageResultBean.getPtb_cnt())) {
            float ratePrice = (float) ArithUtil.mul(payPrice, currentPayway.getMem_rate());
            this.newPayPrice = ratePrice;
            float intPrice = (int) ratePrice;
            if (intPrice == ratePrice) {
                this.newPayPrice = intPrice;
            }
            // Only a price of 0 or less counts as covered by balance, e.g. a rate of 0.
            ptbEnough = this.newPayPrice <= 0;
            if (newAdapter != null) {
                newAdapter.setPtbEnough(ptbEnough);
                newAdapter.notifyDataSetChanged();
            }
            return;
        }
        // The choice falls back to the first entry without recomputing the price for it.
        Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();
        for (PayType payType : newPaytype) {
            payType.setChoice(false);
        }
        newPaytype.get(0).setChoice(true);
        if (newAdapter != null) {
            newAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter callback for a tapped pay way: it moves the choice flag, recomputes the price and
     * starts payment at once, with no separate confirm step. With coupons loaded and cp_id set, it
     * pays masprice with that id; otherwise it pays the bean's real amount with "0".
     */
    @Override
    public void click(int position) {
        // Stays 0 when no entry is flagged, so clearing the first entry is harmless then.
        int lastChoice = 0;
        for (int i = 0; i < newPaytype.size(); i++) {
            if (newPaytype.get(i).isChoice()) {
                lastChoice = i;
            }
        }
        newPaytype.get(lastChoice).setChoice(false);
        newPaytype.get(position).setChoice(true);
        // refreshPrice may move the choice back to the first entry, but payway below is still read
        // from the tapped entry.
        refreshPrice();
        String payway = newPaytype.get(position).getPayway();
        if (juanDetailsList != null && cp_id != 0) {
            onMPPay(payway, newProductName, masprice, newPageResultBean, "" + cp_id);
        } else {
            onMPPay(payway, newProductName, pageResultBean.getReal_amount(), newPageResultBean, "0");
        }
    }

    /**
     * Matches the clicked view by identity against the pay screen controls; those fields are null
     * until initNewPayView runs, hence the null checks.
     */
    @Override
    public void onClick(View v) {

        if (tv_pay_back != null && v == tv_pay_back) {
            if (newPayListView.getVisibility() == View.VISIBLE){
                notifyBackPay();
            }else {
                finish();
            }
        } else if (btn_MyCardpay != null && btn_MyCardpay == v){
            // MyCard 支付按钮暂无处理
        } else if (btn_GGpay != null && btn_GGpay == v){
            // Hands the pay off to GoogleSdkManager; this screen stays open.
            GoogleSdkManager.getInstance().openPay();
        } else if (tv_juan != null && tv_juan == v){
            // Posts MSG_SHUAXIN, which shows the coupon list and then fetches it.
            notifyShuaxing();
        }

    }
    /**
     * The notify methods route coupon events through MasterHandler instead of touching views
     * directly, so the views change on the handler's thread whichever thread calls them.
     */
    public void notifyRefershfaild(JuanDetails juanDetails){
        handler.sendMessage(Message.obtain(handler, MSG_REFERSH_fail,juanDetails));
    }
    public void notifyRefershSuccess(JuanDetails juanDetails){
        handler.sendMessage(Message.obtain(handler, MSG_REFERSH_SUC,juanDetails));
    }
    public void notifyShuaxing(){
        handler.sendMessage(Message.obtain(handler, MSG_SHUAXIN));
    }
    /**
     * The float is boxed into msg.obj; MSG_PAY_VIEW casts it back.
     */
    public void notifyGoPay(float price){
        handler.sendMessage(Message.obtain(handler, MSG_PAY_VIEW,price));
    }
    public void notifyBackPay(){
        handler.sendMessage(Message.obtain(handler, MSG_BACK_PAY_VIEW));
    }

    /**
     * Swaps the pay summary for the coupon list.
     */
    private void setShowMastePayView() {
        /**支付界面 的控件**/
        mast_ll_root.setVisibility(View.GONE);
        newPayListView.setVisibility(View.VISIBLE);

    }

    /**
     * Returns from the coupon list with the coupon applied, e.g. aPrice 25.0 shows "25.0元" in both
     * price views and the coupon title in tv_juan.
     */
    private void setMasterParamePayView(float aPrice) {
        /**支付界面 的控件**/
        mast_ll_root.setVisibility(View.VISIBLE);
        newPayListView.setVisibility(View.GONE);

        tv_real_price.setText(aPrice+"元");
        tv_juan.setText(msaTitle);
        tv_mamoney.setText(aPrice+"元");

    }

    /**
     * Returns to the summary without touching its texts, so an earlier coupon price stays shown.
     */
    private void setMasterBackPayView(){
        /**支付界面 的控件**/
        mast_ll_root.setVisibility(View.VISIBLE);
        newPayListView.setVisibility(View.GONE);


    }


    /**
     * Stores the bean, starts newPayPrice at its real amount and selects the first pay way; an
     * empty or missing pay way list shows a toast and closes the screen.
     */
    private void initNewPayData(PayPageResultBean payPageResultBean, String productName) {
        this.newPageResultBean = payPageResultBean;
        this.newProductName = productName;
        newPaytype = newPageResultBean.getPay_type();
        newPayPrice = newPageResultBean.getReal_amount();
        //检测列表的长度

        if (newPaytype != null && newPaytype.size() > 0) {
            //默认选中第一个
            PayType payType = newPaytype.get(0);
            // The flag must be set before initNewPayView, whose final refreshPrice returns early
            // when nothing is chosen.
            payType.setChoice(true);
            initNewPayView();
        } else {
            Toast.makeText(this, "获取支付信息失败", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Custom-params path: only the product name is taken and newPaytype is left as it is, so
     * refreshPrice does nothing here while newPaytype is still null.
     */
    private void initNewPayData(CustomPayParam customPayParam) {
        this.newProductName = customPayParam.getProduct_name();
        Log.i("initNewPayData", customPayParam.toString());


        initNewPayView();
    }


    /**
     * 请求支付订单并发起支付
     */
    public void onMPPay(String payway, String productName, float payPrice, PayPageResultBean pageResultBean, String cp_id) {
        // Stored for startPay, which uses them as the amount and the name of the order.
        this.productName = productName;
        this.mpayPrice = payPrice;
        Log.d("zenrotor","payPricepayPrice===" + mpayPrice);
        //获取选择的支付方式
        PayType currentPayway = newPaytype.get(0);
        for (PayType payType : newPaytype) {
            if (payType.isChoice()) {
                currentPayway = payType;
            }
        }
        // With a balance pay way, the check flag is sent and payway is used when ptbEnough.
        // Otherwise the currently chosen way is used.
        if (payway.equals("gamepay") || payway.equals("ptbpay")){
            Log.e("zenrotor", "111111");
            Log.e("zenrotor", "111111" + (ptbEnough ? payway : currentPayway.getPayway()));
            // The order id and pay token come from the passed bean; cp_id is "0" when no coupon is
            // used.
            NetworkApi.getInstance().payPageResult(pageResultBean.getOrder_id(), pageResultBean.getPay_token(),
                    ptbEnough ? payway : currentPayway.getPayway(), check,cp_id).enqueue(new BaseServerCallback<FinalPayPageResultBean>() {
                @Override
                protected void onError(int code, String msg) {
                    // A failed request only closes the screen; no payment error is reported from
                    // here.
                    finish();
                }

                @Override
                public void onSuccess(FinalPayPageResultBean data, String msg) {
                    Log.e("zenrotor", "msg-->" + msg);
                    startPay(data);
                }
            });
        }else {

            // Non-balance taps send "ptbpay" when ptbEnough is set, and check is sent as false.
            NetworkApi.getInstance().payPageResult(pageResultBean.getOrder_id(), pageResultBean.getPay_token(),
                    ptbEnough ? "ptbpay" : currentPayway.getPayway(), false,cp_id).enqueue(new BaseServerCallback<FinalPayPageResultBean>() {
                @Override
                protected void onError(int code, String msg) {
                    finish();
                }

                @Override
                public void onSuccess(FinalPayPageResultBean data, String msg) {
                    startPay(data);
                }
            });
        }
    }
    /**
     * 支付
     */
    private void startPay(final FinalPayPageResultBean data) {

        //当金币+赠送金币充足，并且选择支付方式为box或ptb
        if (data.getStatus() == 2 && ("ptbpay".equalsIgnoreCase(data.getPay_type()) || "gamepay".equalsIgnoreCase(data.getPay_type()))) {
            // Status 2 with a balance pay type is settled on the server, so the order is queried
            // directly without opening any pay screen.
            queryOrder(data.getOrder_id(), data.getReal_amount(), "支付未完成");
            //非原生支付，启动页面打开支付页面
        } else if (2 != data.getIs_native()) {
            // Non-native pay needs the token to be an http or https URL, which the web pay screen
            // opens; anything else is reported as a failure.
            if (TextUtils.isEmpty(data.getToken()) || !URLUtil.isNetworkUrl(data.getToken())) {
                InnerSdkManager.getInstance().notifyPaymentError(CODE_PAY_FAIL, "支付失败", data.getReal_amount());
            } else {
                Intent intent;
                // Pay types containing "wxpay" open the web screen under one action, and all
                // others under another.
                if (data.getPay_type().contains("wxpay")) {//微信
                    intent = new Intent(this, FloatMenuWebActivity.class);
                    intent.setAction("com.xdw.hs.wxpay");
                } else {//支付宝,短信等其他
                    intent = new Intent(this, FloatMenuWebActivity.class);
                    intent.setAction("com.xdw.hs.otpay");
                }
                // The web screen receives the order id, the price from onMPPay and the pay URL.
                intent.putExtra("orderId", data.getOrder_id());
                intent.putExtra("money", mpayPrice);
                intent.putExtra("url", data.getToken());
                startActivity(intent);
            }
            // Closes in both cases; when the web screen was started, it carries on with the order.
            finish();
        } else {
            // Native pay: the order data and mpayPrice go to HuoPayApi, which reports back through
            // the listener below.
            PayResultBean payResultBean = new PayResultBean();
            payResultBean.setPaytype(data.getPay_type());
            payResultBean.setOrder_id(data.getOrder_id());
            payResultBean.setReal_amount(mpayPrice);
            payResultBean.setToken(data.getToken());
            payResultBean.setProduct_name(productName);
            payResultBean.setStatus(data.getStatus());

            String json = new Gson().toJson(payResultBean);
            HuoPayApi.getInstance().startPay(this, new IPayListener() {
                @Override
                public void payFail(final String orderId, final float money, final boolean queryOrder, final String msg) {
                    LogUtils.e("pay_orderId",orderId);
                    LogUtils.e("pay_money",money);
                    LogUtils.e("pay_queryOrder",queryOrder);
                    LogUtils.e("pay_msg",msg);
                    // The outcome is handled 2 seconds later via the handler, so clearing its
                    // queue in the meantime drops it. When queryOrder is true the server is asked
                    // for the real status; otherwise the failure is reported and the screen
                    // closes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (queryOrder) {
                                MasterActivity.this.queryOrder(orderId, money, msg);
                            } else {
                                InnerSdkManager.getInstance().notifyPaymentError(CODE_PAY_FAIL, msg, money);
                                finish();
                            }
                        }
                    },2000);

                }

                @Override
                public void paySuccess(final String orderId, final float money) {
                    LogUtils.e("pay_success",orderId);
                    LogUtils.e("pay_success",money);

                    // A success from the pay library is provisional: after 2 seconds the server is
                    // queried, and queryOrder decides what is reported.
                    Toast.makeText(MasterActivity.this,"查询支付结果...",Toast.LENGTH_LONG).show();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            queryOrder(orderId, money, "支付未完成");
                        }
                    },2000);

                }
            }, mpayPrice, payResultBean);
        }
    }

    /**
     * 查询支付结果
     *
     * @param orderId
     * @param payPrice
     * @param msg      默认显示提示语
     */
    private void queryOrder(final String orderId, final float payPrice, final String msg) {

        // Asks the server for the order status. Status "2" reports success, with a distinct
        // message when cpStatus is also "2"; any other status reports CODE_PAY_FAIL with the
        // caller's msg. A failed request reports the server's message instead. Each path closes
        // the screen.
        InnerSdkManager.getInstance().queryOrder(orderId, new BaseServerCallback<QueryOrder>() {

            @Override
            protected void onError(int code, String msg) {

                // This msg is the callback parameter, which shadows the caller's, so the server's
                // message is the one reported.
                InnerSdkManager.getInstance().notifyPaymentError(CODE_PAY_FAIL, msg, payPrice);
                finish();
            }

            @Override
            public void onSuccess(QueryOrder data, String serverMsg) {
                Log.d("zenrotor1", "===============查询支付结果===data=" + data.toString() + "==msg==" + serverMsg);
                if ("2".equals(data.getStatus())) {

                    if ("2".equals(data.getCpStatus())) {
                        InnerSdkManager.getInstance().notifyPaymentSuccess("支付成功", payPrice, data, orderId);
                        finish();
                    } else {
                        InnerSdkManager.getInstance().notifyPaymentSuccess("支付成功，等待处理", payPrice, data, orderId);
                        finish();
                    }
                } else {
                    // Here msg is the caller's default hint, since the server's text arrives as
                    // serverMsg.
                    InnerSdkManager.getInstance().notifyPaymentError(CODE_PAY_FAIL, msg, payPrice);
                }
                finish();
            }
        });
    }

    /**
     * Fetches the coupon list and binds it together with the order's real amount. A tapped coupon
     * is taken only when the real amount reaches its condition. For example, with amount 30 and a
     * coupon of price 5 and condition 20, cp_id and msaTitle are set and 30 - 5 = 25 is posted to
     * MSG_PAY_VIEW. Tapping a coupon below its condition does nothing. No onError override exists
     * here, so a failed fetch does not rebind the list.
     */
    private void ShowListViewDetails( ) {
        InnerSdkManager.getInstance().getUserId();
        NetworkApi.getInstance().queryJuanDetails().enqueue(new BaseServerCallback<JuanList>() {
            @Override
            public void onSuccess(JuanList juanList, String msg) {
                juanDetailsList = juanList.getList();
                JuanAdapter juanAdapter = new JuanAdapter(MasterActivity.this, juanDetailsList,pageResultBean.getReal_amount());
                newPayListView.setAdapter(juanAdapter);

                newPayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if (pageResultBean.getReal_amount() >= juanDetailsList.get(position).getCondition()) {
                            cp_id = juanDetailsList.get(position).getId();
                            msaTitle = juanDetailsList.get(position).getTitle();
                            master_real_money = pageResultBean.getReal_amount()-juanDetailsList.get(position).getPrice();
                            notifyGoPay(master_real_money);
                        }

                    }
                });


            }
        });
    }



    /**
     * Runs the coupon view switches posted by the notify methods; built with the no-argument
     * Handler constructor in onCreate, it uses the main thread's looper.
     */
    private class MasterHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFERSH_SUC:
                    JuanDetails juanDetails = (JuanDetails) msg.obj;
                    // Discount from the base captured in onCreate, e.g. 30.0 - 5.0 gives 25.0.
                    masprice = detailsRealPrice-juanDetails.getPrice();
                    Log.d("aaaaaaaaaaaaaaaaaaaaaa", String.valueOf(masprice));
                    break;
                case MSG_SHUAXIN:
                    // The list is shown before the fetch returns and is filled when the reply
                    // arrives.
                    setShowMastePayView();
                    ShowListViewDetails();
                    break;
                case MSG_PAY_VIEW:
                    // Rounds to two decimals: 24.999 becomes 2499.9, rounds to 2500 and divides
                    // back to 25.0; Math.round returns an int, so the cast keeps the division by
                    // 100 in float.
                    float aPrice = (float) Math.round(((float) msg.obj) * 100) / 100;
                    setMasterParamePayView(aPrice);
                    // Stored so the next pay way tap pays the discounted price.
                    masprice = aPrice;
                    Log.d("aaaaaaaaaaaaaaaaaaaaaa", String.valueOf(aPrice));
                    break;
                case MSG_BACK_PAY_VIEW:
                    setMasterBackPayView();
                    break;
            }

        }
    }


    /**
     * The third value goes to OnQuickLogin as the fast-login token, not as a password.
     */
    @Override
    public void OnLoginAccountListener(String phone, String pwd, String random) {
        OnQuickLogin(phone, pwd, random);
    }

    /**
     * Opens the password recovery page in FloatMenuWebActivity with the forget action and a title.
     */
    @Override
    public void OnAccountForgetListener() {
        String PWDURL = NetworkApi.getInstance().getForgetPwdApi();
        Intent intent = new Intent(this, FloatMenuWebActivity.class);
        intent.putExtra("url", PWDURL);
        intent.putExtra("title", "找回密码");
        intent.setAction("com.xdw.hs.forget");
        this.startActivity(intent);
    }

    @Override
    public void OnAgreeListener() {
        String AgreeURL = NetworkApi.getInstance().getAgreementApi();
        Intent intent = new Intent(this, FloatMenuWebActivity.class);
        intent.putExtra("url", AgreeURL);
        intent.setAction("com.xdw.hs.agree");
        this.startActivity(intent);
    }

    /**
     * The screen closes first; GoogleLoginManager handles the login from there.
     */
    @Override
    public void OnQuickLoginListener() {
        this.finish();
        GoogleLoginManager.getInstance().login();
    }

    /**
     * Account and password login. Errors show a toast and are reported; a returned user goes
     * through handleLoginResult, and only its success clears loginInProgress and closes the
     * screen. A null user is reported with code -1.
     */
    @Override
    public void OnLoginAccountListener(final String account, final String pwd) {
        InnerSdkManager.getInstance().login(new Mem(account, pwd), new BaseServerCallback<User>() {
            @Override
            protected void onError(int code, String msg) {
                Toast.makeText(MasterActivity.this, msg, Toast.LENGTH_SHORT).show();
                InnerSdkManager.getInstance().notifyLoginError(false, code, msg);
            }

            @Override
            public void onSuccess(User data, String msg) {
                if (data != null) {
                    InnerSdkManager.getInstance().handleLoginResult(account, pwd, data.fast_login_token, data, new BaseServerCallback() {
                        @Override
                        public void onSuccess(Object data, String msg) {
                            SdkState.loginInProgress = false;
                            MasterActivity.this.finish();
                        }
                    });
                } else {
                    InnerSdkManager.getInstance().notifyLoginError(false, -1, "登录失败");
                }

            }
        });
    }

    /**
     * Same flow as OnLoginAccountListener, without the error toast.
     */
    private void OnMLogin(final String account, final String pwd) {
        InnerSdkManager.getInstance().login(new Mem(account, pwd), new BaseServerCallback<User>() {
            @Override
            protected void onError(int code, String msg) {
                InnerSdkManager.getInstance().notifyLoginError(false, code, msg);
            }

            @Override
            public void onSuccess(User data, String msg) {
                if (data != null) {
                    InnerSdkManager.getInstance().handleLoginResult(account, pwd, data.fast_login_token, data, new BaseServerCallback() {
                        @Override
                        public void onSuccess(Object data, String msg) {
                            SdkState.loginInProgress = false;
                            MasterActivity.this.finish();
                        }
                    });
                } else {
                    InnerSdkManager.getInstance().notifyLoginError(false, -1, "登录失败");
                }
            }
        });
    }

    /**
     * pwd is not sent to quicklogin. It is only handed on to handleLoginResult. The outcome is
     * applied 1 s later via the handler, so removing callbacks cancels it.
     */
    private void OnQuickLogin(final String account, final String pwd, String fast_login_token) {
        // Unlike the account login, no path here clears loginInProgress.
        NetworkApi.getInstance().quicklogin(account, fast_login_token).enqueue(new BaseServerCallback<User>() {
            @Override
            protected void onError(int code, String msg) {
                InnerSdkManager.getInstance().notifyLoginError(false, code, msg);
            }

            @Override
            public void onSuccess(final User data, String msg) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (data != null) {
                            InnerSdkManager.getInstance().handleLoginResult(account, pwd, data.fast_login_token, data, new BaseServerCallback() {
                                @Override
                                public void onSuccess(Object data, String msg) {
                                    MasterActivity.this.finish();
                                }
                            });
                        } else {
                            InnerSdkManager.getInstance().notifyLoginError(false, -1, "登录异常");
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * 登录界面
     */
    private void loginView() {
        // Sizes the window for LoginView; the static LoginView.isLogin is set from the saved
        // account before the view is built.
        Log.d("loginView","null");
        setWindowSize();
        LoginView.isLogin = !TextUtils.isEmpty(userInfoLast.account);
        LoginView loginView = new LoginView(this);
        loginView.setMobileRegisterListener(this);
        loginView.setAccountRegisterListener(this);
        loginView.setUserLoginListener(this);
        setContentView(loginView);
    }

    @Override
    public void onALPLogin() {
    }

    /**
     * 切换到登录界面
     */
    @Override
    public void onAccountLogin() {
        // Same view as loginView plus a back listener, but the window size is left as it is.
        LoginView.isLogin = !TextUtils.isEmpty(userInfoLast.account);
        LoginView loginView = new LoginView(this);
        loginView.setMobileRegisterListener(this);
        loginView.setAccountRegisterListener(this);
        loginView.setUserLoginListener(this);
        loginView.setOnLoginBackListener(this);
        setContentView(loginView);
    }

    /**
     * 切换到邮箱界面（已注册）
     */
    @Override
    public void onMailListener() {
        Log.d("MasterActivity", "onMailListener");
        emailLoginViewInitAction();
    }

    /**
     * 切换到邮箱界面（已注册）事件实现
     */
    private void emailLoginViewInitAction() {
        // Target of several back buttons, the bind success and the password change; each call
        // builds a new MailLoginView.
        MailLoginView mailLoginView = new MailLoginView(this);
        mailLoginView.setEmailLoginGlobalListener(this);
        setContentView(mailLoginView);
    }

    /**
     * 切换到facebook界面
     */
    @Override
    public void onFacebookListener() {
        // The screen closes first; FacebookSdkManager handles the login from there.
        this.finish();
        //facebook第三方登录请求
        FacebookSdkManager.getInstance().login();
    }

    /**
     * 切换到google界面
     */
    @Override
    public void onGoogleListener() {
        this.finish();
        //google第三方登录请求
        GoogleLoginManager.getInstance().login();
    }

    /**
     * 切换到注册界面
     */
    @Override
    public void onAccountListener() {
        Log.d("MasterActivity", "onAccountListener");
        // Registration view; its back and register taps come back to onQuickRegisterBack and reg.
        QuickRegisterView quickRegisterView = new QuickRegisterView(this);
        quickRegisterView.setQuickRegisterListener(this);
        setContentView(quickRegisterView);
    }

    @Override
    public void onQuickRegisterBack() {
        // Going back from registration rebuilds LoginView and resizes the window.
        loginView();
    }

    @Override
    public void onRegAccountListener(String account, String password) {
        // Both register paths share reg.
        reg(account, password);
    }

    @Override
    public void onLoginRandomRegisterListener(String account, String password) {
        reg(account, password);
    }

    /**
     * 完成自动登录
     *
     * @param userName 账号
     */
    @Override
    public void onAutoLogin(final String userName) {
        // Logs in with the user name only. Both outcomes are handled 1 second later via the
        // handler. An error brings back LoginView with a toast and reports it; a returned user
        // goes through handleLoginResult with the name, password and token from the server.
        InnerSdkManager.getInstance().login(new Mem(userName), new BaseServerCallback<User>() {
            @Override
            protected void onError(final int code, final String msg) {

                handler.postDelayed(new Runnable() {
                    public void run() {
                        loginView();
                        Toast.makeText(MasterActivity.this, msg, Toast.LENGTH_SHORT).show();
                        InnerSdkManager.getInstance().notifyLoginError(false, code, msg);
                    }
                }, 1000);

            }

            @Override
            public void onSuccess(final User user, String msg) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (user != null) {
                            InnerSdkManager.getInstance().handleLoginResult(user.username, user.password, user.fast_login_token, user, new BaseServerCallback() {
                                @Override
                                public void onSuccess(Object data, String msg) {
                                    SdkState.loginInProgress = false;
                                    MasterActivity.this.finish();
                                }
                            });
                        } else {
                            // A null user reuses the error path with code 0 and no message, which
                            // waits one more second before showing LoginView.
                            onError(0, null);
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * 快速登录
     */
    @Override
    public void onHFLogin(final String userName, final String pwd, String token) {
        // Posts FAST_LOGIN, then logs in with the saved user name and token. An error clears the
        // stored token, reports with the first argument true and closes. A user is handled 2
        // seconds later: handleLoginResult on success, or logout plus a logout notice when the
        // server returned no user.
        EventCenter.getInstance().post(EventCenter.FAST_LOGIN, null);
        NetworkApi.getInstance().quicklogin(userName, token).enqueue(new BaseServerCallback<User>() {
            @Override
            protected void onError(int code, String msg) {
                TokenStore.clearToken();
                InnerSdkManager.getInstance().notifyLoginError(true, code, msg);
                MasterActivity.this.finish();
            }

            @Override
            public void onSuccess(final User user, String msg) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (user != null) {
                            InnerSdkManager.getInstance().handleLoginResult(userName, pwd, user.fast_login_token, user, new BaseServerCallback() {
                                @Override
                                public void onSuccess(Object data, String msg) {
                                    MasterActivity.this.finish();
                                }
                            });
                        } else {
                            // With no user returned, the session is dropped and the game is told
                            // about the logout.
                            InnerSdkManager.getInstance().logout();
                            InnerSdkManager.getInstance().notifyLogout();
                            MasterActivity.this.finish();
                        }
                    }
                }, 2000);
            }
        });
    }

    /**
     * 快速登录界面 -- 切换账号
     */
    @Override
    public void onHFLogout(String loginType) {
        // Switch account: the handler queue is emptied first, so a fast-login step still waiting
        // its 2 seconds cannot finish after logout. extraData is cleared so the restarted login
        // action skips the cached-data branch. A saved fast token in force-login mode still leads
        // the new instance back to fast login.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        InnerSdkManager.getInstance().logout();
        InnerSdkManager.getInstance().setExtraData("");
        Intent intent = new Intent(this, MasterActivity.class);
        intent.setAction("com.xdw.hs.login");
        intent.putExtra("com.xdw.hs.logout", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The logout is announced after the new screen is started and before this one closes.
        InnerSdkManager.getInstance().notifyLogout();
        finish();
    }

    @Override
    public void onMLFogotpwd() {
        // Opens the same page as OnAccountForgetListener.
        String PWDURL = NetworkApi.getInstance().getForgetPwdApi();
        Intent intent = new Intent(this, FloatMenuWebActivity.class);
        intent.putExtra("url", PWDURL);
        intent.putExtra("title", "找回密码");
        intent.setAction("com.xdw.hs.forget");
        this.startActivity(intent);
    }

    @Override
    public void onMLLogin(String account, String pwd) {
        OnMLogin(account, pwd);
    }

    @Override
    public void onMLPLogin(String account, String pwd, String token) {
        // The token goes through OnQuickLogin, so the result is applied a second later.
        OnQuickLogin(account, pwd, token);
    }

    /**
     * Fetches a trial account, stores its credentials and restarts this activity in try-play mode.
     * The static prePayTime is shared with onMQTryPlay and every instance and throttles this:
     * replies arriving at 1000 ms and 1200 ms are 200 ms apart, within 300, so the second only
     * shows a toast. The credentials are stored before that check, so a throttled reply still
     * updates them. If this screen already runs the try-play action, no new one is started.
     */
    @Override
    public void onMLTryPlay() {
        InnerSdkManager.getInstance().reGone(new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String msg) {
                Log.d("zenrotor", "========onMLTryPlay=========" + user.username);
                InnerSdkManager.getInstance().setLoginAccount(user.username, user.password);
                Intent intent = new Intent(MasterActivity.this, MasterActivity.class);
                intent.setAction("com.xdw.hs.tryplay");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //防止重复点击
                if (System.currentTimeMillis() - prePayTime <= 300) {
                    prePayTime = System.currentTimeMillis();
                    Toast.makeText(MasterActivity.this, "操作太频繁，请稍后再试！", Toast.LENGTH_LONG).show();
                    return;
                }
                prePayTime = System.currentTimeMillis();
                if (MasterActivity.this.getIntent() != null
                        && MasterActivity.this.getIntent().getAction().equals("com.xdw.hs.tryplay")) {
                    return;
                }
                MasterActivity.this.startActivity(intent);
                MasterActivity.this.finish();
            }
        });
    }

    /**
     * 手机验证码登录
     */
    @Override
    public void onMLoginRegisterListener(final String number, String code) {
        // SMS code login with type 2, the number and the code. On success handleLoginResult gets
        // the number and the server's password, and its own error also shows a toast and is
        // reported.
        Sms sms = new Sms();
        sms.type = 2;
        sms.mobile = number;
        sms.code = code;
        InnerSdkManager.getInstance().loginBySms(sms, new BaseServerCallback<User>() {
            @Override
            protected void onError(int code, String msg) {
                Toast.makeText(MasterActivity.this, msg, Toast.LENGTH_SHORT).show();
                InnerSdkManager.getInstance().notifyLoginError(false, code, msg);
            }

            @Override
            public void onSuccess(User user, String msg) {
                InnerSdkManager.getInstance().handleLoginResult(number, user.password, user.fast_login_token, user, new BaseServerCallback() {
                    @Override
                    protected void onError(int code, String msg) {
                        Toast.makeText(MasterActivity.this, msg, Toast.LENGTH_SHORT).show();
                        InnerSdkManager.getInstance().notifyLoginError(false, code, msg);
                    }

                    @Override
                    public void onSuccess(Object data, String msg) {
                        MasterActivity.this.finish();
                    }
                });
            }
        });
    }

    @Override
    public void onMLoginGetVocieCodeListener() {
    }

    @Override
    public void onMLotherLogin() {
        // Restarts this activity in quick-login mode and closes the current one.
        Intent intent = new Intent(this, MasterActivity.class);
        intent.setAction("com.xdw.hs.quick.login");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onMQLogin(final String phoneNumber, String code) {
        // SMS login from the quick-login view, where the fast-login token is passed as both
        // password and token. A failed SMS request only shows a toast, while a failed
        // handleLoginResult also reports code -1.
        Sms sms = new Sms();
        sms.type = 2;
        sms.mobile = phoneNumber;
        sms.code = code;
        InnerSdkManager.getInstance().loginBySms(sms, new BaseServerCallback<User>() {
            @Override
            protected void onError(int code, String msg) {
                Toast.makeText(MasterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(User user, String msg) {
                String fast_login_token = user.fast_login_token;
                InnerSdkManager.getInstance().handleLoginResult(phoneNumber, fast_login_token, fast_login_token, user, new BaseServerCallback() {
                    @Override
                    protected void onError(int code, String msg) {
                        Toast.makeText(MasterActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        InnerSdkManager.getInstance().notifyLoginError(false, -1, "登录失败");
                    }

                    @Override
                    public void onSuccess(Object data, String msg) {
                        MasterActivity.this.finish();
                    }
                });
            }
        });
    }

    /**
     * Same flow and shared throttle as onMLTryPlay.
     */
    @Override
    public void onMQTryPlay() {
        InnerSdkManager.getInstance().reGone(new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String msg) {
                Log.d("zenrotor", "======onMQTryPlay===========" + user.username);
                InnerSdkManager.getInstance().setLoginAccount(user.username, user.password);
                Intent intent = new Intent(MasterActivity.this, MasterActivity.class);
                intent.setAction("com.xdw.hs.tryplay");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //防止重复点击
                if (System.currentTimeMillis() - prePayTime <= 300) {
                    prePayTime = System.currentTimeMillis();
                    Toast.makeText(MasterActivity.this, "操作太频繁，请稍后再试！", Toast.LENGTH_LONG).show();
                    return;
                }
                prePayTime = System.currentTimeMillis();
                if (MasterActivity.this.getIntent() != null
                        && MasterActivity.this.getIntent().getAction().equals("com.xdw.hs.tryplay")) {
                    return;
                }
                MasterActivity.this.startActivity(intent);
                MasterActivity.this.finish();
            }
        });
    }

    @Override
    public void onMQagree() {
        String AgreeURL = NetworkApi.getInstance().getAgreementApi();
        Intent intent = new Intent(this, FloatMenuWebActivity.class);
        intent.putExtra("url", AgreeURL);
        intent.setAction("com.xdw.hs.agree");
        this.startActivity(intent);
    }

    @Override
    public void onMQotherLogin() {
        // Relaunches with the login action, so the login checks in onCreate run again.
        Intent intent = new Intent(this, MasterActivity.class);
        intent.setAction("com.xdw.hs.login");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 试玩账号注册并登录
     */
    @Override
    public void onMTLogin(final String account, final String pwd) {
        // Registers the entered trial credentials, then logs in with them through
        // handleLoginResult; no onError override exists here, so a failed registration is left to
        // BaseServerCallback's default.
        NetworkApi.getInstance().reg(new Mem(account, pwd)).enqueue(new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String msg) {
                if (user != null) {
                    InnerSdkManager.getInstance().handleLoginResult(account, pwd, user.fast_login_token, user, new BaseServerCallback() {
                        @Override
                        public void onSuccess(Object data, String msg) {
                            MasterActivity.this.finish();
                        }
                    });
                } else {
                    InnerSdkManager.getInstance().notifyLoginError(false, -1, "登录失败");
                }
            }
        });
    }

    @Override
    public void onMTagree() {
        String AgreeURL = NetworkApi.getInstance().getAgreementApi();
        Intent intent = new Intent(this, FloatMenuWebActivity.class);
        intent.putExtra("url", AgreeURL);
        intent.setAction("com.xdw.hs.agree");
        this.startActivity(intent);
    }

    /**
     * 注册账号
     */
    private void reg(final String userName, final String password) {
        // Registers and logs in in one step; on error, super.onError runs first, then a toast and
        // the report.
        NetworkApi.getInstance().reg(new Mem(userName, password)).enqueue(new BaseServerCallback<User>() {
            @Override
            protected void onError(final int code, final String msg) {
                super.onError(code, msg);
                Toast.makeText(MasterActivity.this, msg, Toast.LENGTH_SHORT).show();
                InnerSdkManager.getInstance().notifyLoginError(false, code, msg);
            }

            @Override
            public void onSuccess(User userInfo, String msg) {
                Log.i("MainActivity", "   message:" + msg);
                // Logs in with the entered name and password plus the token from the registration
                // reply.
                InnerSdkManager.getInstance().handleLoginResult(userName, password, userInfo.fast_login_token, userInfo, new BaseServerCallback() {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        MasterActivity.this.finish();
                    }
                });
            }
        });
    }

    /**
     * 根据屏幕方向设置窗口大小
     */
    private void setWindowSize(){
        // Window size for LoginView, chosen by the same app type that sets the orientation in
        // setupBars.
        if (InnerSdkManager.getInstance().getAppType() == 1) {
            MetricUtil.setWindowDisplayMode(this, 450, 0.83f, 0.90f, 0);
        } else {
            MetricUtil.setWindowDisplayMode(this, 310,  0.85f, 0.82f, 0);
        }
    }

    /**
     * App type 1 locks portrait, and other types follow the sensor in landscape; the fullscreen
     * flag, title removal and translucency must be applied before content is added.
     */
    private void setupBars() {
        if (InnerSdkManager.getInstance().getAppType() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MetricUtil.translucentActivity(this);
    }

    @Override
    public void onBackPressed() {
        // In force-login mode the back key is ignored, so the login screens cannot be dismissed
        // with it.
        if (!SdkState.forceLoginMode) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in request is handled.
        if (requestCode == GoogleLoginManager.RC_SIGN_IN){
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * getResult throws ApiException on a failed sign-in, which is only logged. On success the
     * account is logged, Games popups are attached to this window, and the ID token is logged only
     * as empty or received; nothing is sent to the server here.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Log.i("MainActivity","id--------" +  account.getId() + "----name----" + account.getDisplayName() +"---photo--" + account.getPhotoUrl());
            String token = account.getIdToken();
            String name_ = account.getDisplayName();
            String email_ = account.getEmail();
            String familyName_ = account.getFamilyName();
            String givenName_ = account.getGivenName();
            account.getGrantedScopes();
            String id = account.getId();
            String serverAuthCode = account.getServerAuthCode();
            int i = account.hashCode();
            Games.getGamesClient(this, account).setViewForPopups(getWindow().getDecorView());
            Log.i("MainActivity","Token-----" + (TextUtils.isEmpty(token) ? "empty" : "received") + "-----");

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.i("MainActivity", "signInResult:failed code=" + e.getStatusCode());
            Log.i("MainActivity", "错误信息为" + e.getStatus());
            Log.i("MainActivity", "错误信息为" + e.getStatusMessage());
        }
    }

    @Override
    public void onCloseFastLogin(final String type) {
        // Waits 4 seconds, then reads the current session: "Facebook" uses the Facebook access
        // token, and any other type uses the last Google account, looked up with the SDK's
        // activity. A missing or expired session still sends an Oauth request with empty id, token
        // and name. Errors show a toast, are reported and close the screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("onCloseFastLogin", "onCloseFastLogin" + type);
                final String token;
                String openId;
                String name;
                String loginType;
                if (type.equals("Facebook")) {

                    Log.d("Facebook", "Facebook" + type);
                    //获取Facebook登录返回信息
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    // Counts as logged in only with a token that has not expired.
                    boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                    //如果为已登录
                    if (isLoggedIn) {
                        Profile.getCurrentProfile().getName();
                        name = "Facebook";
                        openId = accessToken.getUserId();      //获取OpenID
                        token = accessToken.getToken();       //获取Token
                    } else {
                        name = "";
                        openId = "";
                        token = "";
                    }
                    // loginType repeats name, so onThirdPartyLogin receives "Facebook", "Google"
                    // or "".
                    loginType = name;
                } else {
                    Log.d("Google", "Google" + type);
                    GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(InnerSdkManager.getInstance().getActivity());
                    if (lastSignedInAccount != null) {
                        String name_ = lastSignedInAccount.getDisplayName();
                        String givenName_ = lastSignedInAccount.getGivenName();
                        String familyName_ = lastSignedInAccount.getFamilyName();
                        String email_ = lastSignedInAccount.getEmail();
                        String id = lastSignedInAccount.getId();
                        token = lastSignedInAccount.getIdToken();
                        lastSignedInAccount.getPhotoUrl();
                        name = "Google";
                        openId = id;
                    } else {
                        name = "";
                        openId = "";
                        token = "";
                    }
                    loginType = name;
                }

                Oauth oauth = new Oauth();
                // The same Oauth type 2 is sent for both providers, with no head image.
                oauth.setType(2);
                oauth.setOpen_id(openId);
                oauth.setAccess_token(token);
                oauth.setNickname(name);
                oauth.setHead_img("");

                InnerSdkManager.getInstance().loginOauth(oauth, new BaseServerCallback<User>() {
                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        Toast.makeText(MasterActivity.this, msg, Toast.LENGTH_SHORT).show();
                        InnerSdkManager.getInstance().notifyLoginError(false, code, msg);
                        MasterActivity.this.finish();
                    }

                    @Override
                    public void onSuccess(final User userInfo, String msg) {

                        Log.d("THLogin", "onSuccess message" + msg);
                        Log.d("THLogin", "onSuccess user" + userInfo);

                        InnerSdkManager.getInstance().onThirdPartyLogin(userInfo, loginType, new BaseServerCallback() {
                            @Override
                            public void onSuccess(Object data, String msg) {
                                Log.d("THLogin", "thirdLoginSuccess" + msg);
                                SdkState.loginInProgress = false;

                            }
                        });
                        // Runs right after onThirdPartyLogin is started, without waiting for its
                        // callback. loginInProgress is cleared later, from that callback.
                        MasterActivity.this.finish();
                    }

                });
            }
        }, 4000);
    }

    @Override
    public void onLoginBack(){
        // Shows the login method chooser; its account entry leads to onAccountLogin.
        SelectLoginView selectLoginView = new SelectLoginView(this);
        selectLoginView.setOnALLoginListener(this);
        selectLoginView.setOnAccountLoginListener(this);
        setContentView(selectLoginView);
    }

    @Override
    public void onBackBtnListener() {
        // Back from the bind view, like back from the forget view below, returns to mail login.
        this.emailLoginViewInitAction();
    }

    @Override
    public void onForgetBackBtnListener() {
        this.emailLoginViewInitAction();
    }

    /**
     * 邮箱登录 .. 实现接口
     *
     * @param email    邮箱
     * @param password 密码
     */
    @Override
    public void onEmailEnterGameListener(final String email, final String password) {
        // Email login through loginNew. Errors show a toast and are reported; a returned user goes
        // through handleLoginResult, whose success clears loginInProgress and closes the screen.
        InnerSdkManager.getInstance().loginNew(new Mem(email, password), new BaseServerCallback<User>() {
            @Override
            protected void onError(final int code, final String msg) {
                Toast.makeText(MasterActivity.this, msg, Toast.LENGTH_SHORT).show();
                InnerSdkManager.getInstance().notifyLoginError(false, code, msg);
            }

            @Override
            public void onSuccess(final User userInfo, String msg) {
                if( userInfo!= null){
                    InnerSdkManager.getInstance().handleLoginResult(email, password, userInfo.fast_login_token, userInfo, new BaseServerCallback() {
                        @Override
                        public void onSuccess(Object data, String msg) {
                            SdkState.loginInProgress = false;
                            MasterActivity.this.finish();
                        }
                    });
                }else {
                    InnerSdkManager.getInstance().notifyLoginError(false, -1, "登录失败");
                }


            }
        });
    }

    /**
     * 邮箱找回密码 .. 实现接口
     */
    @Override
    public void onEmailForgetPwdListener() {
        Log.d("MasterActivity", "onEmailForgetPwdListener");
        // Password reset view; its confirm and back callbacks return to mail login.
        ForgetPwdView forgetPwdView = new ForgetPwdView(this);
        forgetPwdView.setForgetPwdViewGlobalListener( this);
        setContentView(forgetPwdView);
    }

    /**
     * 邮箱登录界面 -- 返回 .. 实现接口
     */
    @Override
    public void onEmailLoginViewBack() {
        // Back from mail login goes to LoginView and resizes the window.
        this.loginView();
    }

    /**
     * 切换到邮箱注册界面
     */
    @Override
    public void onEmailRegisterListener() {
        // Register view; its back, agreement and register taps come back to this class.
        EmailRegisterView emailRegisterView = new EmailRegisterView(this);
        emailRegisterView.setEmailRegisterViewGlobalListener(this);
        setContentView(emailRegisterView);
    }

    /**
     * 邮箱注册 -- 返回
     */
    @Override
    public void onEmailRegisterBack() {
        emailLoginViewInitAction();
    }

    /**
     * 注册并进入游戏 .. 实现接口
     *
     * @param email    邮箱
     * @param password 密码
     */
    @Override
    public void onRegisterListener(String email, String password) {
        // Calls the same loginNew request as the email login.
        InnerSdkManager.getInstance().loginNew(new Mem(email, password), new BaseServerCallback<User>() {
            @Override
            protected void onError(final int code, final String msg) {
                Toast.makeText(MasterActivity.this, msg, Toast.LENGTH_SHORT).show();
                InnerSdkManager.getInstance().notifyLoginError(false, code, msg);
            }

            @Override
            public void onSuccess(final User userInfo, String msg) {
                if( userInfo!= null){
                    InnerSdkManager.getInstance().handleLoginResult(email, password, userInfo.fast_login_token, userInfo, new BaseServerCallback() {
                        @Override
                        public void onSuccess(Object data, String msg) {
                            SdkState.loginInProgress = false;
                            MasterActivity.this.finish();
                        }
                    });

                }else {
                    InnerSdkManager.getInstance().notifyLoginError(false, -1, "登录失败");
                }


            }
        });
    }

    /**
     * 邮箱注册 协议按钮点击事件 .. 实现接口
     */
    @Override
    public void onEmailRegisterYSXYListener() {
        Log.d("onEmailRegisterFWTK", "onEmailRegisterYSXYListener");
        Intent intent = new Intent(this, FloatMenuWebActivity.class);
        // Opens the privacy page in FloatMenuWebActivity under the agree action.
        intent.putExtra("url", NetworkApi.getInstance().userPrivacyApi());
        intent.setAction("com.xdw.hs.agree");
        this.startActivity(intent);
    }
    /**
     * 邮箱注册 协议按钮点击事件 .. 实现接口
     */
    @Override
    public void onEmailRegisterFWTKListener() {
        Log.d("onEmailRegisterFWTK", "onEmailRegisterFWTKListener");
        Intent intent = new Intent(this, FloatMenuWebActivity.class);
        // Opens the user agreement page in FloatMenuWebActivity under the agree action.
        intent.putExtra("url", NetworkApi.getInstance().userAgreementApi());
        intent.setAction("com.xdw.hs.agree");
        this.startActivity(intent);
    }

    /**
     * 切换到邮箱绑定界面（未注册）
     */
    @Override
    public void onEmailBindListener() {
        Log.d("MasterActivity", "onEmailBindListener");
        // Bind view; its back, agreement, privacy and bind taps come back to this class.
        BindEmailView bindEmailView = new BindEmailView(this);
        bindEmailView.setBindEmailViewGlobalListener( this);
        setContentView(bindEmailView);
    }
    /**
     * 绑定页 -- 用户协议点击事件 .. 实现接口
     */
    @Override
    public void onAccountAgreementListener() {
        Log.d("MasterActivity","onAccountAgreementListener");
        Intent intent = new Intent(this, FloatMenuWebActivity.class);
        intent.putExtra("url", NetworkApi.getInstance().userAgreementApi());
        intent.setAction("com.xdw.hs.agree");
        this.startActivity(intent);
    }
    /**
     * 绑定页 -- 用户隐私点击事件 .. 实现接口
     */
    @Override
    public void onUserPrivacyListener() {
        Log.d("MasterActivity", "onUserPrivacyListener");
        Intent intent = new Intent(this, FloatMenuWebActivity.class);
        intent.putExtra("url", NetworkApi.getInstance().userPrivacyApi());
        intent.setAction("com.xdw.hs.agree");
        this.startActivity(intent);
    }

    /**
     * 绑定邮箱 .. 实现接口
     *
     * @param email    邮箱
     */
    @Override
    public void onBindEmailListener(String email, String code) {
        // Binds the email with the code. Success shows the server message and returns to mail
        // login; failure shows a toast and is reported as a login error.
        InnerSdkManager.getInstance().bindEmail(email, code, new BaseServerCallback(){
            @Override
            protected void onError(int code, String msg) {
                Log.d("onBindEmailListener", "code:" + code);
                Log.d("onBindEmailListener", "msg:" + msg);
                Toast.makeText(MasterActivity.this,msg,Toast.LENGTH_SHORT).show();
                InnerSdkManager.getInstance().notifyLoginError(false, code, msg);

            }

            @Override
            public void onSuccess(Object data, String msg) {
                Log.d("onBindEmailListener", "result:" +data);
                Log.d("onBindEmailListener", "message:" + msg);
                Toast.makeText(MasterActivity.this,msg,Toast.LENGTH_SHORT).show();
                emailLoginViewInitAction();

            }
        });
    }

    /**
     * 切换到重置密码界面（邮箱登录）
     */
    @Override
    public void onConfirmChangePasswordListener(String email, String newPassword) {
        // The email and new password are not used here; the view only returns to mail login.
        emailLoginViewInitAction();
    }
    /**
     * SELECT 已绑定界面 - 绑定按钮点击跳转到 输入界面（邮箱登录）
     */
    @Override
    public void onBindingAct(String account, String password) {
        Log.d("onBindingAct", "onBindingAct");
        // The account and password are not used here; the view only returns to mail login.
        emailLoginViewInitAction();
    }

    /**
     * 关闭绑定界面
     */
    @Override
    public void onThirdBindActBack() {
        // Closes the binding screen without any report to InnerSdkManager.
        this.finish();
    }

    /**
     * 接口（选中已绑定界面）- 捕获点击
     */

    @Override
    public void onBindingActYSXYListener() {
        // Opens the privacy page from the binding view.
        Intent intent = new Intent(this, FloatMenuWebActivity.class);
        intent.putExtra("url", NetworkApi.getInstance().userPrivacyApi());
        intent.setAction("com.xdw.hs.agree");
        this.startActivity(intent);
    }

    /**
     * 接口（选中已绑定界面）- 捕获点击
     */

    @Override
    public void onBindingActFWTKListener() {
        // Opens the user agreement page from the binding view.
        Intent intent = new Intent(this, FloatMenuWebActivity.class);
        intent.putExtra("url", NetworkApi.getInstance().userAgreementApi());
        intent.setAction("com.xdw.hs.agree");
        this.startActivity(intent);
    }

}
