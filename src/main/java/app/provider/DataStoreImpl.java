package app.provider;

import app.storage.DataStoreConfig;

/**
 * A data store built from its configuration.
 */
public final class DataStoreImpl {
    public final DataStoreConfig config;

    public DataStoreImpl(DataStoreConfig config) {
        this.config = config;
    }
}
