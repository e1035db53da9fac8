/*
 * Rewrites form POST requests so they carry a timestamp and a signature, and passes every other
 * method or body type through unchanged. intercept copies the fields into a sorted map, then
 * rebuilds the form in that sorted order while building the plain text, and hashes that text with
 * md5. The rebuilt body replaces the original in the request that goes on.
 */
package com.zenrotor.sdkmaster.model;

import com.game.sdk.SdkNativeConstant;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every form POST: adds "timestamp" (ms) and "sign", the lowercase hex MD5 of all other
 * fields sorted by name as "k=v" joined with "&amp;" (values decoded), followed by
 * "&amp;key=" + the client key.
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!"POST".equals(request.method()) || !(request.body() instanceof FormBody)) {
            return chain.proceed(request);
        }
        FormBody body = (FormBody) request.body();
        // TreeMap keeps the names sorted, and a repeated name keeps only its last value, so
        // duplicate fields collapse in both the signed text and the rebuilt body.
        Map<String, String> fields = new TreeMap<>();
        for (int i = 0; i < body.size(); i++) {
            fields.put(body.name(i), body.value(i));
        }
        // An incoming sign is dropped so it is neither hashed nor sent twice; the timestamp put
        // next overwrites any timestamp the caller supplied.
        fields.remove("sign");
        fields.put("timestamp", String.valueOf(System.currentTimeMillis()));

        FormBody.Builder signed = new FormBody.Builder();
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            signed.add(field.getKey(), field.getValue());
            // The first pair gets no leading "&": fields {a=1, b=2} give "a=1&b=2" before the key
            // part is appended.
            plain.append(plain.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        plain.append("&key=").append(SdkNativeConstant.clientKey);
        signed.add("sign", md5(plain.toString()));
        return chain.proceed(request.newBuilder().post(signed.build()).build());
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and prints negative bytes unsigned, so a 0x0a
                // byte becomes "0a" and the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
