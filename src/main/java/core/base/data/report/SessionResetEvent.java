package core.base.data.report;

/**
 * Posted on the event bus when the SDK drops the current session (back to the login flow).
 */
public class SessionResetEvent {
    public final long time = System.currentTimeMillis();
}
