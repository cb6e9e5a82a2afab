/*
 * Drives the main WebView's chrome client directly, the way the WebView calls it, and checks how
 * the activity responds. A geolocation prompt leads to a permission request and a later answer, a
 * JavaScript alert to a dialog, and a custom video view to entering and leaving fullscreen. Each
 * test builds a new MainActivity in setUp and takes the chrome client installed on its WebView.
 */
package app.scan;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import valmeMex.valmeMex.activities.MainActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** X1-X3: the main WebView's chrome client, called as the WebView calls it. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenWebChromeClientTest {
    private MainActivity activity;
    private WebView webView;
    private WebChromeClient chrome;

    @Before
    public void setUp() {
        // Notifications allowed before: the start asks for no permission, so the page's request is the only one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.getWebView();
        chrome = shadowOf(webView).getWebChromeClient();
    }

    @Test
    public void geolocationPromptAsksForThePermissionAndAnswersThePage() {
        List<Object> answer = new ArrayList<>();
        // The page's callback records origin, allow and retain, and it must stay unanswered until
        // the permission result arrives.
        chrome.onGeolocationPermissionsShowPrompt("https://www.appsheet.com", (origin, allow, retain) -> answer.addAll(Arrays.asList(origin, allow, retain)));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The activity has to be handed request code 1 again in onRequestPermissionsResult for the
        // answer to reach this prompt.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertTrue(answer.isEmpty());

        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant answers the page with allow true and retain false, so the WebView is not told to
        // remember the decision.
        assertEquals(Arrays.asList("https://www.appsheet.com", true, false), answer);
    }

    @Test
    public void jsAlertShowsADialogWhoseOkConfirms() {
        boolean[] confirmed = {false};
        JsResult result = new JsResult(done -> confirmed[0] = done.getResult());
        // Returning true tells the WebView that the client shows the alert itself.
        assertTrue(chrome.onJsAlert(webView, "https://www.appsheet.com/", "Saved", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(dialog).getMessage().toString());
        assertFalse(confirmed[0]);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Handling of the click is posted, so the looper must run before the result counts as
        // confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
    }

    @Test
    public void fullscreenVideoEntersAndLeavesFullscreen() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getSystemUiVisibility();
        View video = new View(activity);
        boolean[] hidden = {false};
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(decor, video.getParent());
        // Showing the view adds it straight to the decor view and replaces the system UI flags
        // with this fixed combination.
        assertEquals(3846, decor.getSystemUiVisibility());

        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(before, decor.getSystemUiVisibility());
        // Hiding removes the view, puts back the flags saved beforehand and calls the callback
        // given on show.
        assertTrue(hidden[0]);
    }
}
