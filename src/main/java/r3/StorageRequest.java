package r3;

/**
 * A storage request for a bucket: the bucket and the language setting sent with it.
 */
public final class StorageRequest {
    public final StorageBucket bucket;
    public final Object language;

    public StorageRequest(StorageBucket bucket, Object language) {
        this.bucket = bucket;
        this.language = language;
    }
}
