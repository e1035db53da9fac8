package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.facebook.appevents.AppEventsLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Driver;
import sdkserver.SdkServer;

/**
 * StartPayment: login and parameter checks, preorder, Google Play flow (unpaid, then paid through
 * the billing stand-in's test hook) and the server's order check; GetShopItems.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPaymentTest {

    @Test
    public void payThroughGooglePlay() {
        Driver d = new Driver(null);
        SdkServer server = Driver.server();
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));

        // not logged in: refused before any preorder, reported under the code -1 (a cancel)
        d.call("StartPayment", "[\"coin1\",\"o-0\",\"Coins\",\"0.99\"]");
        assertEquals("{}", d.waitFor("startPaymentCancel", 5000));
        assertTrue(d.toasts.contains("请先登录！"));
        assertTrue(server.orders.isEmpty());

        d.call("SdkLogin", "");
        d.tap("user_login_btn_google");
        d.signIn(true, "g7", "Gamer", "gt7");
        assertNotNull(d.waitFor("sdkLoginSuccess", 10000));

        d.call("GetShopItems", "");
        assertEquals("[]", d.waitFor("getShopItemsSuccess", 5000));

        // a zero price is refused by the parameter check
        d.call("StartPayment", "[\"coin1\",\"o-0\",\"Coins\",\"0\"]");
        assertEquals("{}", d.waitFor("startPaymentCancel", 5000));
        assertTrue(d.toasts.contains("商品价格不能为空！"));
        assertTrue(server.orders.isEmpty());

        // the player leaves the Google Play page: the order stays unpaid
        d.call("StartPayment", "[\"coin1\",\"o-1\",\"Coins\",\"0.99\"]");
        String fail = d.waitFor("startPaymentFail", 8000);
        assertTrue(fail, fail.contains("\"code\":0"));
        SdkServer.Order first = server.orders.get("SO1");
        assertEquals("o-1", first.cp_order_id);
        assertEquals("com.sakuragame.mn.coin1", first.product_id);
        assertEquals("1", first.status);

        // paid: the server checks the purchase against the order and marks it paid
        BillingClient.nextFlowPaid("gp-token-2");
        d.settle(400);
        d.call("StartPayment", "[\"coin2\",\"o-2\",\"Gems\",\"4.99\"]");
        assertEquals("{\"orderId\":\"o-2\"}", d.waitFor("startPaymentSuccess", 8000));
        SdkServer.Order paid = server.orders.get("SO2");
        assertEquals("2", paid.status);
        assertEquals("gp-token-2", paid.purchase_token);
        assertEquals("googlepay", paid.payway);
        assertTrue(server.calls.contains("v8/order/googleCheck"));
        // Facebook's app events get the purchase's own price and currency
        Bundle cart = null;
        synchronized (AppEventsLogger.recorded) {
            for (Bundle b : AppEventsLogger.recorded) {
                cart = "fb_mobile_add_to_cart".equals(b.getString("_eventName")) ? b : cart;
            }
        }
        assertEquals(4.99, cart.getDouble("_valueToSum"), 0.001);
        assertEquals("USD", cart.getString("fb_currency"));

        // the server refuses the preorder (session gone): its code and message reach the game
        server.sessions.clear();
        d.settle(400);
        d.call("StartPayment", "[\"coin1\",\"o-3\",\"Coins\",\"0.99\"]");
        assertEquals("{\"msg\":\"not logged in\",\"code\":403}", d.waitFor("startPaymentFail", 8000));
        assertEquals(2, server.orders.size());
    }
}
