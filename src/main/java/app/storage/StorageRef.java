package app.storage;

import android.net.Uri;

/** An object location in a storage bucket: gs://bucket/path. */
public final class StorageRef {
    public final Uri storageUri;
    public final StorageInstance storage;

    public StorageRef(Uri storageUri, StorageInstance storage) {
        this.storageUri = storageUri;
        this.storage = storage;
    }

    /** The object's path in its bucket, without a leading slash and not encoded. */
    public String getPath() {
        String path = storageUri.getPath();
        if (path == null) {
            return "";
        }
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /** The object's gs:// URL, such as "gs://bucket/Production/Android/app/photo.jpg". */
    @Override
    public String toString() {
        return "gs://" + storageUri.getAuthority() + storageUri.getEncodedPath();
    }
}
