package roomcore;

/**
 * Tells other instances of a database about its changes, a with the database's name.
 */
public interface InstanceClient {
    void a(String name);
}
