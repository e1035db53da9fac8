package com.zenrotor.gamesdk;

/**
 * The SDK's shared state flags.
 */
public class SdkState {
    /** True once a login has been reported to the game. */
    public static boolean loggedIn;
    /** Cleared when a login flow ends. */
    public static boolean loginInProgress;
    /** While on, the login screen ignores back and a stored fast-login token is used. */
    public static boolean forceLoginMode;
}
