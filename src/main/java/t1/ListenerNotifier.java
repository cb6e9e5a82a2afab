package t1;

/**
 * Hands an event to a registered listener.
 */
public interface ListenerNotifier {
    void notifyListener(Object listener);
}
