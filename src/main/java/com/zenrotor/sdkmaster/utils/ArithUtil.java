package com.zenrotor.sdkmaster.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for prices, e.g. mul(30, 0.95f) gives 28.5 and not 28.499999.
 */
public class ArithUtil {

    public static double mul(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
}
