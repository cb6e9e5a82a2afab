package r3;

/**
 * A storage request for a bucket: j is the bucket and n the language setting sent with it.
 */
public final class StorageRequest {
    public final StorageBucket j;
    public final Object n;

    public StorageRequest(StorageBucket bucket, Object language) {
        this.j = bucket;
        this.n = language;
    }
}
