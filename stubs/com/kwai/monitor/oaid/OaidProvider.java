package com.kwai.monitor.oaid;

import com.kwai.monitor.event.SdkState;
import com.kwai.monitor.log.TurboConfig;

/**
 * Stand-in for the Kwai Turbo SDK's OAID provider, not the real SDK: asks the OAIDProxy given in
 * the TurboConfig.
 */
public final class OaidProvider {
    private OaidProvider() {
    }

    public static String getOAID() {
        TurboConfig config = SdkState.getConfig();
        return config == null || config.getOAIDProxy() == null ? null : config.getOAIDProxy().getOAID();
    }
}
