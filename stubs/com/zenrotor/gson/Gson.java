package com.zenrotor.gson;

/**
 * Gson under the project's own name: wraps a real com.google.gson.Gson 2.10.1 (which is final, so
 * it cannot be extended).
 */
public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
