package com.zenrotor.sdkmaster.model;

/**
 * The notice of a login or logout answer (kept, not read by the code).
 */
public class Notice {
}
