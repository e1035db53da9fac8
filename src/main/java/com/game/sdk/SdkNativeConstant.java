package com.game.sdk;

/**
 * The SDK's configuration values, filled by {@link SdkNativeManager} from sdk_config.properties.
 * The defaults are the asset's defaults.
 */
public class SdkNativeConstant {
    public static String appId = "1001";
    public static String clientId = "1";
    public static String clientKey = "test-client-key";
    public static String packageName = "";
    public static String subChannel = "";
    /** Base URL of the SDK server, ending in "/". */
    public static String serverUrl = "https://sdk-host.example/";
    /** Base URL of the report server (HttpClientUtils' copy* reports), ending in "/". */
    public static String reportUrl = "https://report.example/";
}
