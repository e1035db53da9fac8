/*
 * A lazily created singleton that shares one Gson instance.
 */
package com.zenrotor.sdkmaster.utils;

import com.google.gson.Gson;

/**
 * Holds the one Gson used to read server answers.
 */
public class JsonHolder {

    private final Gson gson = new Gson();

    private JsonHolder() {
    }

    /**
     * The holder class delays creating the instance until the first getInstance call.
     */
    private static class SingletonHolder {
        private static final JsonHolder instance = new JsonHolder();
    }

    public static JsonHolder getInstance() {
        return SingletonHolder.instance;
    }

    public Gson getJsonParser() {
        return gson;
    }
}
