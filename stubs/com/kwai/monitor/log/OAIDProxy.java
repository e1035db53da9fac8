package com.kwai.monitor.log;

/**
 * Stand-in for the Kwai Turbo SDK's OAID proxy, not the real SDK: the game supplies the OAID.
 */
public interface OAIDProxy {
    String getOAID();
}
