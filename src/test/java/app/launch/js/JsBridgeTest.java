package app.launch.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.google.gson.JsonParser;
import com.zenrotor.sdkmaster.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkmaster.ui.activity.MasterActivity;
import com.zenrotor.sdkweb.view.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Driver;
import sdkserver.SdkServer;

/**
 * Calls from the user-center page through JsBridge: title, token, saved content, clipboard,
 * orientation, installed-app check, hint, account switch, closing the page and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void webPageCalls() {
        Driver d = new Driver(null);
        SdkServer server = Driver.server();
        Activity game = d.front();
        String login = d.signUp("web01", "secret123");
        String token = JsonParser.parseString(login).getAsJsonObject().get("token").getAsString();
        d.settle(1500);
        d.tap("SDK");
        d.tap("用户中心");
        FloatMenuWebActivity page = (FloatMenuWebActivity) d.front();

        d.js("setTitle", "{\"title\":\"Mine\"}");
        TitleView title = page.getTitleView();
        assertEquals("Mine", title.getText().toString());
        d.js("setTitleVisibility", "{\"type\":0}");
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(token, d.js("getToken"));
        // asking whether a method is there neither calls it nor misses one that takes no argument
        assertEquals("1", d.js("isSupportMethod", "{\"methodName\":\"setToken\"}"));
        assertEquals("1", d.js("isSupportMethod", "{\"methodName\":\"getToken\"}"));
        assertEquals("0", d.js("isSupportMethod", "{\"methodName\":\"noSuchMethod\"}"));
        assertEquals(token, d.js("getToken"));

        d.js("saveContent", "{\"key\":\"k1\",\"value\":\"v1\"}");
        assertEquals("v1", d.js("getContent", "{\"key\":\"k1\"}"));
        assertEquals("", d.js("getContent", "{\"key\":\"other\"}"));
        d.js("copyString", "{\"content\":\"gift-code\"}");
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift-code", cm.getPrimaryClip().getItemAt(0).getText().toString());

        d.js("setScreenOrientation", "{\"orientation\":2}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        d.js("setScreenOrientation", "{\"orientation\":1}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertEquals(1, d.js("isInstallApplication", "{\"packageName\":\"com.cocos.game\"}"));
        assertEquals(0, d.js("isInstallApplication", "{\"packageName\":\"com.other.app\"}"));
        assertEquals(-1, d.js("isInstallApplication", "not json"));
        d.js("showHint", "{\"hint\":\"saved\"}");
        assertEquals("saved", d.toasts.get(d.toasts.size() - 1));

        d.js("closeWeb");
        assertTrue(d.front() == game);

        // switching account from the page (a second session of the same player): the game gets the
        // token switched to, and the page closes
        server.sessions.put("tk-switched", "web01");
        d.tap("SDK");
        d.tap("用户中心");
        String memId = JsonParser.parseString(login).getAsJsonObject().get("accountId").getAsString().substring(3);
        d.js("selectAccountLogin", memId, "tk-switched");
        assertEquals("tk-switched", JsonParser.parseString(d.waitFor("sdkLoginSuccess", 3000)).getAsJsonObject().get("token").getAsString());
        assertTrue(d.front() == game);
        d.settle(600);

        // logout from the page: the server session ends, the toolbar goes, the login screen shows
        d.tap("SDK");
        d.tap("用户中心");
        d.js("logout");
        d.settle(500);
        assertFalse(server.sessions.containsKey("tk-switched"));
        assertTrue(d.front() instanceof MasterActivity);
    }
}
