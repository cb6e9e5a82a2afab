package observers;

import viewfinder.LoadState;

/**
 * Owns the registry of component listeners.
 */
public final class ObserverHolder {
    public final LoadState registry = new LoadState();
}
