package sdk.common.event.center;

import android.util.Log;

/**
 * Named SDK events (e.g. a fast login starting), posted on the caller's thread.
 */
public class EventCenter {
    public static final String FAST_LOGIN = "fast_login";
    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void post(String event, Object data) {
        Log.d("EventCenter", "post " + event + " " + data);
    }
}
