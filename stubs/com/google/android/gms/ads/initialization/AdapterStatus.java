// Stand-in for Google Mobile Ads' AdapterStatus, not the real SDK.
package com.google.android.gms.ads.initialization;

/**
 * A class built directly here; the real AdapterStatus is an interface.
 */
public class AdapterStatus {
    public enum State { NOT_READY, READY }

    private final State state;
    private final int latency;
    private final String description;

    public AdapterStatus(State state, int latency, String description) {
        this.state = state;
        this.latency = latency;
        this.description = description;
    }

    public State getInitializationState() {
        return state;
    }

    public int getLatency() {
        return latency;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return state + " (" + description + ", " + latency + " ms)";
    }
}
