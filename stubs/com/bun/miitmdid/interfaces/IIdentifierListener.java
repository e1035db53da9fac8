package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's identifier listener, not the real SDK.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
