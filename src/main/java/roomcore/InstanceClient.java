package roomcore;

/**
 * Tells other instances of a database about its changes, with the database's name.
 */
public interface InstanceClient {
    void notifyChanged(String name);
}
