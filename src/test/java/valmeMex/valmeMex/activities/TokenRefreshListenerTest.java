/*
 * Checks that the bridge's setOnTokenRefreshListener immediately calls the page's template with
 * the token stored under "token" in "notifications_preferences". It also checks that a new token
 * passed to the messaging service's onNewToken reaches the same callback and replaces the stored
 * value. Because the service finishes this work on another thread, the test polls the WebView's
 * last JavaScript and idles the main looper for up to 5 seconds.
 */
package valmeMex.valmeMex.activities;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.auth.SessionManager;
import app.scan.JeeneeAndroidBridge;
import valmeMex.valmeMex.notifications.MyFirebaseMessagingService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J39 setOnTokenRefreshListener: the stored push token, then each new one, reach the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshListenerTest {

    @Test
    public void storedAndRefreshedTokensReachTheCallback() throws Exception {
        // Drops the session manager singleton so it reads the preference written below rather than
        // state from an earlier test.
        SessionManager.instance = null;
        // commit writes synchronously, so the token is stored before MainActivity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("notifications_preferences", Context.MODE_PRIVATE)
                .edit().putString("token", "stored-token").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.jsLoaded = true;
        ShadowWebView web = shadowOf(activity.getWebView());
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) web.getJavascriptInterface("JeeneeAndroid");

        // The stored token fills {0} at once, without any refresh.
        bridge.setOnTokenRefreshListener("onToken('{0}')");
        assertEquals("onToken('stored-token')", web.getLastEvaluatedJavascript());

        // The push service stores a new token on its queue's worker thread
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("new-token");
        long end = SystemClock.uptimeMillis() + 5000;
        // Stops as soon as the new token's call is seen, or after 5 s, with the final assertion
        // reporting a timeout.
        while (!"onToken('new-token')".equals(web.getLastEvaluatedJavascript()) && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("onToken('new-token')", web.getLastEvaluatedJavascript());
        // The new token must also replace the stored one, so a later listener would start from it.
        assertEquals("new-token", activity.getSharedPreferences("notifications_preferences", Context.MODE_PRIVATE)
                .getString("token", null));
    }
}
