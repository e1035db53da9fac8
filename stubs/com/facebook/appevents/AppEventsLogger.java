// Stand-in for the Facebook SDK's AppEventsLogger, not the real SDK.
// activateApp(app) activates app events (marks the SDK initialised); newLogger(context) makes a
// logger; logEvent(name, params) / logEvent(name, value, params) log an event;
// logPurchase(amount, currency) logs a purchase.
// Every event is logged and kept in `recorded` (params plus "_eventName" and "_valueToSum").
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    public static final List<Bundle> recorded = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        FacebookSdk.sdkInitialize(application);
        record("fb_mobile_activate_app", null, null);
    }

    public static AppEventsLogger newLogger(Context context) {
        FacebookSdk.sdkInitialize(context);
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle params) {
        record(eventName, null, params);
    }

    public void logEvent(String eventName, double valueToSum, Bundle params) {
        record(eventName, valueToSum, params);
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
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
