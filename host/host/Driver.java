package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cocos.game.AppActivity;
import com.cocos.lib.JsbBridgeWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

/**
 * Plays the Cocos engine and the player around the SDK inside Robolectric: game calls go in as
 * script events, replies come back through JsbBridgeWrapper's sink; activities the SDK starts
 * are brought up, and each new screen is printed and saved as a PNG when a folder is given.
 */
public class Driver {

    private static SdkServer server;

    public final List<String> events = new ArrayList<>();
    public final List<String> toasts = new ArrayList<>();
    /** Started intents that no activity of the app answers (installer, browser, ...). */
    public final List<Intent> intents = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File shots;
    private int toastCount;
    private Object lastScreen;
    private int screenNo;

    /** Starts (once) the SDK server stand-in and points the SDK's settings at it. */
    public static SdkServer server() {
        if (server == null) {
            try {
                server = SdkServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("zenrotor.server_url", server.url());
            System.setProperty("zenrotor.report_url", server.url());
        }
        return server;
    }

    public Driver(File shots) {
        this.shots = shots;
        server();
        JsbBridgeWrapper.setEventSink((name, arg) -> {
            synchronized (events) {
                events.add(name + " " + arg);
            }
            System.out.println("event: " + name + " " + arg);
        });
        stack.add(Robolectric.buildActivity(AppActivity.class).setup());
        settle(100);
    }

    public Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Starts the SDK and signs a new player up on the login screen's quick register page; returns
     * the sdkLoginSuccess event's argument, or null.
     */
    public String signUp(String account, String password) {
        call("SdkInit", "");
        if (waitFor("sdkInitFinish", 15000) == null) {
            return null;
        }
        call("SdkLogin", "");
        tap("yl_checkbox");
        tap("user_login_btn_account");
        type("quick_register_act_EditText", account);
        type("quick_register_pwd_EditText", password);
        tap("quick_register_register_Btn");
        return waitFor("sdkLoginSuccess", 8000);
    }

    /** A game call, as the engine hands it to the listener registered under that name. */
    public void call(String name, String arg) {
        JsbBridgeWrapper.getInstance().dispatchScriptEvent(name, arg);
        settle(300);
    }

    /** Runs the main looper for ms milliseconds of real time, letting network replies in. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            pump();
        } while (System.currentTimeMillis() < end);
    }

    /** Waits up to ms for an event named name; returns its argument, or null. */
    public String waitFor(String name, long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            synchronized (events) {
                for (String e : events) {
                    if (e.startsWith(name + " ")) {
                        events.remove(e);
                        return e.substring(name.length() + 1);
                    }
                }
            }
            pump();
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private void pump() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        step();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Brings up started activities, drops finished ones, reports toasts and new screens. */
    private void step() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            launch(next);
        }
        for (int i = stack.size() - 1; i > 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).pause().stop().destroy();
            }
        }
        while (ShadowToast.shownToastCount() > toastCount) {
            toastCount++;
            String text = ShadowToast.getTextOfLatestToast();
            toasts.add(text);
            System.out.println("toast: " + text);
        }
        Object screen = screenKey();
        if (screen != lastScreen) {
            lastScreen = screen;
            String name = screenName();
            System.out.println("screen: " + name);
            snapshot(++screenNo + "-" + name.replaceAll("[^A-Za-z0-9_.-]", "_"));
        }
    }

    private void launch(Intent intent) {
        try {
            Class<?> cls = intent.getComponent() == null ? null
                    : Class.forName(intent.getComponent().getClassName());
            if (cls != null && Activity.class.isAssignableFrom(cls)) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> a = (Class<? extends Activity>) cls;
                stack.add(Robolectric.buildActivity(a, intent).setup());
                return;
            }
        } catch (ClassNotFoundException ignored) {
        }
        intents.add(intent);
        System.out.println("intent: " + intent);
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : front().getWindow().getDecorView();
    }

    private Object screenKey() {
        Dialog d = dialog();
        if (d != null) {
            return d;
        }
        View content = front().findViewById(android.R.id.content);
        View top = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                ? ((ViewGroup) content).getChildAt(((ViewGroup) content).getChildCount() - 1) : content;
        return top;
    }

    private String screenName() {
        Dialog d = dialog();
        Object key = screenKey();
        return front().getClass().getSimpleName() + (d != null ? "-dialog"
                : key == null ? "" : "-" + key.getClass().getSimpleName());
    }

    /** Saves the screen in front (a dialog if one shows) as NAME.png. */
    public void snapshot(String name) {
        if (shots == null) {
            return;
        }
        View v = root();
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return;
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        shots.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(shots, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            System.out.println("snapshot failed: " + e);
        }
    }

    /** The view with this id name, or else the first text view showing this text. */
    public View find(String idOrText) {
        View root = root();
        int id = front().getResources().getIdentifier(idOrText, "id", front().getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null && id != 0 && dialog() != null) {
            v = front().findViewById(id);
        }
        return v != null ? v : byText(root, idOrText);
    }

    private View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View need(String idOrText) {
        View v = find(idOrText);
        if (v == null) {
            throw new IllegalStateException("no view " + idOrText + " on " + screenName());
        }
        return v;
    }

    public void type(String id, String text) {
        ((EditText) need(id)).setText(text);
        settle(50);
    }

    public void tap(String idOrText) {
        View v = need(idOrText);
        if (!v.performClick()) {
            v.callOnClick();
        }
        settle(300);
    }

    public void back() {
        Dialog d = dialog();
        if (d != null) {
            d.onBackPressed();
        } else {
            front().onBackPressed();
        }
        settle(100);
    }

    /**
     * Answers the sign-in page that the SDK asked for (Google or Facebook), as the player finishing
     * or leaving it: OK with the user's id, name and token, or CANCELED. The SDK starts those pages
     * from the game's activity, which hands the result on to SdkAgent.onActivityResult.
     */
    public void signIn(boolean ok, String id, String name, String token) {
        Intent data = new Intent();
        if (ok) {
            data.putExtra("id", id).putExtra("name", name).putExtra("token", token)
                    .putExtra("email", id + "@mail.example");
        }
        ShadowActivity game = shadowOf(stack.get(0).get());
        ShadowActivity.IntentForResult asked;
        do {
            asked = game.getNextStartedActivityForResult();
        } while (asked != null && asked.requestCode < 0);
        if (asked == null) {
            throw new IllegalStateException("no sign-in page was asked for");
        }
        game.receiveResult(asked.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        settle(300);
    }

    /** Calls a JsBridge method as the web page in front would, with string arguments. */
    public Object js(String method, String... args) {
        WebView web = findWeb(front().getWindow().getDecorView());
        Object bridge = shadowOf(web).getJavascriptInterface("JsBridge");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = m.getParameterTypes()[i] == int.class ? Integer.parseInt(args[i]) : args[i];
                }
                try {
                    Object result = m.invoke(bridge, values);
                    settle(300);
                    return result;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("JsBridge has no " + method + "/" + args.length);
    }

    private WebView findWeb(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
