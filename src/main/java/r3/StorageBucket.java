package r3;

/**
 * A storage bucket: storage is its storage service.
 */
public final class StorageBucket {
    public final StorageService storage;

    public StorageBucket(StorageService storage) {
        this.storage = storage;
    }
}
