package observers;

import viewfinder.ListenerRegistry;

/**
 * Owns the registry of component listeners.
 */
public final class ObserverHolder {
    public final ListenerRegistry registry = new ListenerRegistry();
}
