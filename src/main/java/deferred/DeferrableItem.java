package deferred;

/**
 * A resource held for a while by a capture session and released when the session is done.
 */
public interface DeferrableItem {
    void release();
}
