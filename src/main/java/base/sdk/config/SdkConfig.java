package base.sdk.config;

/**
 * Session-wide values sent with every request.
 */
public class SdkConfig {
    public static final String sdkVersion = "1.0.7";
    /**
     * The logged-in user's token: the one token every request carries. Empty, not null, when
     * logged out, since request field maps may not hold null values.
     */
    public static String token = "";
}
