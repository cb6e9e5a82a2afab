/*
 * Checks the bridge's offline file caching against a real HTTP server on the loopback address.
 * Each test asks the bridge to cache URLs under a template id and pumps the main looper until the
 * page's completion script is evaluated. It then inspects the CachedFilesForTemplate rows, the
 * downloaded files and the WebView's request interception. The server counts hits per path, so a
 * second download of a file shows up. runUntilEvaluated gathers each distinct script the WebView
 * evaluates along the way, which the progress and recovery assertions check.
 */
package app.auth;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.scan.JeeneeAndroidBridge;
import valmeMex.valmeMex.AppSheetApplication;
import valmeMex.valmeMex.activities.MainActivity;
import webview.PageRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 cacheFiles / cacheFilesArray against a local HTTP server, and W1 serving the cached files. */
@RunWith(RobolectricTestRunner.class)
public class OfflineFilesTest {
    /**
     * Maps a path to its {MIME type, body}. Any other path is answered with 404, so /missing.png
     * gives a test one failing download.
     */
    private static final Map<String, String[]> FILES = Map.of(
            "/app.js", new String[]{"text/javascript", "console.log('offline');"},
            "/style.css", new String[]{"text/css", "body{color:red}"});

    /**
     * Counts requests per path. The server's handler threads write to it, hence the concurrent
     * map, and a test uses it to prove a file was fetched only once.
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /**
     * Holds the scripts seen by runUntilEvaluated, kept across its calls within one test.
     */
    private final List<String> scripts = new ArrayList<>();
    private HttpServer server;
    private MainActivity activity;
    private JeeneeAndroidBridge bridge;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free loopback port; url() reads the chosen one back from
        // the server.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String[] file = FILES.get(exchange.getRequestURI().getPath());
            hits.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
            byte[] body = file == null ? new byte[0] : file[1].getBytes(StandardCharsets.UTF_8);
            if (file != null) {
                exchange.getResponseHeaders().add("Content-Type", file[0]);
            }
            // A length of -1 sends the 404 with no body, so writing the empty array below adds
            // nothing; a 200 declares the exact byte count.
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The cache is one per process and indexes the database of the app it was made in.
        OfflineFileCache.instance = null;
        OfflineFileCache.basePath = null;
        AppSheetApplication.filesDirPath = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = (JeeneeAndroidBridge) shadowOf(activity.getWebView()).getJavascriptInterface("JeeneeAndroid");
        // Marks the page's script as loaded, so progress and completion scripts are evaluated on
        // the WebView and not held back.
        bridge.onJavaScriptLoaded();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void cacheFilesDownloadsEachFileRecordsItAndReportsProgressThenCompletion() throws Exception {
        // Three URLs, one of which gets a 404, so before cached() runs, progress should count 3
        // requested and 3 to cache, 2 cached and 1 with an error.
        bridge.cacheFiles(new JSONArray(List.of(url("/app.js"), url("/style.css"), url("/missing.png"))).toString(), "tpl-1", "cached()");
        runUntilEvaluated("cached()");

        assertTrue(scripts.toString(), scripts.contains("try{JeeneeBrowserAPI.offlineProgressChanged({\"totalFilesRequested\":3,"
                + "\"totalFilesToCache\":3,\"filesCached\":2,\"filesWithError\":1})}catch(e){}"));
        Map<String, String[]> rows = rows("tpl-1");
        String offline = new File(activity.getFilesDir(), "offline").getAbsolutePath();
        // Each served file must land directly in files/offline with its exact body, and the
        // server's Content-Type must be stored as its MIME type.
        for (String path : FILES.keySet()) {
            String[] row = rows.get(url(path));
            assertEquals(offline, new File(row[0]).getParent());
            assertEquals(FILES.get(path)[1], new String(Files.readAllBytes(new File(row[0]).toPath()), StandardCharsets.UTF_8));
            assertEquals(FILES.get(path)[0], row[1]);
        }
        // The failed URL still gets a row, but with no file name.
        assertNull(rows.get(url("/missing.png"))[0]);
    }

    @Test
    public void filesNoLongerListedAreMarkedAndComeBackWhenListedAgain() throws Exception {
        bridge.cacheFilesArray(new String[]{url("/app.js"), url("/style.css")}, "tpl-2", "first()");
        runUntilEvaluated("first()");
        // Listing only app.js the second time should not remove the style.css row; it should set
        // its DeletionTimeStamp and stop treating it as cached.
        bridge.cacheFilesArray(new String[]{url("/app.js")}, "tpl-2", "second()");
        runUntilEvaluated("second()");
        assertNotNull(rows("tpl-2").get(url("/style.css"))[2]);
        assertFalse(OfflineFileCache.getInstance().isCached("tpl-2", url("/style.css")));

        // Listing it again clears the stamp and logs a recovery; the single hit shows the file
        // already on disk was used and not downloaded again.
        bridge.cacheFilesArray(new String[]{url("/app.js"), url("/style.css")}, "tpl-2", "third()");
        runUntilEvaluated("third()");
        assertNull(rows("tpl-2").get(url("/style.css"))[2]);
        assertTrue(OfflineFileCache.getInstance().isCached("tpl-2", url("/style.css")));
        assertTrue(scripts.toString(), scripts.stream().anyMatch(s -> s.startsWith("ExampleBrowserAPI.log.cachedFileRecovered(")));
        assertEquals(1, (int) hits.get("/style.css"));
    }

    @Test
    public void cachedFilesAreServedFromTheOfflineFolderWithTheirMimeType() throws Exception {
        bridge.cacheFilesArray(new String[]{url("/style.css"), url("/missing.png")}, "tpl-3", "ready()");
        runUntilEvaluated("ready()");
        // With the server stopped, a correct response can only come from the cached copy on disk.
        server.stop(0);
        // Interception looks files up under the current template, so that template must be the one
        // the files were cached under.
        bridge.setCurrentTemplate("tpl-3");
        WebView webView = activity.getWebView();

        WebResourceResponse response = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, new PageRequest(url("/style.css")));
        assertEquals("text/css", response.getMimeType());
        assertEquals("body{color:red}", new String(response.getData().readAllBytes(), StandardCharsets.UTF_8));
        // A URL whose download failed yields null, which leaves the WebView to load it itself.
        assertNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, new PageRequest(url("/missing.png"))));
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Url → {FileName, MimeType, DeletionTimeStamp} of the template's rows. */
    private static Map<String, String[]> rows(String templateId) {
        Map<String, String[]> rows = new HashMap<>();
        SQLiteDatabase db = new AppDatabaseHelper().getReadableDatabase();
        // Reads straight from the app database through a new helper; a null column comes back as
        // null, which marks an absent file name or deletion stamp.
        try (Cursor cursor = db.rawQuery("SELECT Url, FileName, MimeType, DeletionTimeStamp FROM CachedFilesForTemplate WHERE TemplateId = ?", new String[]{templateId})) {
            while (cursor.moveToNext()) {
                rows.put(cursor.getString(0), new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3)});
            }
        }
        db.close();
        return rows;
    }

    /** Runs the main looper's tasks one at a time, noting each new script the WebView evaluates, until it evaluates last. */
    private void runUntilEvaluated(String last) throws InterruptedException {
        ShadowWebView web = shadowOf(activity.getWebView());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Downloads finish on other threads and post their results to the main looper, so when the
        // looper is idle the loop waits 10 ms and looks again, for up to 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!last.equals(web.getLastEvaluatedJavascript()) && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(10);
                continue;
            }
            looper.runOneTask();
            String script = web.getLastEvaluatedJavascript();
            // A script is added only when it differs from the last one recorded, so back-to-back
            // evaluations of the same script count once.
            if (script != null && (scripts.isEmpty() || !script.equals(scripts.get(scripts.size() - 1)))) {
                scripts.add(script);
            }
        }
        // If the deadline passed first, this fails and shows the last script that was actually
        // evaluated.
        assertEquals(last, web.getLastEvaluatedJavascript());
    }
}
