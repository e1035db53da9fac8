package events.bus.core;

import android.util.Log;

/**
 * The SDK's in-process event bus; events are posted on the caller's thread.
 */
public class EventDispatcher {
    private static final EventDispatcher DEFAULT = new EventDispatcher();

    public static EventDispatcher getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        Log.d("EventDispatcher", "post " + event.getClass().getSimpleName());
    }
}
