package app.storage;

import android.net.Uri;

import app.platform.AppInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * The storage service of one app for one bucket. Requests go to the storage server whose base URL
 * the system property {@link #SERVER_PROPERTY} gives, by default the public Firebase Storage host.
 */
public final class StorageInstance {
    /** System property naming the storage server's base URL, such as "http://127.0.0.1:9199". */
    public static final String SERVER_PROPERTY = "storage.server.url";
    public static final String DEFAULT_SERVER = "https://firebasestorage.googleapis.com";
    private static final Map<String, StorageInstance> instances = new HashMap<>();

    public final AppInstance app;
    public final String bucket;

    private StorageInstance(AppInstance app, String bucket) {
        this.app = app;
        this.bucket = bucket;
    }

    /** The storage instance of app for the bucket of bucketUri (gs://bucket/), one per pair. */
    public static StorageInstance forApp(AppInstance app, Uri bucketUri) {
        String bucket = bucketUri != null ? bucketUri.getAuthority() : null;
        String key = app.name + "|" + bucket;
        synchronized (instances) {
            StorageInstance instance = instances.get(key);
            if (instance == null) {
                instance = new StorageInstance(app, bucket);
                instances.put(key, instance);
            }
            return instance;
        }
    }

    /** The storage server's base URL, without a trailing slash. */
    public static String serverUrl() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
