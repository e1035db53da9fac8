package host;

import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/**
 * The host run's session inside Robolectric: reads the script named by the system property
 * host.script and plays it line by line. Lines:
 *   SdkInit | SdkLogin | SdkLog ["ONLINE","RoleId","7"] | StartPayment ["coin1","o-1","Coins","0.99"] ...
 *   type ID TEXT      type TEXT into the view with id name ID
 *   tap ID_OR_TEXT    tap the view with that id name, or showing that text
 *   back              press back
 *   signin ok ID NAME TOKEN | signin cancel    answer the sign-in page asked for
 *   js METHOD [ARG...]   call the web page's JsBridge
 *   wait EVENT [MS]   wait for a script event      sleep MS   let MS milliseconds pass
 *   server FIELD      print a field of the SDK server stand-in's state
 * Screens are saved as PNGs under host.shots (default host-out/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HostSession {

    @Test
    public void run() throws Exception {
        File script = new File(System.getProperty("host.script"));
        Driver d = new Driver(new File(System.getProperty("host.shots", "host-out")));
        for (String line : Files.readAllLines(script.toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 2);
            String rest = w.length > 1 ? w[1] : "";
            String[] a = rest.split("\\s+");
            switch (w[0]) {
                case "type":
                    d.type(a[0], rest.substring(a[0].length()).trim());
                    break;
                case "tap":
                    d.tap(rest);
                    break;
                case "back":
                    d.back();
                    break;
                case "signin":
                    d.signIn(a[0].equals("ok"), a.length > 1 ? a[1] : null, a.length > 2 ? a[2] : null,
                            a.length > 3 ? a[3] : null);
                    break;
                case "js":
                    Object r = d.js(a[0], rest.isEmpty() || a.length == 1 ? new String[0]
                            : rest.substring(a[0].length()).trim().split("\\s+(?=[{\"\\d])"));
                    System.out.println("js result: " + r);
                    break;
                case "wait":
                    String arg = d.waitFor(a[0], a.length > 1 ? Long.parseLong(a[1]) : 15000);
                    assertNotNull("no " + a[0], arg);
                    break;
                case "sleep":
                    d.settle(Long.parseLong(a[0]));
                    break;
                case "server":
                    System.out.println("server " + a[0] + ": " + new Gson().toJson(
                            Driver.server().getClass().getField(a[0]).get(Driver.server())));
                    break;
                default:
                    d.call(w[0], rest.isEmpty() ? "" : rest);
            }
        }
        d.settle(500);
    }
}
