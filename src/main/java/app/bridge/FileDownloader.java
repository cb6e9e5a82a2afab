/*
 * Fetches a URL through one shared OkHttp client and writes the response body to a file, reporting
 * the outcome as a DownloadResult. fetchWithRetry rewrites ws and wss schemes to http and https,
 * adds a session cookie only when FilePaths.isTrustedUrl accepts the url, and tries the call up to
 * three times. downloadFile calls it, then copies a successful body to the given path. Every
 * failure returns status 2 with null mime type and path, while success returns status 1 with the
 * Content-Type or "unknown". The client and a fixed five-thread executor are built once when the
 * class loads.
 */
package app.bridge;

import app.coroutine.ErrorLogger;
import app.coroutine.StreamUtils;

import app.download.DownloadResult;
import helpers.FilePaths;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FileDownloader {

    public static final OkHttpClient client;

    public static final ThreadPoolExecutor executor;
    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long time = 5000;
        // Connect and read timeouts are both 5000 ms; the client is built once and shared.
        builder.connectTimeout(time, timeUnit);
        builder.readTimeout(time, timeUnit);
        builder.addInterceptor(new RequestInterceptor(0));
        client = builder.build();
        // Five core and five maximum threads with an unbounded queue, so extra tasks wait in the
        // queue rather than starting new threads or being rejected.
        executor = new ThreadPoolExecutor(5, 5, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static Response fetchWithRetry(String url, String token) throws Exception {
        List<String> namesAndValues = new ArrayList(20);
        String requestUrl = url;

        // WebSocket schemes are requested over plain HTTP(S)
        if (kotlin.text.StringsKt.startsWith(url, "ws:", true)) {
            requestUrl = "http:".concat(url.substring(3));

        } else if (kotlin.text.StringsKt.startsWith(url, "wss:", true)) {
            requestUrl = "https:".concat(url.substring(4));
        }

        HttpUrl parsedUrl = HttpUrl.get(requestUrl);

        // The trust check uses the original url, not the rewritten one; with a null token or an
        // untrusted url the request carries no headers.
        if (token != null && FilePaths.isTrustedUrl(url)) {
            String cookieValue = ".JEENEEATH=".concat(token);
            namesAndValues.add("Cookie");
            namesAndValues.add(cookieValue.trim());
        }
        // Headers.of takes alternating names and values, so the list holds name/value pairs, and
        // an empty array gives no headers.
        Headers headers = Headers.of(namesAndValues.toArray(new String[0]));
        Request request = new Request.Builder().url(parsedUrl).headers(headers).build();


        int attempt = 0;
        // Any exception from execute counts as one failed attempt, and after the third the cause
        // is discarded for a generic exception; a response with an error status is returned, not
        // retried.
        while (attempt < 3) {
            try {
                return client.newCall(request).execute();
            } catch (Exception e) {
                attempt++;
            }
        }
        throw new Exception("ran out of retries downloading from url: ".concat(url));
    }

    public static DownloadResult downloadFile(String url, String path, String token) {
        Response response;
        try {
            response = fetchWithRetry(url, token);
        } catch (IOException e) {
            ErrorLogger.log(e);
            return new DownloadResult(2,  null, url,null);
        } catch (Exception e) {
            return new DownloadResult(2, null, url, null);
        }
        ResponseBody responseBody = response.body();
        // try-with-resources closes the response, and with it the body, on every return path
        // below.
        try (Response openResponse = response) {

            // A non-success status returns a failure without creating or touching the file.
            if (response.isSuccessful()) {
                // FileOutputStream creates or truncates the file at path.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    StreamUtils.copy(responseBody.byteStream(), out);
                    String mimeType = response.headers().get("Content-Type");
                    String mimeTypeValue = mimeType != null ? mimeType : "unknown";

                    return new DownloadResult(1, mimeTypeValue, url, path);
                } catch (IOException e) {
                    ErrorLogger.log(e);
                    return new DownloadResult(2, null, url, null);
                }
            } else {
                return new DownloadResult(2, null, url, null);
            }
        } catch (Exception e) {
            return new DownloadResult(2, null, url, null);
        }
    }
}
