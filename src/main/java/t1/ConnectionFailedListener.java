package t1;

/**
 * The connection of one API; onConnectionFailed is told when connecting failed.
 */
public interface ConnectionFailedListener {
    void onConnectionFailed(r1.ConnectionResult result, Exception exception);
}
