package com.zenrotor.sdkmaster.utils;

import com.game.sdk.util.ValidateUtil;

/**
 * Phone number checks.
 */
public class HuoPhoneUtil {

    /**
     * A mainland China mobile number: 11 digits starting with 13-19.
     */
    public static boolean isChinaPhoneLegal(String str) {
        return ValidateUtil.isMobileNumber(str);
    }
}
