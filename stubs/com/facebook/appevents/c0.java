// Stand-in for the Facebook SDK's app events logger (obfuscated name), not the real SDK.
// a(app) activates app events (marks the SDK initialised); f(context) makes a logger;
// d(name, params) / c(name, value, params) log an event; e(amount, currency) logs a purchase.
// Every event is logged and kept in `recorded` (params plus "_eventName" and "_valueToSum").
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.o0;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class c0 {
    public static final List<Bundle> recorded = new ArrayList<>();

    private c0() {
    }

    public static void a(Application application) {
        o0.sdkInitialize(application);
        record("fb_mobile_activate_app", null, null);
    }

    public static c0 f(Context context) {
        o0.sdkInitialize(context);
        return new c0();
    }

    public void d(String eventName, Bundle params) {
        record(eventName, null, params);
    }

    public void c(String eventName, double valueToSum, Bundle params) {
        record(eventName, valueToSum, params);
    }

    public void e(BigDecimal amount, Currency currency) {
        Bundle params = new Bundle();
        params.putString("fb_currency", currency.getCurrencyCode());
        record("fb_mobile_purchase", amount.doubleValue(), params);
    }

    private static void record(String eventName, Double valueToSum, Bundle params) {
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("_eventName", eventName);
        if (valueToSum != null) {
            event.putDouble("_valueToSum", valueToSum);
        }
        synchronized (recorded) {
            recorded.add(event);
        }
        Log.i("AppEvents", eventName + " " + event);
    }
}
