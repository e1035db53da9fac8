package core.base.data;

import java.util.List;

/**
 * Values of the current session as the startup answer and role reports leave them. The user
 * token itself is kept in {@link base.sdk.config.SdkConfig#token}.
 */
public class SdkSession {
    /** The token the startup answer carried. */
    public static String userToken;
    /** The third-party logins the startup answer offers. */
    public static List<String> oauthList;
    /** The last role reported, as JSON. */
    public static String roleJson;
}
