package com.zenrotor.sdkmaster.model;

/**
 * The floating toolbar settings of a login answer (kept, not read by the code).
 */
public class FloatInfo {
}
