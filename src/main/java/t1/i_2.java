package t1;

/**
 * Hands an event to a registered listener.
 */
public interface i_2 {
    void b(Object listener);
}
