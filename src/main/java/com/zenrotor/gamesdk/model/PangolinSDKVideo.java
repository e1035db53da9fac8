package com.zenrotor.gamesdk.model;

/**
 * A rewarded video request (its fields are not read by the code).
 */
public class PangolinSDKVideo {
}
