/*
 * Drives the app's main WebView: it answers some requests from local storage, routes clicked
 * links, and rules on TLS certificate errors. Requests come from the offline cache keyed by the
 * activity's pending deep link, or, for URLs containing jeenee_url, from a local file named in
 * their path parameter; anything else loads normally. Links with mailto, sms and tel schemes go to
 * other apps, list matches stay in the WebView, trusted URLs are reloaded there and the rest open
 * through LinkOpener. The public fields must be set before the first callback.
 */
package webview;

import app.auth.CachedFileEntry;
import app.auth.ImageStorage;
import app.auth.OfflineFileCache;
import app.coroutine.ErrorLogger;
import app.coroutine.LinkOpener;
import app.coroutine.ToastHelper;
import app.coroutine.PathUtils;
import helpers.FilePaths;
import region.Region;
import app.scan.VisibilityAndPermissionTask;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.provider.MediaStore;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Objects;

import valmeMex.valmeMex.activities.MainActivity;

public final class CustomWebViewClient extends WebViewClient {
    /**
     * Consulted first for every request; lookups combine the activity's pending deep link with the
     * request URL.
     */
    public OfflineFileCache resourceStore;
    public ImageStorage videoSaver;
    /**
     * Compared against the lowercased URL for exact equality, so entries must be lowercase to
     * match.
     */
    public String[] allowedUrls;
    public String[] blockedContains;
    public String[] blockedPrefixes;
    public MainActivity activity;

    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        final String requestUrl = request.getUrl().toString();
        final String deepLink = activity.pendingDeepLink;
        final OfflineFileCache store = this.resourceStore;
        // A cached hit with a readable file is served from disk with the cached MIME type; a null
        // entry falls through to default loading at the end.
        if (store.isCached(deepLink, requestUrl)) {
            final CachedFileEntry entry = store.getCachedFile(activity.pendingDeepLink, requestUrl);
            if (entry != null) {
                FileInputStream input;
                try {
                    input = new FileInputStream(entry.fileName);
                } catch (final FileNotFoundException fileNotFoundException) {
                    ErrorLogger.logException(fileNotFoundException);
                    return super.shouldInterceptRequest(view, request);
                }
                return new WebResourceResponse(entry.mimeType, "", input);
            }
        } else if (requestUrl.contains("jeenee_url")) {
            // The local path comes from the path query parameter; requireNonNull throws if
            // videoSaver was never set, though waitForAssetUrl itself is called statically.
            final String filePath = Uri.parse(requestUrl).getQueryParameter("path");
            Objects.requireNonNull(this.videoSaver);
            String path = ImageStorage.waitForAssetUrl(filePath);
            // Only .mp4 paths, matched case-insensitively, can get a thumbnail response; every
            // other path is streamed below as image/jpeg.
            if (path != null && path.toLowerCase().endsWith(".mp4")) {
                // Wait up to 5 seconds for pending saves to finish
                int counter = 0;
                while (ImageStorage.pendingSaves.get() != 0) {
                    // counter rises before the sleep, so a timeout stops with counter at 500 after
                    // 499 sleeps of 10 ms, about 5 s; with nothing pending it stays 0.
                    ++counter;
                    if (counter >= 500) {
                        break;
                    }
                    try {
                        Thread.sleep(10L);
                    } catch (final InterruptedException interruptedException) {
                        // An interrupt is only printed; the loop keeps polling.
                        interruptedException.printStackTrace();
                    }
                }
                if (counter == 500) {
                    new Throwable("Video log: Waited for 5 sec, but saving isn't finished yet");
                }
                // Integer division drops the remainder, e.g. 12345 becomes the header value "12".
                final String duration = String.valueOf(FilePaths.getDuration(Uri.parse(path)) / 1000L);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("video-duration", duration);
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                // The frame is recompressed as JPEG at quality 80 and returned with status 200 and
                // the duration header; a null thumbnail falls through to streaming the video file
                // itself as image/jpeg.
                if (thumbnail != null) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, output);
                    ByteArrayInputStream input = new ByteArrayInputStream(output.toByteArray());
                    return new WebResourceResponse("image/jpeg", "", 200, "OK", headers, input);
                }
            }

            InputStream input;
            try {
                // A missing file or a permission refusal is logged and the request loads normally.
                input = PathUtils.openFile(path);
            } catch (final FileNotFoundException | SecurityException ex) {
                ErrorLogger.logException(ex);
                return super.shouldInterceptRequest(view, request);
            }

            return new WebResourceResponse("image/jpeg", "", input);
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        super.onPageFinished(webView, url);
        final MainActivity mainActivity = this.activity;
        // The flag is read and cleared together, so history is wiped only on the first page finish
        // after it is set.
        final boolean mainUrlLoaded = mainActivity.mainUrlLoaded;
        mainActivity.mainUrlLoaded = false;
        if (mainUrlLoaded) {
            webView.clearHistory();
        }
        mainActivity.runOnUiThread(new VisibilityAndPermissionTask(mainActivity, 0));
    }

    @Override
    public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        try {
            // The host comes from the WebView's current URL, not from the error; a null or
            // malformed URL throws and ends in cancel.
            final String host = new URL(webView.getUrl()).getHost();
            final Region[] values = Region.values();
            boolean knownRegion = false;
            for (final Region region : values) {
                if (region.host.equalsIgnoreCase(host)) {
                    knownRegion = true;
                    break;
                }
            }
            // Known region hosts never get an exception
            if (knownRegion) {
                sslErrorHandler.cancel();
                return;
            }
            // Only an untrusted-issuer error may pass, and only for the bundled certificate
            if (sslError.getPrimaryError() != SslError.SSL_UNTRUSTED) {
                sslErrorHandler.cancel();
                return;
            }
            final SslCertificate certificate = sslError.getCertificate();
            // The X.509 form sits in a private field of SslCertificate and is read by reflection;
            // if the field is missing, the exception path cancels.
            final Field declaredField = certificate.getClass().getDeclaredField("mX509Certificate");
            declaredField.setAccessible(true);
            final X509Certificate x509Certificate = (X509Certificate) declaredField.get(certificate);
            // The certificate must equal the one parsed from the bundled asset; certificate
            // equality compares encoded bytes, so only that exact certificate proceeds.
            if (!x509Certificate.equals(CertificateFactory.getInstance("X.509").generateCertificate(this.activity.getAssets().open("appsheet.com-ssl-certificate.txt")))) {
                sslErrorHandler.cancel();
                return;
            }
            sslErrorHandler.proceed();
        } catch (final Exception ex) {
            ErrorLogger.logException(ex);
            sslErrorHandler.cancel();
        }
    }

    @Override
    public final boolean onRenderProcessGone(final WebView webView, final RenderProcessGoneDetail renderProcessGoneDetail) {
        new Throwable("Webview crash");
        return super.onRenderProcessGone(webView, renderProcessGoneDetail);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, WebResourceRequest request) {
        final String requestUrl = request.getUrl().toString();
        if (requestUrl.startsWith("mailto:")) {
            final MailTo mailTo = MailTo.parse(requestUrl);
            final String to = mailTo.getTo();
            final String subject = mailTo.getSubject();
            final String body = mailTo.getBody();
            final Intent intent = new Intent(Intent.ACTION_SENDTO);
            // Comma-separated recipients become the EMAIL extra array, while the data URI stays a
            // bare mailto: so the intent targets mail apps.
            String[] recipients = to.split(",");
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            try {
                activity.startActivity(Intent.createChooser(intent, "Share"));
            } catch (ActivityNotFoundException exception) {
                exception.printStackTrace();
            }
            return true;
        } else if (requestUrl.startsWith("sms:")) {
            // The number is the text after sms: up to the first ?, and the message is the decoded
            // text after body=; e.g. sms:123?body=hi%20there gives 123 and "hi there".
            String phone = requestUrl.replace("sms:", "").split("\\?")[0];
            String message = requestUrl.contains("body") ? Uri.decode(requestUrl.split("body=", -1)[1]) : "";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phone, null));
            intent.putExtra("sms_body", message);

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                // Only the sms branch tells the user when no app handles the intent; mail and
                // phone failures are only printed.
                ToastHelper.showToast("Sms messenger app not found. Can't send sms.", Toast.LENGTH_SHORT);
            }
            return true;
        } else if (requestUrl.startsWith("tel:")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(requestUrl));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else {
            String lowerCaseUrl = requestUrl.toLowerCase();
            // A prefix-and-fragment match returns false, letting the WebView load the URL itself,
            // as does an exact allow-list match below.
            for (String prefix : this.blockedPrefixes) {
                for (String contained : this.blockedContains) {
                    if (lowerCaseUrl.startsWith(prefix + contained)) {
                        return false;
                    }
                }
            }

            for (String allowed : this.allowedUrls) {
                if (lowerCaseUrl.equals(allowed)) {
                    return false;
                }
            }
            // Trusted URLs other than the terms page are loaded explicitly with loadUrl and the
            // original navigation is cancelled; the terms page and untrusted URLs go to
            // LinkOpener.
            if (FilePaths.isTrustedUrl(requestUrl) && !requestUrl.contains("appsheet.com/home/terms")) {
                new Throwable("Main webview is attempting to navigate to not a denyListedOverrideUrl Url:" + requestUrl);
                webView.loadUrl(requestUrl);
                return true;
            }

            new Throwable("Main webview is attempting to navigate to untrusted url, opening in external webview instead. Url:" + requestUrl);
            LinkOpener.open(this.activity, requestUrl, null);
            return true;
        }
    }
}
