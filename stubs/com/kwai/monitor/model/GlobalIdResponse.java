package com.kwai.monitor.model;

/**
 * Stand-in for the Kwai Turbo SDK's global-id answer, not the real SDK.
 */
public class GlobalIdResponse {
    public String errorMsg;
    public Data data;

    public static class Data {
        public boolean registered;
        public String globalId;
    }
}
