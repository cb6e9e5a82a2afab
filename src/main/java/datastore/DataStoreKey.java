package datastore;

/**
 * Names a preferences data store; the name also names its file.
 */
public final class DataStoreKey {
    public final String name;

    public DataStoreKey(String name) {
        this.name = name;
    }
}
