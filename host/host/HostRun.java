package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The host run: starts Robolectric as the Android host and plays the script given as the first
 * argument (see HostSession), printing every script event, toast and new screen.
 */
public class HostRun {

    public static void main(String[] args) {
        System.setProperty("host.script", args[0]);
        Result result = new JUnitCore().run(Request.method(HostSession.class, "run"));
        for (Failure f : result.getFailures()) {
            System.out.println("host run stopped: " + f.getMessage());
            f.getException().printStackTrace(System.out);
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
