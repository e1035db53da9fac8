/*
 * Wraps the coupon list of a server answer; getList returns null when the answer had no list.
 */
package com.zenrotor.sdkmaster.model;

import java.util.List;

/**
 * The user's coupon list.
 */
public class JuanList {
    private List<JuanDetails> list;

    public List<JuanDetails> getList() {
        return list;
    }
}
