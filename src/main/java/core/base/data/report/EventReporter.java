package core.base.data.report;

import android.os.Handler;
import android.os.Looper;

import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.LogServerCallback;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.model.Event;

/**
 * Reports the SDK's flow events (init, login, logout, pay) to the server's event route. Each
 * report is sent from the main thread's queue, so the init report, made just before the config
 * is read, goes out once the server address is known.
 */
public class EventReporter {
    public static final String EVENT_INIT = "init";
    public static final String EVENT_LOGIN = "login";
    public static final String EVENT_LOGOUT = "logout";
    public static final String EVENT_PAY = "pay";

    private static final EventReporter INSTANCE = new EventReporter();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    /** An event that has no outcome yet (a flow starts). */
    public void report(String event, String data) {
        send(new Event(event, null, data), new LogServerCallback());
    }

    public void report(String event, boolean success, String data) {
        report(event, success, data, new LogServerCallback());
    }

    /** The callback receives the server's answer to the report. */
    public void report(String event, boolean success, String data, BaseServerCallback callback) {
        // Success is "2", failure "1", as the SDK's other flags.
        send(new Event(event, success ? "2" : "1", data), callback);
    }

    @SuppressWarnings("unchecked")
    private void send(final Event event, final BaseServerCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                NetworkApi.getInstance().event(event).enqueue(callback);
            }
        });
    }
}
