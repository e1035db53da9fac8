package com.zenrotor.sdkmaster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Driver;
import sdkserver.SdkServer;

/**
 * The SDK pay page: pay ways and price, a coupon (condition checked, price lowered on the page and
 * at the server), web pay (paid) and native pay (unpaid), each ending in the order query.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPageTest {

    private Driver d;

    private String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /** Taps row position of the list with this id name, as the player would. */
    private void tapRow(String id, int position) {
        ListView list = (ListView) d.find(id);
        View row = list.getAdapter().getView(position, null, list);
        if (!row.performClick()) {
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        }
        d.settle(400);
    }

    private void openPayPage(String cpOrderId) {
        InnerSdkManager.getInstance().startPayment(d.front(), "{\"cp_order_id\":\"" + cpOrderId
                + "\",\"product_price\":30,\"product_id\":\"gem30\",\"product_name\":\"Gems\"}");
        d.settle(1500);
        assertEquals("MasterActivity", d.front().getClass().getSimpleName());
    }

    @Test
    public void payOnThePayPage() {
        d = new Driver(null);
        SdkServer server = Driver.server();
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));
        d.call("SdkLogin", "");
        d.tap("user_login_btn_google");
        d.signIn(true, "g8", "Payer", "gt8");
        assertNotNull(d.waitFor("sdkLoginSuccess", 10000));
        // the game's StartPayment sets the listener the pay page answers to
        d.call("StartPayment", "[\"coin1\",\"o-1\",\"Coins\",\"0.99\"]");
        assertNotNull(d.waitFor("startPaymentFail", 8000));
        d.settle(400);

        openPayPage("w-1");
        assertEquals("Gems", text("zenrotor_tv_prepay"));
        assertEquals("30.0元", text("zenrotor_prepay_price"));
        assertEquals("30.0元", text("zenrotor_pay_real_price"));
        assertEquals(4, ((ListView) d.find("zenrotor_pay_type_lv")).getAdapter().getCount());
        // the first way (ptbpay) is chosen, but the balance (0) does not cover the price
        assertTrue(d.toasts.contains("余额不足"));

        // coupons: "10 off from 50" is not reached by 30 and is ignored; "5 off from 20" gives 25
        d.tap("zenrotor_tv_juan");
        d.settle(800);
        tapRow("taskList_lv", 1);
        assertEquals("30.0元", text("zenrotor_pay_real_price"));
        tapRow("taskList_lv", 0);
        assertEquals("25.0元", text("zenrotor_pay_real_price"));

        // web pay (wxpay): the page opens, the player pays, the page tells its result
        tapRow("zenrotor_pay_type_lv", 2);
        d.settle(1000);
        assertEquals("FloatMenuWebActivity", d.front().getClass().getSimpleName());
        assertEquals("com.xdw.hs.wxpay", d.front().getIntent().getAction());
        SdkServer.Order web = server.orders.get("SO2");
        assertEquals(25f, web.real_amount, 0.001);
        assertTrue(server.coupons.get(0).used);
        server.markPaid("SO2", "wxpay");
        d.js("payResult", "{\"order_id\":\"SO2\",\"status\":\"2\"}");
        assertEquals("{\"orderId\":\"o-1\"}", d.waitFor("startPaymentSuccess", 8000));

        // the page's Google Play button pays the game's last product: left unpaid
        d.settle(400);
        openPayPage("n-1");
        d.tap("btn_GGpay");
        assertNotNull(d.waitFor("startPaymentFail", 8000));

        // native pay left unpaid: the order is queried, stays unpaid, and is reported with code -1
        tapRow("zenrotor_pay_type_lv", 3);
        assertNotNull(d.waitFor("startPaymentCancel", 8000));
        assertEquals("1", server.orders.get("SO3").status);
        assertTrue(server.calls.lastIndexOf("v8/order/query") > server.calls.lastIndexOf("v8/cpay/post"));

        // native pay paid: the purchase is checked at the server, then the order query confirms it
        d.settle(400);
        openPayPage("n-2");
        BillingClient.nextFlowPaid("np-token");
        tapRow("zenrotor_pay_type_lv", 3);
        assertNotNull(d.waitFor("startPaymentSuccess", 8000));
        assertEquals("googlepay", server.orders.get("SO4").payway);
        assertEquals("np-token", server.orders.get("SO4").purchase_token);
    }
}
