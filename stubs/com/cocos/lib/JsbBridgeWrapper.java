package com.cocos.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Stand-in for the Cocos engine's JsbBridgeWrapper, not the real engine. Keeps the script-event
 * listeners the game registers, logs each event dispatched to the script and hands it to the sink
 * set by the host run or tests.
 */
public class JsbBridgeWrapper {
    private static final String TAG = "JsbBridgeWrapper";
    private static final JsbBridgeWrapper INSTANCE = new JsbBridgeWrapper();
    private static volatile BiConsumer<String, String> eventSink;

    private final Map<String, List<OnScriptEventListener>> listeners = new HashMap<>();

    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }

    public static JsbBridgeWrapper getInstance() {
        return INSTANCE;
    }

    /** Where dispatched events go: the host run or a test. */
    public static void setEventSink(BiConsumer<String, String> sink) {
        eventSink = sink;
    }

    public synchronized void addScriptEventListener(String eventName, OnScriptEventListener listener) {
        listeners.computeIfAbsent(eventName, k -> new ArrayList<>()).add(listener);
    }

    public synchronized void removeScriptEventListener(String eventName, OnScriptEventListener listener) {
        List<OnScriptEventListener> list = listeners.get(eventName);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Native to script: logs the event and hands it to the sink. */
    public void dispatchEventToScript(String eventName, String arg) {
        Log.i(TAG, "dispatchEventToScript " + eventName + " " + arg);
        BiConsumer<String, String> sink = eventSink;
        if (sink != null) {
            sink.accept(eventName, arg);
        }
    }

    /** Script to native: the host calls the listeners registered for the event. */
    public void dispatchScriptEvent(String eventName, String arg) {
        List<OnScriptEventListener> list;
        synchronized (this) {
            list = new ArrayList<>(listeners.getOrDefault(eventName, new ArrayList<>()));
        }
        Log.i(TAG, "dispatchScriptEvent " + eventName + " " + arg + " to " + list.size() + " listener(s)");
        for (OnScriptEventListener listener : list) {
            listener.onScriptEvent(arg);
        }
    }
}
