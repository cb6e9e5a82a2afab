/*
 * Drives the main activity's WebView client with the calls a WebView would make, and checks what
 * follows: the responses it serves, the intents it starts, what the WebView loads, and whether SSL
 * errors proceed or cancel. setUp builds a resumed MainActivity and takes the client registered on
 * its WebView through the Robolectric shadow, so each test calls the same instance the page uses.
 * Navigation tests pass PageRequest objects, which stand for main-frame GETs with a gesture. The
 * SSL test first reads the certificate a local HTTPS server presents, then feeds it through
 * proceeds(), which records whether the handler was told to proceed or cancel.
 */
package webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSslErrorHandler;

import app.auth.ImageStorage;
import valmeMex.valmeMex.R;
import valmeMex.valmeMex.activities.ExternalContentActivity;
import valmeMex.valmeMex.activities.MainActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W2-W9: the main WebView's client, called as the WebView calls it. */
@RunWith(RobolectricTestRunner.class)
public class CustomWebViewClientTest {
    /**
     * Rebuilt by setUp before every test, so no test sees another's activity, history or started
     * intents.
     */
    private MainActivity activity;
    private WebView webView;
    private CustomWebViewClient client;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so the WebView and its
        // client exist before any test calls them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.getWebView();
        // The cast fails the test at once if the activity installs a client of another type.
        client = (CustomWebViewClient) shadowOf(webView).getWebViewClient();
    }

    @Test
    public void jeeneeUrlServesTheStoredImageAndAVideoThumbnailWithItsDuration() throws Exception {
        File photo = new File(activity.getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        // Maps the key "photo-1" to the file's path; the request below names only the key in its
        // path parameter, and the client resolves the file through this mapping.
        ImageStorage.saveAssetMapping("photo-1", photo.getAbsolutePath());
        WebResourceResponse image = client.shouldInterceptRequest(webView, new PageRequest("https://www.appsheet.com/jeenee_url?path=photo-1"));
        assertEquals("image/jpeg", image.getMimeType());
        // The body must come back byte for byte, so the stored image is served as it is, not
        // re-encoded.
        assertEquals("jpeg bytes", new String(image.getData().readAllBytes(), StandardCharsets.UTF_8));

        // clip.mp4 is never written to disk; only the shadow retriever knows this path, so the
        // thumbnail can only come from the metadata and frame registered below.
        String video = new File(activity.getFilesDir(), "clip.mp4").getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // The only frame registered is at 2,000,000 µs, which is 2 s, half of the 4000 ms duration
        // registered above.
        ShadowMediaMetadataRetriever.addFrame(video, 2_000_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        ImageStorage.saveAssetMapping("video-1", video);
        WebResourceResponse thumbnail = client.shouldInterceptRequest(webView, new PageRequest("https://www.appsheet.com/jeenee_url?path=video-1"));
        assertEquals(200, thumbnail.getStatusCode());
        assertEquals("image/jpeg", thumbnail.getMimeType());
        // The header carries seconds: the registered 4000 ms comes back as "4".
        assertEquals("4", thumbnail.getResponseHeaders().get("video-duration"));
        // The body must decode as an image, which shows a frame was encoded rather than the
        // video's bytes passed on.
        assertNotNull(BitmapFactory.decodeStream(thumbnail.getData()));
    }

    @Test
    public void pageFinishedAfterAUrlStartClearsHistoryAndHidesTheSplash() {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("url", "https://eu.appsheet.com/start/page");
        // A second activity started with a url extra, separate from the one built in setUp.
        MainActivity started = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        WebView web = started.getWebView();
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://eu.appsheet.com/start/page");
        // Runs work posted to the main looper, so any history clearing or splash hiding queued by
        // onPageFinished is done before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        // The splash must be INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, started.findViewById(R.id.splash).getVisibility());
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void sslErrorsPassOnlyForTheBundledCertificateOnAHostOffTheRegions() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("local-server.p12")) {
            // The server's key and certificate come from a PKCS12 file in the test resources,
            // opened with this password.
            keys.load(in, "localpass".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "localpass".toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port on the loopback address; backlog 0 takes the
        // system default.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.start();
        X509Certificate served;
        try {
            // The server is needed only for this one handshake, and the finally block stops it
            // even if reading the certificate throws.
            served = certificateServedOn(server.getAddress().getPort());
        } finally {
            server.stop(0);
        }
        // The port is read back after stop; the URL is only loaded into the WebView and put into
        // the SslError, so the server need not be running.
        String page = "https://127.0.0.1:" + server.getAddress().getPort() + "/";
        X509Certificate other;
        try (InputStream in = getClass().getResourceAsStream("other-server.pem")) {
            other = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }

        assertTrue(proceeds(page, SslError.SSL_UNTRUSTED, served));
        // A different certificate on the same host and error is cancelled.
        assertFalse(proceeds(page, SslError.SSL_UNTRUSTED, other));
        // The served certificate with an expired error, not an untrusted one, is cancelled.
        assertFalse(proceeds(page, SslError.SSL_EXPIRED, served));
        // The served certificate on an appsheet.com host is cancelled, so the exception is tied to
        // the host as well as to the certificate.
        assertFalse(proceeds("https://www.appsheet.com/", SslError.SSL_UNTRUSTED, served));
    }

    @Test
    public void rendererGoneIsLeftToTheSystem() {
        // A detail that reports the renderer as crashed at priority 0.
        RenderProcessGoneDetail crash = new RenderProcessGoneDetail() {
            @Override public boolean didCrash() { return true; }
            @Override public int rendererPriorityAtExit() { return 0; }
        };
        // false means the client does not claim to have handled the crash.
        assertFalse(client.onRenderProcessGone(webView, crash));
    }

    @Test
    public void mailtoOpensAMailChooser() {
        // Two recipients separated by a comma, with a percent-encoded body that must arrive
        // decoded as "See you".
        assertTrue(client.shouldOverrideUrlLoading(webView, new PageRequest("mailto:a@example.org,b@example.org?subject=Hi&body=See%20you")));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The data is a bare "mailto:"; the addresses travel in EXTRA_EMAIL instead, one array
        // entry per recipient.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"a@example.org", "b@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See you", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void smsOpensTheMessengerWithTheBody() {
        assertTrue(client.shouldOverrideUrlLoading(webView, new PageRequest("sms:+15550100?body=On%20my%20way")));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms", sms.getData().getScheme());
        assertEquals("+15550100", sms.getData().getSchemeSpecificPart());
        assertEquals("On my way", sms.getStringExtra("sms_body"));
        assertTrue(client.shouldOverrideUrlLoading(webView, new PageRequest("sms:+15550100?body=")));
        // An empty body still gives an sms_body extra, as an empty string rather than null.
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body"));
    }

    @Test
    public void telOpensTheDialer() {
        assertTrue(client.shouldOverrideUrlLoading(webView, new PageRequest("tel:+15550100")));
        Intent tel = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tel.getAction());
        assertEquals("tel:+15550100", tel.getDataString());
    }

    @Test
    public void navigationKeepsLoginAndBlockedUrlsLoadsTrustedOnesAndOpensOthersInTheInAppBrowser() {
        // false leaves the load to the WebView, so login pages and blocked URLs stay in the page
        // itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, new PageRequest("https://www.appsheet.com/Account/Login?returnUrl=x")));
        assertFalse(client.shouldOverrideUrlLoading(webView, new PageRequest("about:blank#blocked")));
        // A trusted regional URL is loaded by the client itself through loadUrl, and true tells
        // the WebView not to load it again.
        assertTrue(client.shouldOverrideUrlLoading(webView, new PageRequest("https://eu.appsheet.com/start/other")));
        assertEquals("https://eu.appsheet.com/start/other", shadowOf(webView).getLastLoadedUrl());
        for (String url : new String[]{"https://example.org/page", "https://www.appsheet.com/home/terms"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, new PageRequest(url)));
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(ExternalContentActivity.class.getName(), browser.getComponent().getClassName());
            assertEquals(url, browser.getStringExtra("url"));
        }
        // Opening URLs in the in-app browser leaves the WebView's last loaded URL unchanged.
        assertEquals("https://eu.appsheet.com/start/other", shadowOf(webView).getLastLoadedUrl());
    }

    private boolean proceeds(String page, int error, X509Certificate certificate) {
        // Loads the page first, so the WebView's current URL and the error's URL agree when the
        // client judges the error.
        webView.loadUrl(page);
        SslErrorHandler handler = new SslErrorHandler();
        client.onReceivedSslError(webView, handler, new SslError(error, certificate, page));
        ShadowSslErrorHandler shadow = Shadow.extract(handler);
        // Exactly one of proceed or cancel must have been called; neither, or both, fails the
        // test.
        assertTrue(shadow.wasProceedCalled() != shadow.wasCancelCalled());
        return shadow.wasProceedCalled();
    }

    /** The leaf certificate the local HTTPS server presents in its handshake. */
    private static X509Certificate certificateServedOn(int port) throws Exception {
        // Accepts any chain so the handshake completes whatever the server presents; it is used
        // only to read that certificate.
        TrustManager acceptAll = new X509TrustManager() {
            @Override public void checkClientTrusted(X509Certificate[] chain, String authType) { }
            @Override public void checkServerTrusted(X509Certificate[] chain, String authType) { }
            @Override public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        };
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{acceptAll}, null);
        try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(InetAddress.getLoopbackAddress(), port)) {
            socket.startHandshake();
            // Index 0 of the peer chain is the server's own leaf certificate.
            return (X509Certificate) socket.getSession().getPeerCertificates()[0];
        }
    }
}
