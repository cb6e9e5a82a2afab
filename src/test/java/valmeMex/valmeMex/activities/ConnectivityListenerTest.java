/*
 * Checks, under Robolectric, that connectivity changes made on the shadow ConnectivityManager
 * after MainActivity starts reach the page callback registered through the JeeneeAndroid bridge.
 * The expected order is true first, then false. The test starts offline, so the switch to online
 * is a real change. It then polls the shadow WebView for the last evaluated script, because the
 * change is only picked up on a later check.
 */
package valmeMex.valmeMex.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import app.scan.JeeneeAndroidBridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J40 setOnNetworkConnectivityChangedListener: the monitor started with MainActivity checks the
 * connection every 10 s and tells the page each change.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityListenerTest {

    /**
     * Polls for up to 15 000 ms. Each round sleeps 50 ms and then idles the main looper so posted
     * main-thread work can run. If the deadline passes, the final assertion reports the last
     * script seen.
     */
    private static void waitForScript(ShadowWebView web, String script) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!script.equals(web.getLastEvaluatedJavascript()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(script, web.getLastEvaluatedJavascript());
    }

    @Test
    public void eachConnectivityChangeReachesTheCallback() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadowConnectivity = shadowOf(connectivity);
        // The default active network is saved as the online state before it is replaced, so the
        // test can switch back to it later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // Going offline before the activity is built makes the first switch to online a change the
        // monitor can report.
        shadowConnectivity.setActiveNetworkInfo(offline);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No page actually loads in this test, so the loaded flag is set directly before the
        // listener is registered.
        activity.jsLoaded = true;
        ShadowWebView web = shadowOf(activity.getWebView());
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) web.getJavascriptInterface("JeeneeAndroid");
        // The connectivity state fills {0}, giving onConnectivity(true) or onConnectivity(false)
        // as asserted below.
        bridge.setOnNetworkConnectivityChangedListener("onConnectivity({0})");

        shadowConnectivity.setActiveNetworkInfo(online);
        waitForScript(web, "onConnectivity(true)");
        shadowConnectivity.setActiveNetworkInfo(offline);
        waitForScript(web, "onConnectivity(false)");
    }
}
