package com.zenrotor.sdkmaster.model;

/**
 * Channel and sub-channel sent with every request.
 */
public class Agent {
    public String ch;
    public String sub_ch;
}
