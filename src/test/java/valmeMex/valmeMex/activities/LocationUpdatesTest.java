/*
 * Tests the bridge's startLocationUpdates and stopLocationUpdates against the shadow
 * LocationManager. A request registers one GPS listener with the given interval, and each
 * simulated fix becomes a JSON object passed to the page callback. After stopping, no listener
 * remains and further fixes change nothing. Permission paths are covered too: a denied location
 * request reports an error object through the same callback, and a permission callback may ask
 * again under the same request code. The main looper is idled after each step so posted
 * main-thread work has run before the assertions.
 */
package valmeMex.valmeMex.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowWebView;

import app.bridge.LocationUpdatesManager;
import app.scan.JeeneeAndroidBridge;
import app.scan.LocationPermissionCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34 startLocationUpdates / stopLocationUpdates: fixes from the platform LocationManager reach the page. */
@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesTest {

    /**
     * Cuts the 7-character onFix(' prefix and the 2-character ') suffix. The payload sits inside
     * single quotes, so it is JSON carried inside a JavaScript string literal.
     */
    private static JSONObject argument(String script) throws Exception {
        assertTrue(script, script.startsWith("onFix('") && script.endsWith("')"));
        return new JSONObject(script.substring(7, script.length() - 2));
    }

    /**
     * The elapsed-realtime stamp is given in seconds and scaled to nanoseconds, so 100 becomes 100
     * 000 000 000 ns. The fixes below use rising stamps of 100, 105 and 110 s.
     */
    private static Location fix(double latitude, double longitude, long elapsedSeconds) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setElapsedRealtimeNanos(elapsedSeconds * 1_000_000_000L);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void fixesReachTheCallbackUntilStopped() throws Exception {
        // Clears the static manager so updates start from a fresh instance and not one kept from
        // an earlier test.
        LocationUpdatesManager.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission is granted before the request, so the update path runs rather than the
        // permission request path.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.jsLoaded = true;
        ShadowWebView web = shadowOf(activity.getWebView());
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) web.getJavascriptInterface("JeeneeAndroid");
        ShadowLocationManager locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));

        // Every 2 s, at most every 1 s, high accuracy (3 → priority 100, the GPS provider)
        bridge.startLocationUpdates("onFix({0})", 2, 1, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        // The requested interval of 2 s is expected on the request as 2000 ms.
        assertEquals(2000L, locations.getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());

        locations.simulateLocation(fix(48.85, 2.35, 100));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject first = argument(web.getLastEvaluatedJavascript());
        assertEquals(48.85, first.getDouble("latitude"), 1e-9);
        assertEquals(2.35, first.getDouble("longitude"), 1e-9);
        assertEquals(5.0, first.getDouble("accuracy"), 1e-9);

        // A second fix 5 s later must also arrive, which shows the listener stays registered after
        // the first delivery.
        locations.simulateLocation(fix(48.86, 2.36, 105));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48.86, argument(web.getLastEvaluatedJavascript()).getDouble("latitude"), 1e-9);

        bridge.stopLocationUpdates();
        shadowOf(Looper.getMainLooper()).idle();
        // After stopping, no listener is left on any provider, so the fix simulated next must
        // leave the last evaluated script unchanged.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        String last = web.getLastEvaluatedJavascript();
        locations.simulateLocation(fix(1, 1, 110));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(last, web.getLastEvaluatedJavascript());
    }

    @Test
    public void deniedPermissionReportsTheError() {
        // No notification request at start, so the location request is the one the system answers
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.jsLoaded = true;
        ShadowWebView web = shadowOf(activity.getWebView());
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) web.getJavascriptInterface("JeeneeAndroid");

        bridge.startLocationUpdates("onFix({0})");
        // 200 is the request code the location request is expected to use; the test answers that
        // code directly on the next line.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED; the denial is expected to reach the callback as
        // an error object.
        activity.onRequestPermissionsResult(200, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {-1});
        assertEquals("onFix('{\"error\":\"Location permission denied\"}')", web.getLastEvaluatedJavascript());
        // reportError sends its message to the same callback. The apostrophe comes out escaped as
        // \' so it cannot close the single-quoted JavaScript string.
        MainActivity.reportError(activity, "Can't locate");
        assertEquals("onFix('{\"error\":\"Can\\'t locate\"}')", web.getLastEvaluatedJavascript());
    }

    /** A permission callback that asks again on denial can use its own request code again. */
    @Test
    public void aCallbackCanAskAgainUnderItsOwnRequestCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) shadowOf(activity.getWebView()).getJavascriptInterface("JeeneeAndroid");
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        LocationPermissionCallback retry = new LocationPermissionCallback(bridge);
        // The first answer (-1, denied) makes the lambda request again under code 200, this time
        // with retry as the callback. The second answer (0, granted) reaches retry, which should
        // start updates and register exactly one listener.
        activity.requestPermissionsWithCallback(location, 200, result -> activity.requestPermissionsWithCallback(location, 200, retry));
        answer(activity, location, -1);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answer(activity, location, 0);
        ShadowLocationManager locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        assertEquals(1, locations.getLocationUpdateListeners().size());
    }

    /** The system's answer to the last permission request. */
    private static void answer(MainActivity activity, String[] permissions, int result) {
        // The permission dialog is an activity started for result, so the answer is delivered
        // through receiveResult with the platform's extra names for permissions and results.
        // Idling afterwards lets the resulting callbacks run.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result}));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
