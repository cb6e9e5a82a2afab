package r3;

/**
 * A storage bucket: B is its storage service.
 */
public final class StorageBucket {
    public final StorageService B;

    public StorageBucket(StorageService storage) {
        this.B = storage;
    }
}
