package com.game.sdk.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class ValidateUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for a mainland China mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobileNumber(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }
}
