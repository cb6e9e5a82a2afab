package app.storage;

import org.json.JSONObject;

/** The state of a finished upload: bytes sent, the object's size and its metadata. */
public final class UploadSnapshot {
    public final StorageRef reference;
    public final long bytesTransferred;
    public final long totalBytes;
    /** The object's metadata as the server returned it, or null. */
    public final JSONObject metadata;

    public UploadSnapshot(StorageRef reference, long bytesTransferred, long totalBytes, JSONObject metadata) {
        this.reference = reference;
        this.bytesTransferred = bytesTransferred;
        this.totalBytes = totalBytes;
        this.metadata = metadata;
    }
}
