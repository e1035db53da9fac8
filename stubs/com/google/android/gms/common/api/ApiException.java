// Stand-in for Google Play services' ApiException, not the real SDK.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;
    private final String statusMessage;

    public ApiException(int statusCode, String statusMessage) {
        super(statusCode + ": " + statusMessage);
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * A string here; the real getStatus returns a Status object.
     */
    public String getStatus() {
        return "Status{statusCode=" + statusCode + ", message=" + statusMessage + "}";
    }
}
