package com.kwai.monitor.network;

import com.kwai.monitor.model.GlobalIdResponse;
import com.kwai.monitor.util.Logger2;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Kwai Turbo SDK's network client, not the real SDK. Nothing goes to the network:
 * registration is answered here with a generated global id, and events are recorded and logged.
 */
public final class NetworkClient {
    private static final String TAG = "TurboLog";
    private static final NetworkClient INSTANCE = new NetworkClient();

    /** Every event given to sendEvent, for tests: "eventId {values}". */
    public static final List<String> SENT_EVENTS = new CopyOnWriteArrayList<>();

    private NetworkClient() {
    }

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    /** Answers the global-id request: registered, with a new global id. */
    public void request(String url, ResponseCallback callback) {
        GlobalIdResponse response = new GlobalIdResponse();
        response.data = new GlobalIdResponse.Data();
        response.data.registered = true;
        response.data.globalId = UUID.randomUUID().toString();
        Logger2.debug(TAG, "request " + url + " -> globalId " + response.data.globalId);
        callback.onResponse(response);
    }

    /** Records and logs one event; -1 / null mark the value slots not used. */
    public void sendEvent(String url, String eventId, double doubleValue, long longValue,
                          String stringValue, int intValue, JSONObject json) {
        StringBuilder values = new StringBuilder();
        if (doubleValue != -1) values.append(" double=").append(doubleValue);
        if (longValue != -1) values.append(" long=").append(longValue);
        if (stringValue != null) values.append(" string=").append(stringValue);
        if (intValue != -1) values.append(" int=").append(intValue);
        if (json != null) values.append(" json=").append(json);
        String event = eventId + values;
        SENT_EVENTS.add(event);
        Logger2.info(TAG, "sendEvent " + event);
    }
}
