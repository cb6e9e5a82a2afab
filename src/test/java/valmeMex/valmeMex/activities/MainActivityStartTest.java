/*
 * Tests MainActivity's start-up: the URL the WebView loads, the registered bridge, the
 * mixed-content setting, the intent extras that pick the app and host, and the queue that holds
 * scripts until the page has loaded. The script test runs the main looper on fake time, so the
 * queue's retry timing can be checked without real waiting.
 */
package valmeMex.valmeMex.activities;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import region.Region;
import session.SessionInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M1: MainActivity starts, registers the bridge and loads the web app. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void startLoadsTheCurrentAppAndRegistersTheBridge() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView web = shadowOf(activity.getWebView());
        SessionInfo session = (SessionInfo) activity.currentTarget.session;
        // The expected URL comes from the activity's own buildAppUrl with the session's app id and
        // region, so the test checks which inputs are used, not the URL format.
        assertEquals(activity.buildAppUrl(session.appId, "", false, session.region), web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("JeeneeAndroid"));
        // Pages are never allowed to load insecure content over a secure page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.getWebView().getSettings().getMixedContentMode());
    }

    @Test
    public void appIdAndHostExtrasLoadThatAppOnThatHost() {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra("appid", "0f3c-app").putExtra("ashost", Region.EU.host);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        String loaded = shadowOf(activity.getWebView()).getLastLoadedUrl();
        // The loaded URL has to start with the region's base URL followed directly by its query
        // string.
        assertTrue(loaded, loaded.startsWith(Region.EU.getBaseUrl() + "?"));
        // Requiring & on both sides of from=0f3c-app checks that the extra becomes a complete
        // parameter in the middle of the query.
        assertTrue(loaded, loaded.contains("&from=0f3c-app&"));
    }

    @Test
    public void scriptsRunOnceASlowPageHasLoaded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.evaluateJavascript("first()", null);
        activity.evaluateJavascript("second()", null);
        // 10 s of loading: each script has waited 100 of its 150 retries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The page is flagged as loaded before the retries run out.
        activity.jsLoaded = true;
        // One more 100 ms interval lets both waiting scripts run in queue order, so second() ends
        // up as the last one evaluated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("second()", shadowOf(activity.getWebView()).getLastEvaluatedJavascript());
    }
}
