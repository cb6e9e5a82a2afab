/*
 * Covers how MainActivity handles intents at launch (start) and later through onNewIntent
 * (controller.newIntent). These include notification taps, NFC tags, foreground NFC scans, url
 * extras, login callbacks, app links and shortcut launches. Most checks compare the WebView's last
 * loaded url with buildAppUrl for the expected app id, hash and Region, and page-side effects with
 * the last evaluated script. The static ScriptQueue and NdefRecordParser instances are reset
 * before each test. settle and the polling loops give posted and background work time to finish
 * before toasts or pinned shortcuts are read.
 */
package valmeMex.valmeMex.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import app.bridge.NdefRecordParser;
import app.bridge.ScriptQueue;
import app.scan.JeeneeAndroidBridge;
import region.Region;
import session.SessionInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M2-M9: the intents MainActivity handles, at start and through onNewIntent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityIntentTest {
    /**
     * Kept in a field so a test can send a new intent to the same activity it started.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void freshQueues() {
        // Clearing the lazily created singletons stops scripts or parser state from one test
        // leaking into the next.
        ScriptQueue.lazyInstance = null;
        NdefRecordParser.instance = null;
    }

    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private static ShadowWebView web(MainActivity activity) {
        return shadowOf(activity.getWebView());
    }

    private static JeeneeAndroidBridge bridge(MainActivity activity) {
        return (JeeneeAndroidBridge) web(activity).getJavascriptInterface("JeeneeAndroid");
    }

    /**
     * Ten rounds of a 50 ms sleep plus a main-looper idle, about 500 ms in all, so work done off
     * the main thread can post its results and have them run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The base notification: app g-42 on the EU host. The name extra selects what the tap does,
     * OPEN_APP or DEEP_LINK in these tests.
     */
    private static Intent notification(String name) {
        return new Intent(Intent.ACTION_MAIN).putExtra("isNotification", true).putExtra("appGuid", "g-42")
                .putExtra("name", name).putExtra("ashost", Region.EU.host);
    }

    /**
     * Scans every captured log message for a substring, skipping entries whose message is null.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void m2NotificationOpensTheAppAndLogsOnceThePageHasLoaded() {
        MainActivity activity = start(notification("OPEN_APP"));
        assertEquals(activity.buildAppUrl("g-42", null, false, Region.EU), web(activity).getLastLoadedUrl());
        assertEquals("g-42", ((SessionInfo) activity.currentTarget.session).appId);
        // Before the page reports that it has loaded, the notification log call must not have been
        // evaluated yet.
        assertNotEquals("JeeneeBrowserAPI.log.notificationAppStart()", web(activity).getLastEvaluatedJavascript());

        // Once the bridge reports the page loaded, the held log call is expected to become the
        // last evaluated script.
        bridge(activity).onJavaScriptLoaded();
        assertEquals("JeeneeBrowserAPI.log.notificationAppStart()", web(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void m3NotificationDeepLinkOpensTheAppAtItsHash() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        controller.newIntent(notification("DEEP_LINK").putExtra("hashState", "#view=Orders"));
        String loaded = web(activity).getLastLoadedUrl();
        assertEquals(activity.buildAppUrl("g-42", "#view=Orders", false, Region.EU), loaded);
        // The hash goes after the query string, so the url ends in &whitelabel=true#view=Orders.
        assertTrue(loaded, loaded.endsWith("&whitelabel=true#view=Orders"));
    }

    @Test
    public void notificationRules() throws Exception {
        // A hash without '#' is refused with a toast; the app opens without it.
        MainActivity activity = start(notification("DEEP_LINK").putExtra("hashState", "view=Orders"));
        settle();
        assertEquals("Invalid deep link.", ShadowToast.getTextOfLatestToast());
        // The refused hash is dropped, so the url ends right after the whitelabel parameter.
        assertTrue(web(activity).getLastLoadedUrl().endsWith("&whitelabel=true"));
        // Without appGuid the notification is reported and the current app loads.
        Intent noGuid = notification("OPEN_APP").putExtra("appGuid", (String) null);
        activity = start(noGuid);
        assertTrue(logged("Received a notification with null guid"));
        assertEquals(activity.buildAppUrl("YOUR_APP_ID", "", false, Region.PROD), web(activity).getLastLoadedUrl());
    }

    @Test
    public void m4NfcTagLinkOpensTheDeepLinkOrATrustedUrl() {
        // A valmemex deep link on an NDEF tag. The app id comes from appGuid in the query and the
        // hash from the fragment, on Region.PROD.
        Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse("valmemex://app?appGuid=tag-app#view=Scan"));
        MainActivity activity = start(tag);
        assertEquals(activity.buildAppUrl("tag-app", "#view=Scan", false, Region.PROD), web(activity).getLastLoadedUrl());

        // A later tag carrying an https url on a host the activity accepts is loaded exactly as
        // given.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED, Uri.parse("https://eu.appsheet.com/page")));
        assertEquals("https://eu.appsheet.com/page", web(activity).getLastLoadedUrl());
    }

    /**
     * Enables NFC on the shadow package manager and adapter, marks the page loaded, and starts a
     * foreground scan with a callback template. m5 expects this to set NdefRecordParser's
     * initialized flag.
     */
    private static MainActivity scanning(MainActivity activity) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        bridge(activity).onJavaScriptLoaded();
        bridge(activity).startNFCScan("nfcDone('{0}')");
        return activity;
    }

    /**
     * The nfc_foreground_scan extra marks the intent as the scan's own result. The varargs array
     * is cast to Parcelable[] so putExtra stores it as a parcelable array.
     */
    private static Intent scanResult(NdefMessage... messages) {
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra("nfc_foreground_scan", true)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, (Parcelable[]) messages);
    }

    @Test
    public void m5ForegroundScanSendsTheRecordsToTheCallback() {
        MainActivity activity = scanning(start(new Intent(Intent.ACTION_MAIN)));
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        assertTrue(NdefRecordParser.getInstance().initialized);

        controller.newIntent(scanResult(new NdefMessage(NdefRecord.createTextRecord("en", "hi there"),
                NdefRecord.createUri("https://x.example/a"))));
        // The text record keeps its language and the URI record has only the record field. The
        // JSON is url-encoded with text.UrlEncoder before it fills {0}.
        String json = "[{\"language\":\"en\",\"record\":\"hi there\"},{\"record\":\"https://x.example/a\"}]";
        assertEquals("nfcDone('" + text.UrlEncoder.encode(json) + "')", web(activity).getLastEvaluatedJavascript());
        // A completed scan clears the template, resets the parser flag and disables foreground
        // dispatch for this activity.
        assertNull(activity.nfcCallbackTemplate);
        assertFalse(NdefRecordParser.getInstance().initialized);
        assertEquals(activity, shadowOf(adapter).getDisabledActivity());
    }

    @Test
    public void foregroundScanToastsForNoRecordsAndUnreadableRecords() throws Exception {
        MainActivity activity = scanning(start(new Intent(Intent.ACTION_MAIN)));
        // A scan result with no messages gives one toast; a text record with an empty payload,
        // sent next, gives another.
        controller.newIntent(scanResult());
        settle();
        assertEquals(activity.getString(2131820749), ShadowToast.getTextOfLatestToast());

        NdefRecord empty = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], new byte[0]);
        controller.newIntent(scanResult(new NdefMessage(empty)));
        settle();
        assertEquals(activity.getString(2131820748), ShadowToast.getTextOfLatestToast());
        // After both failures the template is still set, so the scan keeps waiting for a readable
        // tag.
        assertEquals("nfcDone('{0}')", activity.nfcCallbackTemplate);
    }

    @Test
    public void m6TrustedUrlExtraLoads() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN).putExtra("url", "https://eu.appsheet.com/Template/x"));
        assertEquals("https://eu.appsheet.com/Template/x", web(activity).getLastLoadedUrl());
        // mainUrlLoaded is expected to be true only when the url extra itself was loaded; the
        // refused case below expects false.
        assertTrue(activity.mainUrlLoaded);
    }

    @Test
    public void m7LoginTicketFinishesTheSignInOnItsRegion() {
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmemex://login?ticket=t%2B1%20x&drz=eu")));
        // The ticket is passed on still percent-encoded (t%2B1%20x), and drz=eu picks the eu host
        // for NativeLoginCallback.
        assertEquals("https://eu.appsheet.com/Account/NativeLoginCallback?ticket=t%2B1%20x", web(activity).getLastLoadedUrl());
    }

    @Test
    public void m8AppLinkOpensTheAppOnItsRegionHost() {
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://eu.appsheet.com/start/app-7#view=Home")));
        // The path segment after /start/ gives the app id, and the host's region is kept in the
        // built url.
        assertEquals(activity.buildAppUrl("app-7", "#view=Home", false, Region.EU), web(activity).getLastLoadedUrl());
    }

    @Test
    public void untrustedOrIncompleteLinksAreRefused() {
        // An untrusted url extra is reported and the current app loads instead.
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN).putExtra("url", "https://evil.example/x"));
        // The url that every refused case below expects: YOUR_APP_ID with an empty hash on
        // Region.PROD.
        String currentApp = activity.buildAppUrl("YOUR_APP_ID", "", false, Region.PROD);
        assertEquals(currentApp, web(activity).getLastLoadedUrl());
        assertFalse(activity.mainUrlLoaded);
        assertTrue(logged("untrusted url to main webView via intent. url: https://evil.example/x"));
        // A login link without its ticket loads the current app.
        activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmemex://login?drz=eu")));
        assertEquals(currentApp, web(activity).getLastLoadedUrl());
        // A tag with an untrusted uri is reported and leaves the page as it is.
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse("http://www.appsheet.com/x")));
        assertEquals(currentApp, web(activity).getLastLoadedUrl());
        assertTrue(logged("NFC contained untrusted uri: http://www.appsheet.com/x"));
    }

    @Test
    public void m9AppIdWithCreateShortcutLoadsTheAppAndPinsAShortcut() throws Exception {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN).putExtra("appid", "app-9")
                .putExtra("ashost", Region.ASIA_SOUTHEAST.host).putExtra("createShortcut", true));
        assertEquals(activity.buildAppUrl("app-9", "", false, Region.ASIA_SOUTHEAST), web(activity).getLastLoadedUrl());
        List<ShortcutInfo> pinned = null;
        // Pinning is polled up to 40 times, each settle lasting about 500 ms, until the launcher
        // lists a pinned shortcut.
        for (int i = 0; i < 40 && (pinned == null || pinned.isEmpty()); i++) {
            settle();
            pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        }
        assertEquals(1, pinned.size());
        Intent shortcut = pinned.get(0).getIntent();
        // The pinned shortcut's intent carries the app id and host as extras, so launching it
        // opens the same app on the same region.
        assertEquals("app-9", shortcut.getStringExtra("appid"));
        assertEquals(Region.ASIA_SOUTHEAST.host, shortcut.getStringExtra("ashost"));
    }

    @Test
    public void shortcutRules() throws Exception {
        // A shortcut launch (createShortcut=false in the data) logs it to the page; the template
        // extra opens that app.
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("valmemex://open?appId=app-3&createShortcut=false&shortcutDrzKey=EU")));
        // shortcutDrzKey=EU selects Region.EU and appId names the app. createShortcut=false means
        // no new pin is requested.
        assertEquals(activity.buildAppUrl("app-3", "", false, Region.EU), web(activity).getLastLoadedUrl());
        bridge(activity).onJavaScriptLoaded();
        assertEquals("JeeneeBrowserAPI.log.shortcutAppStart()", web(activity).getLastEvaluatedJavascript());

        // A pin the launcher refuses (here: a disabled pinned shortcut of that id) gets the failure toast.
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        // A shortcut with id tpl-1 is pinned and then disabled, so the later pin request for the
        // same id is refused.
        shortcuts.requestPinShortcut(new ShortcutInfo.Builder(activity, "tpl-1").setShortLabel("old")
                .setIntent(new Intent(Intent.ACTION_VIEW)).build(), null);
        shortcuts.disableShortcuts(java.util.Collections.singletonList("tpl-1"));
        controller.newIntent(new Intent(Intent.ACTION_MAIN).putExtra("template", "tpl-1").putExtra("createShortcut", true));
        assertEquals(activity.buildAppUrl("tpl-1", "", false, Region.PROD), web(activity).getLastLoadedUrl());
        String toast = null;
        // The failure toast can appear after background work, so the latest toast is polled up to
        // 40 times.
        for (int i = 0; i < 40 && toast == null; i++) {
            settle();
            toast = ShadowToast.getTextOfLatestToast();
        }
        assertEquals("Failed to create shortcut.\nMake sure device has internet connectivity.", toast);
    }
}
