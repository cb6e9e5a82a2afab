package app.storage

/**
 * Updates a store's data with a migration step; returns the new data.
 */
public interface DataUpdater {
    public suspend fun update(transform: CleanupCollector): Any?
}
