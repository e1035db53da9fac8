// Stand-in for Google Play services' GoogleApiClient, not the real SDK (only held as a field type).
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
