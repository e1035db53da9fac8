// Stand-in for the Facebook SDK's FetchedAppSettings, not the real SDK.
package com.facebook.internal;

public class FetchedAppSettings {
    FetchedAppSettings() {
    }
}
