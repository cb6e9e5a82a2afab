package app.bridge;

import L1.E5_2;
import L1.z7;

import app.download.DownloadResult;
import app.net.FilePaths;

import o.S_2;

import r6.A_2;
import r6.D_2;
import r6.n_2;
import r6.o_2;
import r6.p_2;
import r6.u_2;
import r6.v_2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FileDownloader {

    public static final v_2 client;

    public static final ThreadPoolExecutor executor;
    static {
        TimeUnit unit = TimeUnit.SECONDS;
        u_2 builder = new u_2();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long time = 5000;
        // Both builder values get 5000 ms via s6.b_2.b; the client is built once and shared.
        builder.r = s6.b_2.b(time, timeUnit);
        builder.s = s6.b_2.b(time, timeUnit);
        RequestInterceptor interceptor = new RequestInterceptor(0);
        builder.d.add(interceptor);
        v_2 httpClient = new v_2(builder);
        client = httpClient;
        LinkedBlockingQueue<Runnable> q = new LinkedBlockingQueue<Runnable>();
        // Five fixed threads with an unbounded queue: at most five downloads run at once and the
        // rest wait.
        executor = new ThreadPoolExecutor(5, 5, 1L, unit, q);
    }

    public static A_2 fetchWithRetry(String url, String token) throws Exception {
        Map emptyMap = new LinkedHashMap();
        List<String> list = new ArrayList(20);
        String requestUrl = url;

        // WebSocket schemes are requested over plain HTTP(S)
        if (c6.m_2.i(url, "ws:", true)) {
            String substring = url.substring(3);
            String result = "http:".concat(substring);
            requestUrl = result;

        } else if (c6.m_2.i(url, "wss:", true)) {
            String substring = url.substring(4);
            String result = "https:".concat(substring);
            requestUrl = result;
        }

        o_2 urlBuilder = new o_2();
        urlBuilder.c(null, requestUrl);
        p_2 parsedUrl = urlBuilder.a();

        // The trust check uses the url as passed, before any ws rewrite.
        if (token != null && FilePaths.isTrustedUrl(url)) {
            String cookieValue = ".JEENEEATH=".concat(token);
            z7.a("Cookie");
            z7.b(cookieValue, "Cookie");
            // Header list holds name and value in alternating entries.
            list.add("Cookie");
            list.add(c6.e_2.z(cookieValue).toString());
        }
        n_2 headers = new n_2((String[]) list.toArray(new String[0]));
        byte[] emptyBytes = s6.b_2.a;
        Map unmodifiable;
        if (emptyMap.isEmpty()) {
            unmodifiable = H5.u_2.A;
        } else {
            unmodifiable = Collections.unmodifiableMap(new LinkedHashMap(emptyMap));
        }
        S_2 message = new S_2(parsedUrl, "GET",  headers, null, unmodifiable);


        int attempt = 0;
        // Up to three attempts, no delay between them; only exceptions retry, so any response
        // returned ends the loop.
        while (attempt < 3) {
            try {
                v_2 httpClient = client;
                v6.i_2 call = new v6.i_2(httpClient, message);
                A_2 response = call.f();
                return response;

            } catch (Exception e) {
                attempt++;
            }
        }
        throw new Exception("ran out of retries downloading from url: ".concat(url));
    }

    public static DownloadResult downloadFile(String url, String key, String token) {
        A_2 response;
        try {
            response = fetchWithRetry(url, token);
        } catch (IOException e) {
            E5_2.a(e);
            return new DownloadResult(2,  null, url,null);
        } catch (Exception e) {
            return new DownloadResult(2, null, url, null);
        }
        D_2 responseBody = response.H;
        // Closes the response on every return path below.
        try (A_2 openResponse = response) {

            if (response.a()) {
                String fileName = key;
                // FileOutputStream creates or truncates the file at key.
                try (FileOutputStream out = new FileOutputStream(fileName)) {
                    G6.e_2.a(responseBody.n().Q(), out);
                    String mimeType = response.G.e("Content-Type");
                    // A missing Content-Type is recorded as "unknown".
                    String mimeTypeValue = !(mimeType == null) ? mimeType : "unknown";
                    responseBody.a();

                    // Status 1 is the only success value; every failure returns status 2 with null
                    // mime type and path.
                    return new DownloadResult(1, mimeTypeValue, url, fileName);
                } catch (IOException e) {
                    E5_2.a(e);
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
