/*
 * Verifies that data pushes handed to MyFirebaseMessagingService reach the page callback
 * registered on the JeeneeAndroid bridge. It covers a push that arrives before the listener is set
 * and one that arrives after. The last evaluated script is parsed back into JSON to read the
 * pushed value. DownloadQueueHolder.instance is cleared first so the run does not start from a
 * static instance left by an earlier test.
 */
package valmeMex.valmeMex.activities;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.auth.DownloadQueueHolder;
import app.scan.JeeneeAndroidBridge;
import valmeMex.valmeMex.notifications.MyFirebaseMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13 setDataNotificationListener: each data push from the push service reaches the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class DataNotificationListenerTest {

    /**
     * Builds a push whose data map holds one key/value pair. The builder needs a destination
     * address, but its value plays no part in the assertions.
     */
    private static RemoteMessage dataPush(String key, String value) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").addData(key, value).build();
    }

    /**
     * Cuts the 7-character "onData(" prefix and the trailing ")" and parses the rest as JSON. For
     * example, onData({"order":"17"}) leaves {"order":"17"}.
     */
    private static JSONObject argument(String script) throws Exception {
        assertTrue(script, script.startsWith("onData(") && script.endsWith(")"));
        return new JSONObject(script.substring(7, script.length() - 1));
    }

    @Test
    public void pushesBeforeAndAfterTheListenerReachTheCallback() throws Exception {
        DownloadQueueHolder.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.jsLoaded = true;
        ShadowWebView web = shadowOf(activity.getWebView());
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) web.getJavascriptInterface("JeeneeAndroid");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // Received before the page listens: queued, then handed over when the listener is set
        service.onMessageReceived(dataPush("order", "17"));
        // Setting the listener is expected to hand over the queued push at once, so the last
        // script already carries order 17 without another push.
        bridge.setDataNotificationListener("onData({0})");
        assertEquals("17", argument(web.getLastEvaluatedJavascript()).getString("order"));

        // Received while the page listens: straight to the callback
        service.onMessageReceived(dataPush("order", "18"));
        // The second push must replace the first as the last evaluated script, which shows it was
        // delivered directly.
        assertEquals("18", argument(web.getLastEvaluatedJavascript()).getString("order"));
    }
}
