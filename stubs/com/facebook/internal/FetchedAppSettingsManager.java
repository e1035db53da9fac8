// Stand-in for the Facebook SDK's FetchedAppSettingsManager, not the real SDK.
// getAppSettingsWithoutQuery(appId) = the settings known for that application id, null without an id.
package com.facebook.internal;

public class FetchedAppSettingsManager {
    private FetchedAppSettingsManager() {
    }

    public static FetchedAppSettings getAppSettingsWithoutQuery(String applicationId) {
        return applicationId == null || applicationId.isEmpty() ? null : new FetchedAppSettings();
    }
}
