/*
 * Runs MyFirebaseMessagingService under Robolectric. A message with notification fields becomes a
 * shown notification whose tap Intent opens MainActivity at the app URL built from the message's
 * data. A data-only message shows nothing and is handed to the page once it registers a data
 * listener. A new token is saved in preferences and passed to a registered refresh listener.
 */
package valmeMex.valmeMex.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import app.auth.DownloadQueueHolder;
import app.auth.SessionManager;
import app.scan.JeeneeAndroidBridge;
import region.Region;
import valmeMex.valmeMex.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1-F2: push messages and token refreshes reaching the notification bar and the page. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private MyFirebaseMessagingService service;

    @Before
    public void startService() {
        // These static instances outlive a test, so nulling them makes each test build fresh ones.
        DownloadQueueHolder.instance = null;
        SessionManager.instance = null;
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /** The page's bridge, once the page has said its script is loaded. */
    private static JeeneeAndroidBridge bridge(MainActivity main) {
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) shadowOf(main.getWebView()).getJavascriptInterface("JeeneeAndroid");
        // onJavaScriptLoaded is called before returning, so the bridge treats the page as ready
        // before any listener is set.
        bridge.onJavaScriptLoaded();
        return bridge;
    }

    @Test
    public void notificationMessageShowsANotificationWhoseTapOpensTheApp() {
        // The gcm.n entries give the message a title and body as a notification, while appGuid,
        // name, ashost and hashState are plain data that decide where the tap leads.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Order ready").addData("gcm.n.body", "Order 12 is ready")
                .addData("appGuid", "0f3c-app").addData("name", "DEEP_LINK")
                .addData("ashost", Region.EU.host).addData("hashState", "#view=Orders").build());

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Order ready", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("isNotification", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Launching MainActivity with the saved tap Intent must load exactly the URL buildAppUrl
        // gives for that app id, that hash state and the EU region whose host the message carried.
        assertEquals(main.buildAppUrl("0f3c-app", "#view=Orders", false, Region.EU),
                shadowOf(main.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void dataMessageWaitsForThePagesDataListener() {
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("orderId", "12").build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A data-only message shows no notification; its payload is kept until a listener is
        // registered.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge(main).setDataNotificationListener("onData({0})");
        // When the listener is set, the kept data is delivered at once as a JSON object of its
        // key/value pairs in place of {0}.
        assertEquals("onData({\"orderId\":\"12\"})", shadowOf(main.getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    public void newTokenIsStoredAndHandedToThePage() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge(main).setOnTokenRefreshListener("onToken('{0}')");

        service.onNewToken("fcm-token-1");
        ShadowWebView web = shadowOf(main.getWebView());
        // Delivery to the page is asynchronous, so the loop sleeps 50 ms and idles the main
        // looper, up to 100 times (about 5 s). It stops as soon as the expected script appears.
        for (int i = 0; i < 100 && !"onToken('fcm-token-1')".equals(web.getLastEvaluatedJavascript()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("onToken('fcm-token-1')", web.getLastEvaluatedJavascript());
        // The token is also stored under "token" in the private notifications_preferences file.
        assertEquals("fcm-token-1", service.getSharedPreferences("notifications_preferences", Context.MODE_PRIVATE)
                .getString("token", null));
    }
}
