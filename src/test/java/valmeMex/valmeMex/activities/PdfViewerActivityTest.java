/*
 * Tests that a PDF link opens PdfViewerActivity, which downloads the PDF and hands it to another
 * app. A JDK HttpServer on the loopback address serves a PDF at one path, counting each request,
 * and returns 404 at another. openViewer makes MainActivity's bridge follow the link, checks the
 * viewer intent it started and builds the viewer from that intent. The download runs on its own
 * thread, so awaitScript polls while draining the main looper. Statics and FileProvider's path
 * cache are reset before each test so every test has its own files.
 */
package valmeMex.valmeMex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.auth.OfflineFileCache;
import app.scan.JeeneeAndroidBridge;
import app.scan.PdfJsBridge;

import valmeMex.valmeMex.AppSheetApplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1-P3: a PDF link opens the viewer, which downloads the PDF from a local server and hands it on. */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerActivityTest {
    /**
     * A minimal PDF body; the saved file and the shared content are compared byte for byte against
     * it.
     */
    private static final byte[] PDF = "%PDF-1.4\n% test document\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
    private HttpServer server;
    private String base;

    /**
     * Counts the requests the server has answered for the PDF; it is atomic because the handler
     * runs on the server's threads.
     */
    private final AtomicInteger downloads = new AtomicInteger();

    @Before
    public void serve() throws Exception {
        // These static paths and the cache instance outlive a test, so they are cleared to make
        // the next activities use the new files dir.
        OfflineFileCache.instance = null;
        OfflineFileCache.basePath = null;
        AppSheetApplication.filesDirPath = null;
        // FileProvider keeps each authority's paths for the process; every test has its own files dir.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/docs/report.pdf", exchange -> {
            downloads.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "application/pdf");
            exchange.sendResponseHeaders(200, PDF.length);
            exchange.getResponseBody().write(PDF);
            exchange.close();
        });
        server.createContext("/docs/missing.pdf", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // The actual bound port is read back, because it is only known after binding.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // Stops at once without waiting for open exchanges.
        server.stop(0);
    }

    private ActivityController<PdfViewerActivity> openViewer(String url) {
        return openViewer(Robolectric.buildActivity(MainActivity.class).setup().get(), url);
    }

    private ActivityController<PdfViewerActivity> openViewer(MainActivity main, String url) {
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) shadowOf(main.getWebView()).getJavascriptInterface("JeeneeAndroid");
        // Following the link makes MainActivity start the viewer, carrying the URL as "pdf_url".
        bridge.externalLink(url);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("pdf_url"));
        return Robolectric.buildActivity(PdfViewerActivity.class, started).setup();
    }

    /** Runs the main looper until the page got the script (the download runs on its own thread). */
    private static String awaitScript(ShadowWebView web) throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps (about 10 s) and returns null if no script has
        // arrived by then.
        for (int i = 0; i < 200 && web.getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return web.getLastEvaluatedJavascript();
    }

    /** The next ACTION_VIEW started (a permission request may come first). */
    private static Intent nextView(PdfViewerActivity viewer) {
        // Takes and discards each started intent that is not ACTION_VIEW, so a call also empties
        // the queue up to the view intent it returns.
        for (Intent next = shadowOf(viewer).getNextStartedActivity(); next != null; next = shadowOf(viewer).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void pdfLinkDownloadsThePdfAndOpensItInAPdfAppThenFinishesOnReturn() throws Exception {
        ActivityController<PdfViewerActivity> controller = openViewer(base + "/docs/report.pdf");
        PdfViewerActivity viewer = controller.get();
        ShadowWebView web = shadowOf(viewer.webview);
        // The loaded page starts the download by calling the "pdf" interface; the shadow WebView
        // runs no JavaScript, so the test makes that call itself.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("pdf.startDownloadingPdf()"));
        PdfJsBridge pdf = (PdfJsBridge) web.getJavascriptInterface("pdf");

        pdf.startDownloadingPdf();
        // A progress of 100 is the script sent once the whole file has arrived.
        assertEquals("updateProgress(100)", awaitScript(web));
        File doc = new File(viewer.getFilesDir(), "pdf/doc.pdf");
        assertArrayEquals(PDF, java.nio.file.Files.readAllBytes(doc.toPath()));
        Intent view = nextView(viewer);
        assertNotNull(view);
        assertEquals("application/pdf", view.getType());
        // The PDF app receives read permission on the content Uri, so it does not need access to
        // the app's files dir.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = view.getData();
        // The Uri comes from the FileProvider authority declared in the string resource, and
        // reading through the resolver returns the downloaded bytes.
        assertEquals(viewer.getString(valmeMex.valmeMex.R.string.authorities), uri.getAuthority());
        // Read, not closed: closing a descriptor needs java.io opened to Robolectric on Java 17.
        ParcelFileDescriptor fd = viewer.getContentResolver().openFileDescriptor(uri, "r");
        assertArrayEquals(PDF, new FileInputStream(fd.getFileDescriptor()).readAllBytes());

        // Returning from the PDF app finishes the viewer.
        controller.pause().resume();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void pdfCachedForTheAppOpensWithoutADownload() throws Exception {
        String url = base + "/docs/report.pdf";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) shadowOf(main.getWebView()).getJavascriptInterface("JeeneeAndroid");
        // Caching the URL for app "0f3c-app" downloads it once in the background; the loop waits
        // up to about 10 s for the cache to report it.
        bridge.cacheFiles("[\"" + url + "\"]", "0f3c-app", "cached()");
        for (int i = 0; i < 200 && !OfflineFileCache.getInstance().isCached("0f3c-app", url); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one request so far: the download made by caching.
        assertEquals(1, downloads.get());

        PdfViewerActivity viewer = openViewer(main, url).get();
        ((PdfJsBridge) shadowOf(viewer.webview).getJavascriptInterface("pdf")).startDownloadingPdf();
        // A single drain of the main looper is enough, because the cached file needs no download
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("updateProgress(100)", shadowOf(viewer.webview).getLastEvaluatedJavascript());
        assertNotNull(nextView(viewer));
        // The count is still 1, so the viewer used the cached copy.
        assertEquals(1, downloads.get());
        // finishOnResume is set as soon as the view intent starts, which is what closes the viewer
        // after the PDF app returns.
        assertTrue(viewer.finishOnResume);
    }

    @Test
    public void failedDownloadShowsTheErrorAndKeepsTheScreen() throws Exception {
        ActivityController<PdfViewerActivity> controller = openViewer(base + "/docs/missing.pdf");
        PdfViewerActivity viewer = controller.get();
        ShadowWebView web = shadowOf(viewer.webview);
        ((PdfJsBridge) web.getJavascriptInterface("pdf")).startDownloadingPdf();
        assertEquals("displayDownloadError()", awaitScript(web));
        // After a failed download no view intent is started, and resuming does not finish the
        // viewer, so the error stays on screen.
        assertNull(nextView(viewer));
        controller.pause().resume();
        assertFalse(viewer.isFinishing());
    }
}
