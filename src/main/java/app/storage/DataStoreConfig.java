package app.storage;

/**
 * What a data store is set up with.
 */
public final class DataStoreConfig {
}
