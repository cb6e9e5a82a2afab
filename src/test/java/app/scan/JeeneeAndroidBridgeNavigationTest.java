/*
 * Drives the JavaScript bridge that MainActivity registers on its WebView under the name
 * JeeneeAndroid, calling its methods directly the way page script would. Each test then checks the
 * effects through Robolectric shadows: the URL last loaded, the next activity started, the script
 * last evaluated, cookies, files and database rows. start() builds a fresh activity before every
 * test, so bridge and web always belong to the same activity. The storage tests reach two stores:
 * the offline template cache with its SQLite tables opened through AppDatabaseHelper, and the
 * upload-session table, which is reached through the sql helper.
 */
package app.scan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Browser;
import android.webkit.CookieManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.auth.AppDatabaseHelper;
import app.auth.CachedFileEntry;
import app.auth.OfflineFileCache;
import app.auth.TaskEntry;
import app.bridge.NdefRecordParser;
import app.coroutine.DatabaseRunner;
import app.sqlite.SqlConnection;
import app.sqlite.SqlStatement;
import region.Region;
import session.SessionInfo;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl;
import valmeMex.valmeMex.activities.ExternalContentActivity;
import valmeMex.valmeMex.activities.MainActivity;
import valmeMex.valmeMex.activities.PdfViewerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bridge's navigation and storage methods (J7, J10, J16-J18, J20-J22), called as the page calls them. */
@RunWith(RobolectricTestRunner.class)
public class JeeneeAndroidBridgeNavigationTest {
    private MainActivity activity;
    private JeeneeAndroidBridge bridge;
    private ShadowWebView web;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its WebView and the
        // registered bridge exist before they are looked up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = shadowOf(activity.getWebView());
        // The lookup returns the object registered under this exact name; the cast assumes it is a
        // JeeneeAndroidBridge.
        bridge = (JeeneeAndroidBridge) web.getJavascriptInterface("JeeneeAndroid");
    }

    @Test
    public void navigateToAppLoadsTheAppInItsRegion() {
        // The region arrives as the string "EU" and must map to Region.EU both in the loaded URL
        // and in the session's region.
        bridge.navigateToApp("0f3c-app", "EU");
        assertEquals(activity.buildAppUrl("0f3c-app", null, false, Region.EU), web.getLastLoadedUrl());
        SessionInfo session = (SessionInfo) activity.currentTarget.session;
        assertEquals("0f3c-app", session.appId);
        assertEquals(Region.EU, session.region);

        // "nowhere" names no region, so the expected URL is built for Region.PROD, and the true
        // flag requests close-after-sync.
        bridge.navigateToAppAndCloseAfterSync("77aa-app", "nowhere");
        assertEquals(activity.buildAppUrl("77aa-app", null, true, Region.PROD), web.getLastLoadedUrl());
        // Pins the query text itself: the app id goes into the from parameter, followed by a
        // literal closeAfterSync=true.
        assertTrue(web.getLastLoadedUrl().contains("&from=77aa-app&closeAfterSync=true&"));
    }

    private void addBrowser(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://")).addCategory(Intent.CATEGORY_BROWSABLE);
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addResolveInfoForIntent(browse, info);
    }

    @Test
    public void googleSignInOpensTheSignInPageInTheProvidersBrowserAndRunsOnLogin() throws Exception {
        // Two browsers are installed; the provider named in the sign-in URL decides which one
        // opens it, Chrome for google and Edge for microsoft (checked below).
        addBrowser("com.android.chrome");
        addBrowser("com.microsoft.emmx");
        String url = "https://www.appsheet.com/Account/Login?provider=google";
        bridge.GoogleSignIn(url);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.chrome", started.getPackage());
        assertEquals(Uri.parse(url), started.getData());
        // The Custom Tabs title-visibility extra must be present and 0, not left at the -1
        // default.
        assertEquals(0, started.getIntExtra("android.support.customtabs.extra.TITLE_VISIBILITY", -1));
        // The asset is read from the source tree relative to the working directory; the bridge
        // must evaluate exactly this script after opening the page.
        String onLogin = new String(Files.readAllBytes(new File("src/main/assets/onLogin.js").toPath()), StandardCharsets.UTF_8);
        assertEquals(onLogin, web.getLastEvaluatedJavascript());

        bridge.GoogleSignIn("https://www.appsheet.com/Account/Login?provider=microsoft");
        assertEquals("com.microsoft.emmx", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void googleSignInWithoutAnyBrowserOpensTheChromeInstallPrompt() {
        // With activity checking on, starting an intent that nothing resolves fails, so the
        // fallback to ChromeInstallActivity must resolve within the app.
        shadowOf(activity.getApplication()).checkActivities(true);
        bridge.GoogleSignIn("https://www.appsheet.com/Account/Login?provider=google");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChromeInstallActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void clearCookiesRemovesTheSessionCookie() {
        CookieManager cookies = CookieManager.getInstance();
        // getSessionToken reads the value of the .JEENEEATH cookie on the PROD base URL, here
        // token-1.
        cookies.setCookie(Region.PROD.getBaseUrl(), ".JEENEEATH=token-1");
        assertEquals("token-1", activity.getSessionToken());
        bridge.clearCookies();
        // After clearCookies no cookie at all is left for that URL, not just the session one.
        assertNull(cookies.getCookie(Region.PROD.getBaseUrl()));
        assertNull(activity.getSessionToken());
    }

    @Test
    public void clearCacheCancelsThePendingDownloadsAndRemovesEveryTemplate() throws Exception {
        OfflineFileCache cache = activity.fileCache;
        // Each AppDatabaseHelper opens the same database file, so a new helper later sees what
        // clearCache left behind.
        SQLiteDatabase db = new AppDatabaseHelper().getWritableDatabase();
        cache.addCachedFile("tmpl-1", "https://files.example/a.png", db);
        // A real file is written and the cache entry is pointed at its path, so isCached and the
        // deletion both act on a file that exists.
        File file = new File(OfflineFileCache.getBaseDir(), "a.png");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        ((CachedFileEntry) cache.filesByKey.get(OfflineFileCache.makeKey("tmpl-1", "https://files.example/a.png"))).fileName = file.getPath();
        assertTrue(cache.isCached("tmpl-1", "https://files.example/a.png"));
        // A task with a cached value stands in as the running download; clearCache must mark it
        // initialized.
        NdefRecordParser batch = new NdefRecordParser();
        batch.cachedValue = new Object();
        cache.currentTask = batch;
        // A queued request for another template that clearCache must drop.
        cache.pendingRequests.add(new TaskEntry("tmpl-2", new String[0], null));

        bridge.clearCache();
        assertTrue(batch.initialized);
        assertTrue(cache.pendingRequests.isEmpty());
        assertFalse(cache.isCached("tmpl-1", "https://files.example/a.png"));
        assertFalse(file.exists());
        db = new AppDatabaseHelper().getReadableDatabase();
        // The template's rows in CachedFilesForTemplate must be gone from the database as well as
        // from memory.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "CachedFilesForTemplate", "TemplateId = ?", new String[] {"tmpl-1"}));
        db.close();

        // A second clearCache on the cleared cache is expected to throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> bridge.clearCache());
    }

    /**
     * Runs one SQL statement on the upload-session database and returns the first column of the
     * first row as a long, or 0 when there is no row or no column, so an INSERT gives 0. Long
     * arguments are bound as integers and every other argument is cast to String, with indexes
     * counted from 1.
     */
    private static long sql(String sql, Object... args) {
        Object result = DatabaseRunner.execute((StorageUploadSessionDataBase_Impl) StorageUploadSessionDataBase.getInstance(), false, true, connection -> {
            SqlStatement statement = ((SqlConnection) connection).prepare(sql);
            try {
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof Long) {
                        statement.bindLong((Long) args[i], i + 1);
                    } else {
                        statement.bindText((String) args[i], i + 1);
                    }
                }
                return statement.step() && statement.getColumnCount() > 0 ? statement.getLong(0) : 0L;
            } finally {
                // Closed in finally so the statement is released even when binding or stepping
                // throws.
                statement.close();
            }
        });
        return (Long) result;
    }

    /**
     * Adds one upload session for the given app with automatic update off.
     */
    private static void storeSession(String token, String appGuid, long created) {
        sql("INSERT INTO storage_upload_session_table (token, creationTimeStamp, appGuid, hasAutomaticUpdate) VALUES (?, ?, ?, 0)", token, created, appGuid);
    }

    /**
     * Counts the upload sessions stored under a token; 1 means the row survived and 0 that it was
     * removed.
     */
    private static long sessions(String token) {
        return sql("SELECT COUNT(*) FROM storage_upload_session_table WHERE token = ?", token);
    }

    @Test
    public void clearPhotoStorageDeletesTheAppsOlderFilesAndUploadSessions() throws Exception {
        long now = System.currentTimeMillis();
        File dir = new File(activity.getFilesDir(), "app-1");
        dir.mkdirs();
        File old = new File(dir, "old.jpg");
        File fresh = new File(dir, "fresh.jpg");
        Files.write(old.toPath(), new byte[] {1});
        Files.write(fresh.toPath(), new byte[] {2});
        // One file a minute older and one a minute newer than the cutoff `now`; only files
        // modified before the cutoff are to be removed.
        old.setLastModified(now - 60_000);
        fresh.setLastModified(now + 60_000);
        // Sessions for app-1 and for app-2, both created before the cutoff, so only the app id
        // decides which one goes.
        storeSession("tok-old", "app-1", now - 60_000);
        storeSession("tok-other", "app-2", now - 60_000);

        // An empty app id removes nothing: the old file and its session stay.
        bridge.clearPhotoStorageForApp("", now);
        assertTrue(old.exists());
        assertEquals(1, sessions("tok-old"));

        // Removes app-1's older file and its session; the newer file and app-2's session are kept.
        bridge.clearPhotoStorageForApp("app-1", now);
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        assertEquals(0, sessions("tok-old"));
        assertEquals(1, sessions("tok-other"));

        // clearPhotoStorageForCurrentApp takes its app from the current session, and its cutoff
        // must take in a file modified a minute ago.
        String currentApp = ((SessionInfo) activity.currentTarget.session).appId;
        File photo = new File(new File(activity.getFilesDir(), currentApp), "photo.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {3});
        photo.setLastModified(now - 60_000);
        bridge.clearPhotoStorageForCurrentApp();
        assertFalse(photo.exists());
    }

    @Test
    public void openInNativeBrowserAndOpenMapStartTheViewIntents() {
        bridge.openInNativeBrowser("https://example.org/info");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/info"), started.getData());

        // A geo: URI is sent explicitly to the Google Maps activity rather than left for any
        // handler to resolve.
        bridge.openMap("geo:0,0?q=Berlin");
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("geo:0,0?q=Berlin"), started.getData());
        assertEquals("com.google.android.maps.MapsActivity", started.getComponent().getClassName());
        assertEquals("com.google.android.apps.maps", started.getComponent().getPackageName());
    }

    @Test
    public void externalLinkOpensPdfsIntentLinksAndOtherPagesEachInTheirPlace() {
        // savedState must reach the PDF viewer as appLongName; lastUrl holds the quoted word Dark,
        // which must turn the external page's dark_theme on.
        activity.savedState = "tmpl-guid";
        activity.lastUrl = "\"Dark\"";
        // The link is recognised as a PDF from its i parameter, a Base64 query whose fileName ends
        // in .pdf; NO_WRAP keeps line breaks out of the URL.
        String pdf = "https://files.example/get?i=" + android.util.Base64.encodeToString("fileName=report.pdf&x=1".getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
        bridge.externalLink(pdf);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(pdf, started.getStringExtra("pdf_url"));
        assertEquals("tmpl-guid", started.getStringExtra("appLongName"));

        // An intent: link is parsed into its own intent: it keeps the zxing scheme, loses the
        // component named in the link, gains the BROWSABLE category and carries this app's package
        // as EXTRA_APPLICATION_ID.
        bridge.externalLink("intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;component=evil.pkg/.Main;end");
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("zxing", started.getScheme());
        assertNull(started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(activity.getPackageName(), started.getStringExtra(Browser.EXTRA_APPLICATION_ID));

        // Any other web page opens inside ExternalContentActivity with the address in its url
        // extra.
        bridge.externalLink("https://example.org/page");
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExternalContentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.org/page", started.getStringExtra("url"));
        assertTrue(started.getBooleanExtra("dark_theme", false));
    }
}
