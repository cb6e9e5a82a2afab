package app.runtime;

/**
 * Immutable holder of three int settings, each fixed at construction.
 */
public final class StorageConfig {
    public final int chunkSize;
    public final int maxRetries;
    public final int timeoutSeconds;

    public StorageConfig(int chunkSize, int maxRetries, int timeoutSeconds) {
        this.chunkSize = chunkSize;
        this.maxRetries = maxRetries;
        this.timeoutSeconds = timeoutSeconds;
    }
}
