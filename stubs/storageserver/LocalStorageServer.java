/*
 * Stand-in for the cloud storage server (Firebase Storage) that the upload client
 * (app.storage.UploadJob) talks to; that server can't be had here. A small HTTP server on loopback
 * taking just the request the client sends:
 *   POST /v0/b/{bucket}/o?name={path}  body = the file, "Authorization: Firebase {ID token}"
 * It answers 403 (not authorized) without a token or with a token it refuses, else 200 with the
 * object's metadata (JSON: name, bucket, size, contentType). Each upload is kept (and written under
 * a folder when one is given). Point the app at it with the system property storage.server.url.
 * Run alone: java storageserver.LocalStorageServer [port] [folder]
 */
package storageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LocalStorageServer {
    /** One upload the server received. */
    public static final class Upload {
        public final String bucket;
        public final String name;
        public final String token;
        public final String contentType;
        public final byte[] body;

        Upload(String bucket, String name, String token, String contentType, byte[] body) {
            this.bucket = bucket;
            this.name = name;
            this.token = token;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final File folder;
    /** Uploads stored, in arrival order. */
    public final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());
    /** Requests refused for want of a good token. */
    public final List<String> refused = Collections.synchronizedList(new ArrayList<>());
    /** Tokens refused even when present (a revoked sign-in). */
    public final Set<String> refusedTokens = new CopyOnWriteArraySet<>();

    /** Starts on loopback at port (0 picks a free one); folder may be null to keep uploads in memory. */
    public LocalStorageServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v0/b/", this::handle);
        server.start();
    }

    /** The base URL to put in storage.server.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getRawPath().split("/");
            // "", "v0", "b", bucket, "o"
            if (!"POST".equals(exchange.getRequestMethod()) || parts.length != 5 || !"o".equals(parts[4])) {
                answer(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Not Found.\"}}");
                return;
            }
            String bucket = URLDecoder.decode(parts[3], "UTF-8");
            String name = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("name=")) {
                    name = URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
            byte[] body = readAll(exchange.getRequestBody());
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Firebase ") ? auth.substring(9) : null;
            if (token == null || token.isEmpty() || refusedTokens.contains(token)) {
                refused.add(bucket + "/" + name);
                answer(exchange, 403, "{\"error\":{\"code\":403,\"message\":\"Permission denied.\"}}");
                return;
            }
            if (name == null || name.isEmpty()) {
                answer(exchange, 400, "{\"error\":{\"code\":400,\"message\":\"No object name.\"}}");
                return;
            }
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (folder != null) {
                File file = new File(new File(folder, bucket), name);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), body);
            }
            uploads.add(new Upload(bucket, name, token, contentType, body));
            answer(exchange, 200, "{\"name\":\"" + name.replace("\"", "\\\"") + "\",\"bucket\":\"" + bucket
                    + "\",\"size\":\"" + body.length + "\",\"contentType\":\"" + contentType + "\"}");
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) >= 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9199;
        File folder = args.length > 1 ? new File(args[1]) : null;
        LocalStorageServer server = new LocalStorageServer(port, folder);
        System.out.println("storage server stand-in at " + server.url() + " (set -Dstorage.server.url=" + server.url() + ")");
    }
}
