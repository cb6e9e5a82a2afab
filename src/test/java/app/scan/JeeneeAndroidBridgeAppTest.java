/*
 * Calls the JeeneeAndroid bridge methods directly, as page script would, on a new MainActivity.
 * Each test checks the effect on the activity, its window, the WebView or a platform service. Many
 * results reach the page only as evaluated JavaScript, so tests read the WebView's last evaluated
 * script, running posted work with idle() first. jsLoaded gates evaluation, so tests that expect
 * scripts set it or call onJavaScriptLoaded beforehand. start clears the shared ScriptQueue
 * instance, so a script queued in one test cannot show up in another.
 */
package app.scan;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowShortcutManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.analytics.AnalyticsLogger;
import app.bridge.ScriptQueue;
import app.json.JsonReadException;
import model.MediaObject;
import region.Region;
import session.SessionInfo;
import valmeMex.valmeMex.R;
import valmeMex.valmeMex.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bridge's app and page methods (J1-J3, J24-J25, J27-J29, J31-J33, J35-J36), called as the page calls them. */
@RunWith(RobolectricTestRunner.class)
public class JeeneeAndroidBridgeAppTest {
    private MainActivity activity;
    private JeeneeAndroidBridge bridge;
    private ShadowWebView web;

    @Before
    public void start() {
        ScriptQueue.lazyInstance = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = shadowOf(activity.getWebView());
        bridge = (JeeneeAndroidBridge) web.getJavascriptInterface("JeeneeAndroid");
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareTextOpensAChooserWithTheTextOrTheWrittenFile() throws Exception {
        // The two-argument form shares the text inline as text/plain, wrapped in a chooser intent.
        bridge.shareText("Hello", "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());

        // The four-argument form writes the third argument to a cache-dir file named by the
        // fourth, and shares a content URI for that file.
        bridge.shareText("See file", "Share", "a,b\n1,2", "table.csv");
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getString(R.string.private_file_authorities), uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/table.csv"));
        File written = new File(activity.getCacheDir(), "table.csv");
        assertEquals("a,b\n1,2", new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void registerJSCallbacksStoresTheCallbacksThatMetricsAndMemoryUse() {
        // Keys name the callbacks; in the metrics template, {0}, {1} and {2} take the event name,
        // its value and its JSON, as the assertion below shows.
        bridge.registerJSCallbacks("{\"NavigateBackCallback\":\"goBack()\","
                + "\"RegisterMetricsCallback\":\"metric('{0}','{1}',{2})\","
                + "\"RegisterOutOfMemoryCallback\":\"oom({0})\"}");
        assertEquals("goBack()", activity.jsCallbacks.navigateBackCallback);
        // Without this flag, the metrics callback would not reach the WebView.
        activity.jsLoaded = true;
        AnalyticsLogger.getInstance().logEvent("app_opened", "1", "{}");
        idle();
        assertEquals("metric('app_opened','1',{})", web.getLastEvaluatedJavascript());
        // A low-memory trim reports its level to the page as a JSON object through the
        // out-of-memory template.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        idle();
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().startsWith("oom({\"trimLevel\":\"running_low\""));

        // Truncated JSON makes the call throw JsonReadException back to the caller.
        assertThrows(JsonReadException.class, () -> bridge.registerJSCallbacks("{\"NavigateBackCallback\":"));
    }

    @Test
    public void setSystemBarsColorColoursTheBarsAndSkipsAnUnparsableColour() {
        // The colour goes to both the status bar and the WebView's parent background, and with
        // these flags the light status-bar appearance bit is set as well.
        bridge.setSystemBarsColor("#336699", false, false);
        Window window = activity.getWindow();
        int colour = Color.parseColor("#336699");
        assertEquals(colour, window.getStatusBarColor());
        assertEquals(colour, ((ColorDrawable) ((View) activity.webView.getParent()).getBackground()).getColor());
        int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        assertEquals(light, window.getInsetsController().getSystemBarsAppearance() & light);

        // An unparsable colour is skipped, leaving the earlier colour in place.
        bridge.setSystemBarsColor("not a colour", true, false);
        assertEquals(colour, window.getStatusBarColor());
    }

    @Test
    public void hideLoadingViewHidesTheSplash() {
        bridge.hideLoadingView();
        // The splash is made INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, activity.splashView.getVisibility());
    }

    @Test
    public void returnPhotoGivesTheMediaIdOnceAndClearsTheRequest() {
        activity.currentMediaObject = new MediaObject();
        activity.currentMediaObject.mediaUrl = "asset-7";
        // The id is returned and the pending media object is cleared in the same call.
        assertEquals("asset-7", bridge.returnPhoto());
        assertNull(activity.currentMediaObject);
    }

    @Test
    public void closeAppSheetFinishesTheActivity() {
        bridge.closeAppSheet("done");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setCurrentTemplateSetsTheOfflineCacheKey() {
        bridge.setCurrentTemplate("tmpl-9");
        assertEquals("tmpl-9", activity.pendingDeepLink);
    }

    @Test
    public void setNativeLocalizationStringsTranslatesNativeTextsUntilBadJson() {
        bridge.setNativeLocalizationStrings("{\"OK\":\"Aceptar\"}");
        // The key OK overrides the ok_button text, and unparsable JSON drops all overrides, so the
        // resource text shows again.
        assertEquals("Aceptar", activity.getLocalizedString(R.string.ok_button));
        bridge.setNativeLocalizationStrings("{\"OK\":");
        assertNull(activity.localizations);
        assertEquals("OK", activity.getLocalizedString(R.string.ok_button));
    }

    @Test
    public void onJavaScriptLoadedRunsTheScriptsQueuedBefore() {
        // Before the page reports it has loaded, neither a direct evaluation nor a queued script
        // reaches the WebView.
        activity.evaluateJavascript("early()", null);
        ScriptQueue.getLazyInstance().enqueueScript("JeeneeBrowserAPI.log.shortcutAppStart()");
        assertNull(web.getLastEvaluatedJavascript());

        bridge.onJavaScriptLoaded();
        assertTrue(activity.jsLoaded);
        // On load, queued scripts run at once, while the earlier direct evaluation follows within
        // 100 ms of looper time.
        assertEquals("JeeneeBrowserAPI.log.shortcutAppStart()", web.getLastEvaluatedJavascript());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("early()", web.getLastEvaluatedJavascript());
    }

    @Test
    public void logErrorLogsThePageStack() {
        bridge.logError("TypeError: x is undefined\n    at f (app.js:1:2)", "x is undefined");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ErrorLogger");
        // The page's stack is logged under the ErrorLogger tag as the message of a throwable.
        assertEquals("TypeError: x is undefined\n    at f (app.js:1:2)", logs.get(logs.size() - 1).throwable.getMessage());
    }

    @Test
    public void setCurrentAppGuidMakesANewTargetAsksTheThemeAndReportsTheApp() {
        activity.jsLoaded = true;
        // The region is parsed from its name, and the third argument becomes the target's reload
        // flag.
        bridge.setCurrentAppGuid("0f3c-app", "EU", true);
        idle();
        SessionInfo session = (SessionInfo) activity.currentTarget.session;
        assertEquals("0f3c-app", session.appId);
        assertEquals(Region.EU, session.region);
        assertTrue(activity.currentTarget.reload);
        // After the app switch, the activity asks the page for its display theme, and answering
        // through the callback stores the raw value, quotes included, in lastUrl.
        assertEquals("window.AppModel.AppTemplate.Presentation.DisplayTheme", web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"Dark\"");
        assertEquals("\"Dark\"", activity.lastUrl);
        ShadowShortcutManager shortcuts = shadowOf(activity.getSystemService(ShortcutManager.class));
        // The app id is also reported to the shortcut manager as a used shortcut.
        assertTrue(shortcuts.getReportedShortcutsUsed().contains("0f3c-app"));

        Object same = activity.currentTarget;
        // The same app id keeps the existing target object even with a different reload flag, and
        // the two-argument form defaults to Region.PROD.
        bridge.setCurrentAppGuid("0f3c-app", "EU", false);
        assertSame(same, activity.currentTarget);
        bridge.setCurrentAppGuid("77aa-app", false);
        assertEquals(Region.PROD, ((SessionInfo) activity.currentTarget.session).region);
    }

    /**
     * Polls for up to 5 seconds (100 tries, 50 ms apart), since the pinned shortcut may only
     * appear after createShortcut returns.
     */
    private List<ShortcutInfo> pinnedAfterWait(ShortcutManager manager) throws InterruptedException {
        List<ShortcutInfo> pinned = manager.getPinnedShortcuts();
        for (int i = 0; i < 100 && pinned.isEmpty(); i++) {
            Thread.sleep(50);
            pinned = manager.getPinnedShortcuts();
        }
        return pinned;
    }

    @Test
    public void createShortcutPinsAShortcutThatOpensTheAppAndToastsWhenRefused() throws Exception {
        bridge.createShortcut("0f3c-app", "EU");
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> pinned = pinnedAfterWait(manager);
        assertEquals("0f3c-app", pinned.get(0).getId());
        Intent launch = pinned.get(0).getIntent();
        // The launch intent carries the app id and the region's host as extras.
        assertEquals("0f3c-app", launch.getStringExtra("appid"));
        assertEquals(Region.EU.host, launch.getStringExtra("ashost"));

        // Disabling the id makes the next pin request fail, which should surface as a toast.
        manager.disableShortcuts(Collections.singletonList("0f3c-app"));
        bridge.createShortcut("0f3c-app", "EU");
        // The toast is posted to the main looper, so each wait also idles it, again for up to 5
        // seconds.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("Failed to create shortcut.\nMake sure device has internet connectivity.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void triggerChromeInstallOpensChromesStoreListing() {
        bridge.triggerChromeInstall();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChromeInstallActivity.class.getName(), started.getComponent().getClassName());
        // The prompt activity starts the market listing given in its code and then finishes
        // itself.
        ChromeInstallActivity prompt = Robolectric.buildActivity(ChromeInstallActivity.class, started).setup().get();
        assertEquals(Uri.parse("market://details?id=com.android.chrome"), shadowOf(prompt).getNextStartedActivity().getData());
        assertTrue(prompt.isFinishing());
    }
}
