package observers;

/**
 * The observer a sensor list is made for.
 */
public final class ObserverState {
}
