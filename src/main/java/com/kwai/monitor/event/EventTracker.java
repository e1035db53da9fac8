/*
 * Sends tracking events to a fixed HTTP endpoint through NetworkClient, but only after a one-time
 * registration has succeeded. init() starts registerSdk(), which after a one-second delay on the
 * main thread asks a global-id endpoint whether this install is registered. On a positive answer
 * it records that in SdkState and immediately fires the conversion and active events. Every public
 * on* method funnels into onEvent or one of the typed send helpers, and each of these checks
 * SdkState.isRegistered() first, dropping the event with a log line when registration has not
 * finished. SdkState holds the shared state: the registration flag, the global id and the context
 * used for the IMEI lookup.
 */
package com.kwai.monitor.event;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.monitor.model.GlobalIdResponse;
import com.kwai.monitor.network.NetworkClient;
import com.kwai.monitor.network.ResponseCallback;
import com.kwai.monitor.oaid.OaidProvider;
import com.kwai.monitor.util.DeviceUtils;
import com.kwai.monitor.util.Logger2;

import org.json.JSONObject;

public class EventTracker {
    /**
     * Bound to the main looper, so every delayed fallback send and the delayed registration
     * request run on the UI thread.
     */
    private Handler handler;

    private EventTracker() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Enum-based holder: the single EventTracker is built when the enum is first initialised,
     * which happens on the first getInstance() call, and the JVM guarantees that initialisation
     * runs once.
     */
    private enum TrackerHolder {
        INSTANCE;

        private EventTracker tracker;

        TrackerHolder() {
            this.tracker = new EventTracker();
        }

        EventTracker getTracker() {
            return this.tracker;
        }
    }

    public static EventTracker getInstance() {
        return TrackerHolder.INSTANCE.getTracker();
    }

    // Registers the SDK on first use; once registered, refreshes the global id when required.
    private void registerSdk() {
        // Not yet registered: wait 1000 ms before asking the server, and act only if the response
        // says the install is registered.
        if (!SdkState.isRegistered()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NetworkClient.getInstance().request("https://api.e.kuaishou.com/rest/config/client/v1/open/globalId", new ResponseCallback() {
                        @Override
                        public void onResponse(GlobalIdResponse globalIdResponse) {
                            if (globalIdResponse != null && globalIdResponse.data != null && globalIdResponse.data.registered) {
                                Logger2.info("TurboLog", "register sdk success");
                                // This must come before onAppConversion and onAppActive, because
                                // both end in onEvent, which discards events while the registered
                                // flag is false.
                                SdkState.setRegistered();
                                onAppConversion();
                                onAppActive();

                                // An empty or missing global id leaves any stored value untouched;
                                // registration still counts as successful.
                                if (!TextUtils.isEmpty(globalIdResponse.data.globalId)) {
                                    SdkState.setGlobalId(globalIdResponse.data.globalId);
                                }
                            } else {
                                // A null response logs "null" as the error message.
                                Logger2.info("TurboLog", "register sdk fail :" + (globalIdResponse != null ? globalIdResponse.errorMsg : null));
                            }
                        }
                    });
                }
            }, 1000);
        } else if (SdkState.shouldRequestGlobalId()) {
            // Already registered: the global id is requested right away with no delay and stored
            // only when non-empty; the debug log fires for any response, including null.
            NetworkClient.getInstance().request("https://api.e.kuaishou.com/rest/config/client/v1/open/globalId", new ResponseCallback() {
                @Override
                public void onResponse(GlobalIdResponse globalIdResponse) {
                    Logger2.debug("TurboLog", "request global success");
                    if (globalIdResponse != null && globalIdResponse.data != null && !TextUtils.isEmpty(globalIdResponse.data.globalId)) {
                        SdkState.setGlobalId(globalIdResponse.data.globalId);
                    }
                }
            });
        }
    }

    /**
     * Sends the conversion event at once when either an OAID or an IMEI is available; otherwise it
     * waits 5 seconds and sends it anyway, without checking the identifiers again.
     */
    private void onAppConversion() {
        if (!TextUtils.isEmpty(OaidProvider.getOAID())) {
            onEvent("EVENT_CONVERSION");
        } else if (!TextUtils.isEmpty(DeviceUtils.getImei(SdkState.getContext()))) {
            onEvent("EVENT_CONVERSION");
        } else {
            Logger2.info("TurboLog", "onAppConversion oaid and imei is null");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onEvent("EVENT_CONVERSION");
                }

            }, 5 * 1000);
        }
    }

    public static void init() {
        EventTracker.getInstance().registerSdk();
    }

    public void onNextDayStay() {
        onEvent("EVENT_NEXTDAY_STAY");
    }

    public void onWeekStay() {
        onEvent("EVENT_WEEK_STAY");
    }

    public void onAddShoppingCart(double itemPrice) {
        sendDoubleEvent("EVENT_ADD_SHOPPINGCART", itemPrice, null);
    }

    public void onAffairFinish() {
        onEvent("EVENT_JINJIAN");
    }

    /**
     * Uses the same identifier check as onAppConversion, but waits 500 ms and logs nothing in the
     * fallback case. It is public, so callers can report activity directly, and it is still
     * subject to the registration check inside onEvent.
     */
    public void onAppActive() {
        if (!TextUtils.isEmpty(OaidProvider.getOAID())) {
            onEvent("EVENT_ACTIVE");
        } else if (!TextUtils.isEmpty(DeviceUtils.getImei(SdkState.getContext()))) {
            onEvent("EVENT_ACTIVE");
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onEvent("EVENT_ACTIVE");
                }

            }, 500);
        }
    }

    public void onCreditGrant() {
        onEvent("EVENT_CREDIT_GRANT");
    }

    /**
     * Events sent before registration completes are dropped, not queued, so calls made right after
     * init() are lost until the delayed registration response arrives.
     */
    public void onEvent(String eventId) {
        if (!SdkState.isRegistered()) {
            Logger2.info("TurboLog", "onEvent sdk is not init, please init first");
            return;
        }
        // Passes -1 for the double, long and int value slots and null for the string value and
        // JSON payload; the typed helpers below fill exactly one of these slots instead.
        NetworkClient.getInstance().sendEvent("https://ad.partner.gifshow.com/api/v2/sdk/log?token=YOUR_TOKEN", eventId, -1, -1, null, -1, null);
    }

    public void onFormSubmit() {
        onEvent("EVENT_FORM_SUBMIT");
    }

    public void onGameConsumption(final double doubleValue) {
        sendDoubleEvent("EVENT_GAME_CONSUMPTION", doubleValue, null);
    }

    public void onGameCreateRole(String gameRole) {
        sendStringEvent("EVENT_GAME_CREATE_ROLE", gameRole, null);
    }

    public void onGameUpgradeRole(final int gameLevel) {
        sendIntEvent("EVENT_GAME_UPGRADE_ROLE", gameLevel, null);
    }

    public void onGameWatchRewardVideo() {
        // Goes through the two-argument onEvent with a null JSON object, which sends the same
        // request as onEvent(String).
        onEvent("EVENT_GAME_WATCH_REWARD_VIDEO", null);
    }

    public void onGoodsView(final double doubleValue) {
        sendDoubleEvent("EVENT_GOODS_VIEW", doubleValue, null);
    }

    public void onOrderPayed(final double orderPrice) {
        sendDoubleEvent("EVENT_ORDER_PAIED", orderPrice, null);
    }

    public void onOrderSubmit(final double orderPrice) {

        sendDoubleEvent("EVENT_ORDER_SUBMIT", orderPrice, null);
    }

    public void onPay(double orderPrice) {
        sendDoubleEvent("EVENT_PAY", orderPrice, null);
    }

    public void onRegister() {
        onEvent("EVENT_REGISTER");
    }

    public void onWatchAppAd() {
        onEvent("EVENT_WATCH_APP_AD");
    }

    /**
     * Each typed helper repeats the registration guard and differs only in which sendEvent
     * argument carries the value: double in the third position, long in the fourth, string in the
     * fifth, int in the sixth.
     */
    private void sendStringEvent(String eventId, String stringValue, JSONObject json) {
        if (!SdkState.isRegistered()) {
            Logger2.info("TurboLog", "onEvent sdk is not init, please init first");
            return;
        }
        NetworkClient.getInstance().sendEvent("https://ad.partner.gifshow.com/api/v2/sdk/log?token=YOUR_TOKEN", eventId, -1, -1, stringValue, -1, json);
    }

    private void sendDoubleEvent(String eventId, double doubleValue, JSONObject json) {
        if (!SdkState.isRegistered()) {
            Logger2.info("TurboLog", "onEvent sdk is not init, please init first");
            return;
        }
        NetworkClient.getInstance().sendEvent("https://ad.partner.gifshow.com/api/v2/sdk/log?token=YOUR_TOKEN", eventId, doubleValue, -1, null, -1, json);
    }

    private void sendLongEvent(String eventId, long longValue, JSONObject json) {
        if (!SdkState.isRegistered()) {
            Logger2.info("TurboLog", "onEvent sdk is not init, please init first");
            return;
        }
        NetworkClient.getInstance().sendEvent("https://ad.partner.gifshow.com/api/v2/sdk/log?token=YOUR_TOKEN", eventId, -1, longValue, null, -1, json);
    }

    private void sendIntEvent(String eventId, int intValue, JSONObject json) {
        if (!SdkState.isRegistered()) {
            Logger2.info("TurboLog", "onEvent sdk is not init, please init first");
            return;
        }
        NetworkClient.getInstance().sendEvent("https://ad.partner.gifshow.com/api/v2/sdk/log?token=YOUR_TOKEN", eventId, -1, -1, null, intValue, json);
    }

    /**
     * Public variant that lets callers attach extra JSON fields to an event that has no typed
     * value.
     */
    public void onEvent(String eventId, JSONObject json) {
        if (!SdkState.isRegistered()) {
            Logger2.info("TurboLog", "onEvent sdk is not init, please init first");
            return;
        }
        NetworkClient.getInstance().sendEvent("https://ad.partner.gifshow.com/api/v2/sdk/log?token=YOUR_TOKEN", eventId, -1, -1, null, -1, json);

    }

    /**
     * The duration travels in the long slot; this is the only caller of sendLongEvent.
     */
    public void reportGameDuration(long duration) {
        sendLongEvent("EVENT_GAME_REPORT_DURATION", duration, null);
    }
}
