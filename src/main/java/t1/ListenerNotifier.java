package t1;

/**
 * Hands an event to a registered listener.
 */
public interface ListenerNotifier {
    void b(Object listener);
}
